package event

import de.greenrobot.event.EventBus

/** The app's event bus under the names its callers use: the one default EventBus. */
object EventCenter {
    @JvmStatic fun getDefault(): EventBus = EventBus.getDefault()
    @JvmStatic fun getInstance(): EventBus = EventBus.getDefault()
}

object EventDispatcher {
    @JvmStatic fun getDefault(): EventBus = EventBus.getDefault()
    @JvmStatic fun getInstance(): EventBus = EventBus.getDefault()
}

object AppEventBus {
    @JvmStatic fun getDefault(): EventBus = EventBus.getDefault()
    @JvmStatic fun getInstance(): EventBus = EventBus.getDefault()
}

object BusHelper {
    @JvmStatic fun getDefault(): EventBus = EventBus.getDefault()
    @JvmStatic fun getInstance(): EventBus = EventBus.getDefault()
}
