package bus

import de.greenrobot.event.EventBus

/**
 * The app's event bus: subscribers receive events through onEvent / onEventMainThread methods.
 */
object EventBusHelper {
    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()
}
