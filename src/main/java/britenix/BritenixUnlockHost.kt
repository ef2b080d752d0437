/*
 * Acts as the callback for the unlock sheet on the detail activity. showUnlockSheet configures the
 * sheet and shows it with this host as callback, and the sheet's callbacks are forwarded to the
 * activity's view model or to applyBritenix. The activity's resType picks the ad variants.
 */
package britenix

import androidx.core.os.bundleOf
import ad.manager.BannerAd
import ad.manager.FullScreenAd
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import tracking.event.UnlockNaEvent
import tracking.event.UnlockRwEvent
import unlock.UnlockSheetFragment
import viewholder.list.WallpaperListActions
import java.lang.ref.WeakReference

/**
 * Britenix 详情页的解锁面板宿主
 */
class BritenixUnlockHost(private val activity: BritenixDetailActivity) : WallpaperListActions {

    private var sheetRef: WeakReference<UnlockSheetFragment>? = null

    /** 拉起解锁面板 */
    fun showUnlockSheet(resType: Int) {
        // The mode is passed both through a static setter and as the "key_mode_params" argument.
        UnlockSheetFragment.setUnlockMode(resType)
        val sheet = UnlockSheetFragment()
        sheet.callback = this
        val args = bundleOf()
        args.putInt("key_mode_params", resType)
        sheet.arguments = args
        sheet.showSheet(activity.supportFragmentManager, "UnlockSheetFragment")
    }

    override val title: String
        get() = activity.getString(R.string.keyboards_unlock_title)

    override fun onDismiss() {
        // Closing the sheet starts the view model's download and unlock sequence.
        activity.viewModel.startDownload()
    }

    override fun onSelect(actionCallback: UnlockSheetFragment) {
        // A weak reference keeps the host from holding the sheet alive after it is gone.
        sheetRef = WeakReference(actionCallback)
    }

    override fun onLoadMore() {
        activity.applyBritenix()
    }

    override fun onTagChange(label: String) {
        // The label becomes the action of the rs_unlock_popup event.
        activity.viewModel.trackUnlockPopup(label)
    }

    override val bannerAd: BannerAd
        // A resType outside 1..3 falls back to the first variant, as in fullScreenAd.
        get() = when (activity.resType) {
            1 -> UnlockNaEvent.UnlockNaEventFirst
            2 -> UnlockNaEvent.UnlockNaEventSecond
            3 -> UnlockNaEvent.UnlockNaEventThird
            else -> UnlockNaEvent.UnlockNaEventFirst
        }

    override val fullScreenAd: FullScreenAd
        get() = when (activity.resType) {
            1 -> UnlockRwEvent.KmUnlockRwEvent
            2 -> UnlockRwEvent.QtUnlockRwEvent
            3 -> UnlockRwEvent.TaUnlockRwEvent
            else -> UnlockRwEvent.KmUnlockRwEvent
        }
}
