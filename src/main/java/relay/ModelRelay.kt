package relay

import theme.ThemeListViewModel
import update.UpdateInfo

/**
 * Hands a new model on to the host it belongs to (androidx.room.PostedTask, kind 12): the host keeps it
 * as its current model, then tells its listener.
 */
class ModelRelay(@JvmField val owner: Owner) {
    class Owner(@JvmField val outer: Host)

    class Host(@JvmField val listener: Listener) {
        @JvmField
        var currentModel: ThemeListViewModel? = null
    }

    fun interface Listener {
        fun onModelChanged(model: ThemeListViewModel, info: UpdateInfo)
    }
}
