package app.ui

import com.bralerix.ui.weiget.StatusPageView
import viewholder.list.HomeTabType

/**
 * Shows a home list's load state on its status page: the loading view while loading, the error
 * view after a failure, neither once loaded. [kind] names the page it serves; 1, the wallpaper
 * home, is the only one.
 */
class EmptyViewHelper(val kind: Int) {

    /** Updates [statusPage] for [state] (null shows neither view), then runs [onUpdated]. */
    fun updateState(statusPage: StatusPageView, state: HomeTabType?, onUpdated: () -> Unit) {
        statusPage.setLoadingVisible(state == HomeTabType.LOADING)
        statusPage.setErrorVisible(state == HomeTabType.ERROR)
        onUpdated()
    }
}
