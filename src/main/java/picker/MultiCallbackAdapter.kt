/*
 * One adapter for three callback kinds, each casting target to the type it serves: ImagePicker for
 * the permission result, DownloadRecommendFragment for the action click, MaxBannerAd for ad
 * revenue. A target of any other type makes that callback throw ClassCastException.
 */
package picker

import androidx.activity.result.ActivityResultCallback
import app.callback.ActivityAction
import app.dialog3.GeneralDialog
import app.util3.launchSafely
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import app.ralvetra.DetailSupplier
import ads.banner.MaxBannerAd
import listener.ActionClickListener
import ad.manager.MaxRevenueReporter

class MultiCallbackAdapter(val target: Any) : ActivityResultCallback<Map<String, Boolean>>,
    ActionClickListener, MaxAdRevenueListener {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val target = target as ImagePicker

        // Check if any permission was denied
        val anyDenied = result.isNotEmpty() && result.values.any { !it }
        if (anyDenied) {
            val host = target.host
            val activity = host.requireActivity()
            val text = target.getStringRes(
                R.string.diy_permission_camera_hint_text,
                target.getStringRes(com.kika.modulesystem.R.string.app_name),
            )

            // The dialog is configured through setters on GeneralDialog itself, so they must all
            // run before create().
            GeneralDialog.setContent(text)
            GeneralDialog.setNegative(target.getStringRes(R.string.diy_permission_negative))
            GeneralDialog.negativeCallback = DetailSupplier(3)
            GeneralDialog.setPositive(target.getStringRes(R.string.diy_permission_positive))
            GeneralDialog.setPositiveColor(R.color.diy_permission_positive_color)
            GeneralDialog.positiveCallback = ActivityAction(activity, 9)
            GeneralDialog.create()
                .showSafely(host.childFragmentManager, "PermissionDialog")
            // Returning here keeps the gallery from launching while a permission is denied.
            return
        }

        // No permission denied: pick an image
        target.galleryLauncher.launchSafely("image/*")
    }

    override fun onActionClick() {
        val target = target as DownloadRecommendFragment

        target.recommendVm.openThemes(target.requireContext())

    }


    override fun onAdRevenuePaid(maxAd: MaxAd) {
        val target = target as MaxBannerAd
        // delegateOid is reported when set, otherwise oid.
        MaxRevenueReporter()(target.delegateOid ?: target.oid, maxAd)
    }
}
