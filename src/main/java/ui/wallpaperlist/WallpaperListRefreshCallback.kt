/*
 * Handles two view-model outputs, picked by kind. Kind 0 refreshes each listed adapter position
 * and skips -1. Any other kind passes a request code and the host activity to
 * viewModel.showOnMainThread.
 */
package ui.wallpaperlist

/**
 * Inline lambda handlers for WallpaperListFragment.
 * @param kind 0=position reload, otherwise=ad show
 */
class WallpaperListRefreshCallback(
    private val fragment: WallpaperListFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val positions = value as List<Int>
                if (positions.isNotEmpty()) {
                    for (pos in positions) {
                        if (pos != -1) fragment.adapter
                            .notifyItemChanged(pos)
                    }
                }
            }
            else -> {
                // A null code or a fragment without an activity ends the call and shows nothing.
                val requestCode = value as Int? ?: return
                val activity = fragment
                    .activity ?: return
                fragment.viewModel.showOnMainThread(activity, requestCode)
            }
        }
    }
}
