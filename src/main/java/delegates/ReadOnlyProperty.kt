/*
 * Declares a read-only delegate: getValue returns a V for the given owner and property.
 */
package delegates

import kotlin.reflect.KProperty

interface ReadOnlyProperty<T, V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
