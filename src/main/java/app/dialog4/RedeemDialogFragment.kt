/*
 * Dialog fragment that shows a spinner, then a grid of theme pages loaded from ResourceRepository,
 * with a native ad mixed in when one is ready. createBinding checks each required view before
 * building the RedeemBinding. initViews posts a TaskRunnable on the root and starts preloading the
 * RETAIN_NA ad. onViewCreated runs a coroutine that fetches the pages, builds the item list, may
 * give the ad a full grid row, and then installs a ThemePageAdapter and swaps the spinner for the
 * list. initData wires the more-apps and close buttons.
 */
package app.dialog4

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads4.SwitchFunction
import app.ads5.NativeAdPlacement
import pelvezo.DismissClickListener
import pelvezo.DismissKeyListener
import app.dialog.BaseBindingDialogFragment
import app.net.headers.ResourceRepository
import app.sticker.ViewClickHandler
import app.task.TaskRunnable
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import kotlinx.coroutines.launch
import ui.binding2.RedeemBinding

class RedeemDialogFragment : BaseBindingDialogFragment<RedeemBinding>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(DismissKeyListener(this, 1))
        return dialog
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RedeemBinding {
        val view = inflater.inflate(R.layout.redeem_dialog_fragment, parent, false)
        // Views are looked up in a fixed order and missingId is set before each lookup, so the
        // exception names the first one that is absent.
        var missingId = R.id.appsRV
        val appsRV = ViewBindings.findChildViewById<RecyclerView>(view, R.id.appsRV)
        if (appsRV != null) {
            missingId = R.id.closeIV
            val closeIV = ViewBindings.findChildViewById<ImageView>(view, R.id.closeIV)
            if (closeIV != null) {
                missingId = R.id.contentLayout
                val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.contentLayout)
                if (contentLayout != null) {
                    missingId = R.id.ctaLayout
                    val ctaLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ctaLayout)
                    if (ctaLayout != null) {
                        missingId = R.id.listLayout
                        val listLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.listLayout)
                        if (listLayout != null) {
                            missingId = R.id.loadingPB
                            val loadingPB = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingPB)
                            if (loadingPB != null) {
                                missingId = R.id.moreAppsTV
                                val moreAppsTV = ViewBindings.findChildViewById<TextView>(view, R.id.moreAppsTV)
                                if (moreAppsTV != null) {
                                    missingId = R.id.titleTV
                                    val titleTV = ViewBindings.findChildViewById<TextView>(view, R.id.titleTV)
                                    if (titleTV != null) {
                                        return RedeemBinding(
                                            view as LinearLayout, appsRV, closeIV, contentLayout,
                                            ctaLayout, listLayout, loadingPB, moreAppsTV, titleTV
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        // View.post runs the TaskRunnable later on the main thread instead of inside initViews.
        binding!!.root.post(TaskRunnable(this, 16))
        // Preloading here gives the ad time to load before the coroutine in onViewCreated asks
        // RETAIN_NA for a ready ad.
        NativeAdPlacement.RETAIN_NA.preload(requireActivity(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lifecycleScope ties the fetch to the fragment's lifecycle, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            val pages = ResourceRepository.getThemeExitSection()
            val data = arrayListOf<Item>()
            data.addAll(pages.map { pageItem ->
                ThemePageItem(pageItem)
            })
            // The ad is inserted only when there are more than two pages, so it always sits
            // between pages; with five pages the list becomes page, page, ad, page, page, page.
            // With no ready ad the list holds only pages.
            if (pages.size > 2) {
                NativeAdPlacement.RETAIN_NA.getReadyAd()?.let { na ->
                    data.add(2, NativeAdItem(na))
                    // The fragment may have been removed while the fetch was suspended, so views
                    // are touched only while it is still added and its binding is non-null.
                    if (isAdded) {
                        binding?.let { b ->
                            val layoutManager = b.appsRV.layoutManager
                            // Only a grid layout manager gets the lookup, which makes position 2,
                            // the ad, span the full row.
                            if (layoutManager is GridLayoutManager) {
                                val spanCount = layoutManager.spanCount
                                layoutManager.spanSizeLookup = RedeemSpanSizeLookup(spanCount)
                            }
                        }
                    }
                }
            }
            if (isAdded) {
                // This runs whether or not an ad was added; the list becomes visible and the
                // spinner hides only here.
                val adapter = ThemePageAdapter(data, SwitchFunction(this@RedeemDialogFragment, 4))
                binding?.let {
                    it.appsRV.adapter = adapter
                    it.appsRV.isVisible = true
                    it.loadingPB.isVisible = false
                }
            }
        }
    }

    override fun initData() {
        binding!!.run {
            moreAppsTV.setOnClickListener(ViewClickHandler(this@RedeemDialogFragment, 17))
            closeIV.setOnClickListener(DismissClickListener(this@RedeemDialogFragment, 2))
        }
    }
}
