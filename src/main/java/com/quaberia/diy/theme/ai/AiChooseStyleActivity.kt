/*
 * Builds and runs a screen where the user picks a style for an image passed in by URL. The layout
 * is bound by hand, and the view model's LiveData streams switch the status view between loading
 * and error, fill the two-column style grid and set the preview image. Taps on a style are
 * reported, handed to AiStyleChooseHandler and shown as the adapter's selected index. The activity
 * finishes at once when no "download_url" extra is given; otherwise it stores the URL as the view
 * model's uriString and asks for a reload. Every binding!! access assumes createBinding has
 * already returned a binding.
 */
package com.quaberia.diy.theme.ai

import android.graphics.Rect
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.diy.AiStyleChooseHandler
import app.diy.ai.DiyAiStyle
import app.theme.action.DiyTrackReporter
import app.util3.dpToPx
import base.BindingActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.ui.weiget.StatusPageView
import diy.ai.adapter.DiyBgStyleAdapter
import diy.ai.viewmodel.AiStyleViewModel
import app.misc.StatusBarHelper
import tracking2.reportEvent
import tracking2.toBundle
import ui.binding2.AiStyleChooseBinding
import ui.decoration.EdgeSpacingDecoration

class AiChooseStyleActivity : BindingActivity<AiStyleChooseBinding>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val viewModel by viewModels<AiStyleViewModel>()

    val adapter = DiyBgStyleAdapter()

    override fun setupStatusBar() {
        StatusBarHelper.applyStatusBarDefault(this)
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is absent.
     * cardPic, llTitle and rlContent are only checked for presence and are not stored in the
     * binding, yet removing any of them from the layout still makes this method throw.
     */
    override fun createBinding(): AiStyleChooseBinding {
        val view = layoutInflater.inflate(R.layout.activity_ai_style_choose, null, false)
        // Tracks the id being looked up so a missing view can be reported by name.
        var id = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
        if (adContainer != null) {
            id = R.id.cardPic
            if (ViewBindings.findChildViewById<CardView>(view, R.id.cardPic) != null) {
                id = R.id.groupContent
                val groupContent = ViewBindings.findChildViewById<Group>(view, R.id.groupContent)
                if (groupContent != null) {
                    id = R.id.ivBack
                    val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack)
                    if (ivBack != null) {
                        id = R.id.ivPreview
                        val ivPreview = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPreview)
                        if (ivPreview != null) {
                            id = R.id.llTitle
                            if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llTitle) != null) {
                                id = R.id.llToolbar
                                val llToolbar = ViewBindings.findChildViewById<FrameLayout>(view, R.id.llToolbar)
                                if (llToolbar != null) {
                                    id = R.id.rlContent
                                    if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlContent) != null) {
                                        id = R.id.rvStyle
                                        val rvStyle = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvStyle)
                                        if (rvStyle != null) {
                                            id = R.id.statusView
                                            val statusView =
                                                ViewBindings.findChildViewById<StatusPageView>(view, R.id.statusView)
                                            if (statusView != null) {
                                                return AiStyleChooseBinding(
                                                    view as ConstraintLayout,
                                                    adContainer,
                                                    groupContent,
                                                    ivBack,
                                                    ivPreview,
                                                    llToolbar,
                                                    rvStyle,
                                                    statusView
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and id then holds that view's id. For
        // example, a layout without rvStyle fails with a message that names rvStyle.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // Each state observer sets the status view's loading and error flags itself, so whichever
        // of the loading, no-results or list updates arrives last decides what the status view
        // shows.
        viewModel.loadingLiveData.observe(this, Observer {
            binding!!.statusView.setLoadingVisible(true)
        })

        viewModel.noResultsLiveData.observe(this, Observer {
            binding!!.statusView.apply { setLoadingVisible(false); setErrorVisible(true) }
        })

        // A delivered list clears both loading and error before it reaches the adapter, so even an
        // empty list hides the error view.
        viewModel.styleListLiveData.observe(this, Observer {
            binding!!.statusView.apply { setLoadingVisible(false); setErrorVisible(false) }
            adapter.submitList(it)
        })

        viewModel.selectedStyleLiveData.observe(this, Observer {
            // Only observed; the activity itself is not touched here.
        })

        viewModel.imageUriLiveData.observe(this, Observer {
            binding!!.ivPreview.setImageURI(it)
        })

        // Asks the view model to reload for its current image URI. The same call runs again after
        // uriString is set in setupListeners and on every retry.
        viewModel.onImageUriChanged()
    }

    override fun setupListeners() {
        // A null intent, a missing extra and an empty string all end the screen before any
        // listener or grid setup happens.
        val downloadUrl = intent?.getStringExtra("download_url")
        if (downloadUrl.isNullOrEmpty()) {
            finish()
            return
        }

        viewModel.uriString = downloadUrl
        viewModel.onImageUriChanged()

        // This is null when no style has been chosen yet. It is read only once, so the show event
        // reports the status at this moment and not later changes.
        val selected: DiyBgAiItem? = viewModel.selectedStyleLiveData.value
        reportEvent(
            1,
            "ai_style_choose",
            "show",
            DiyTrackReporter.createSpec().apply {
                putExtra("status", DiyTrackReporter.getAiStatus(selected))
            }.toBundle()
        )

        // Runs for each tapped item. It logs a select event whose style value is "ai_style_"
        // followed by featureDesc, then locates the tapped item in the adapter by matching
        // featureImage.
        adapter.listener = {
            reportEvent(
                1,
                "ai_style_choose",
                "select",
                DiyTrackReporter.createSpec().apply {
                    putExtra("style", "ai_style_${it.featureDesc}")
                }.toBundle()
            )
            // Chooses the style for the picture and opens the unlock sheet that generates it.
            AiStyleChooseHandler(this, 1).invoke(it)
            adapter.selectIndex = adapter.items.indexOfFirst { item -> item.featureImage == it.featureImage }
            if (adapter.selectIndex != -1) {
                binding!!.rvStyle.scrollToPosition(adapter.selectIndex)
            }
            adapter.notifyDataSetChanged()
        }
        // Two items per row, with no custom span sizes set here.
        val layoutManager: GridLayoutManager = GridLayoutManager(this, 2)
        binding!!.rvStyle.layoutManager = layoutManager
        binding!!.rvStyle.setHasFixedSize(true)
        val margin = dpToPx(5)
        // Applies horizontal padding of margin on both sides and 10 dp below each cell, with both
        // values converted by dpToPx. The same Rect is passed for all three decoration arguments.
        val rect = Rect(margin, 0, margin, dpToPx(10))
        val itemDecoration: EdgeSpacingDecoration = EdgeSpacingDecoration(rect, rect, rect)
        binding!!.rvStyle.addItemDecoration(itemDecoration)
        binding!!.rvStyle.adapter = adapter
        binding!!.ivBack.setOnClickListener {
            finish()
        }
        // Retry repeats the reload for the uriString already stored by this method.
        binding!!.statusView.retryListener = {
            viewModel.onImageUriChanged()
        }

        DiyAiStyle.style.showIn(binding!!.adContainer, this)
    }
}
