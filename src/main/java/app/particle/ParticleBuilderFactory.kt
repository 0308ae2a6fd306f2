/*
 * Hands out a ParticleViewBuilder for the given context and container, typed only as
 * ParticleBuilder.
 */
package app.particle

import android.content.Context
import android.view.ViewGroup

class ParticleBuilderFactory {

    companion object Creator {
        fun create(context: Context, container: ViewGroup): ParticleBuilder {
            return ParticleViewBuilder(context, container)
        }
    }
}
