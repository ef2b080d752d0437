/*
 * Builds the pack screen by binding the inflated layout by hand, then drives it from the view
 * model's observed values. Title, icon, resource, emoticons, progress and the error flag each go
 * to their own handler. The download status decides whether to fetch the pack, save and register
 * it, or just show it. The view model is created lazily from the launching intent and is exposed
 * through getViewModel().
 */
package com.bralerix.emoticon.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.emoticon.content.ContentActionHandler
import app.emoticon.content.EmoticonViewUpdater
import app.emoticon.EmoticonStore
import app.sticker3.ActionFunction
import app.ui.callback.ViewActionCallback
import androidx.lifecycle.lifecycleScope
import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.utils.app.FileUtils
import editor.UiEventAction
import emoticon.viewmodel.DownloadEmoticonCoroutine
import emoticon.viewmodel.DownloadStatus
import emoticon.viewmodel.EmoticonState
import kotlinx.coroutines.launch
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.ui.BaseActivity
import com.ikeyboard.theme.silver.pink.minny.R
import emoticon.viewmodel.EmoticonContentViewModel
import emoticon.viewmodel.EmoticonContentViewModelFactory
import ui.binding2.EmoticonBinding

/**
 * One emoticon pack ("key_emoticon" extra): its icon, title and emoticons; applying it goes on to
 * try it in the keyboard.
 */
class EmoticonContentActivity : BaseActivity() {

    /**
     * Null until onCreate assigns the hand-built EmoticonBinding.
     */
    var binding: ViewBinding? = null

    /** Whether leaving this screen still owes the caller its finish action. */
    var needFinishAction: Boolean = true

    /**
     * Gives this delegated property's JVM getter a different name, since getViewModel() below
     * would otherwise have the same signature.
     */
    @get:JvmName("lazyViewModel")
    private val viewModel: EmoticonContentViewModel by viewModels { EmoticonContentViewModelFactory(intent) }

    /**
     * Reading the model before onCreate fails, because viewModels needs the activity attached to
     * its Application; the first read builds it from the launching intent.
     */
    fun getViewModel(): EmoticonContentViewModel = viewModel

    override fun getPageName(): String = "emoticon_content"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; setContentView then gives the root layout params that fill
        // the window.
        val root = layoutInflater.inflate(R.layout.activity_emoticon_content, null) as ConstraintLayout
        // Every view is looked up with !!, so a layout missing any of these ids fails here with a
        // NullPointerException.
        val emoticonBinding = EmoticonBinding(
            root,
            root.findViewById<AdContainerView>(R.id.adContainer)!!,
            root.findViewById<FrameLayout>(R.id.emoticonContainer)!!,
            root.findViewById<RecyclerView>(R.id.emoticonList)!!,
            root.findViewById<View>(R.id.finishView)!!,
            root.findViewById<AppCompatImageView>(R.id.iconView)!!,
            root.findViewById<AppCompatImageView>(R.id.ivIcon)!!,
            root.findViewById<LinearLayout>(R.id.layoutBottom)!!,
            root.findViewById<FrameLayout>(R.id.layoutContent)!!,
            root.findViewById<LinearLayout>(R.id.layoutError)!!,
            root.findViewById<LinearLayout>(R.id.layoutLoading)!!,
            root.findViewById<LinearLayout>(R.id.layoutNone)!!,
            root.findViewById<ProgressBar>(R.id.progressBar)!!,
            root.findViewById<ProgressBar>(R.id.titleLoading)!!,
            root.findViewById<AppCompatTextView>(R.id.tvProgress)!!,
            root.findViewById<AppCompatTextView>(R.id.tvTitle)!!,
        )
        binding = emoticonBinding
        setContentView(root)
        emoticonBinding.finishView.setOnClickListener { finish() }
        val titleUpdater = EmoticonViewUpdater(0, this)
        viewModel.title.observe(this) { titleUpdater.invoke(it) }
        val iconLoader = ContentActionHandler(0, this)
        viewModel.imageUrl.observe(this) { iconLoader.invoke(it) }
        viewModel.resId.observe(this) { ViewActionCallback(this, 7).invoke(it) }
        viewModel.items.observe(this) { ActionFunction(this, 10).invoke(it) }
        viewModel.progress.observe(this) { UiEventAction(this, 1).invoke(it) }
        // One updater instance serves both the error flag and the status observer, switching the
        // shown state between ERROR_VIEW and VIEW.
        val stateUpdater = EmoticonViewUpdater(1, this)
        // Only true acts; a false flag leaves whatever state is already shown.
        viewModel.errorFlag.observe(this) { if (it) stateUpdater.invoke(EmoticonState.ERROR_VIEW) }
        // A pack not added yet is fetched at once, its progress shown at the bottom; once in, it is
        // kept among the added packs and tried in the keyboard. An added pack just shows its emoticons.
        viewModel.status.observe(this) { status ->
            when (status) {
                // Runs in lifecycleScope, so leaving the screen cancels the download; each
                // DOWNLOAD value starts a new run.
                DownloadStatus.DOWNLOAD -> lifecycleScope.launch { DownloadEmoticonCoroutine(viewModel).run() }
                // ADD does nothing while no pack is loaded (emoticon is null). type is set before
                // serializing, so the saved JSON carries it.
                DownloadStatus.ADD -> viewModel.emoticon?.let { pack ->
                    pack.type = 1
                    // The uppercased title is both the file name and the store key, so titles that
                    // differ only in case, such as Cute and CUTE, map to the same entry, CUTE.
                    FileUtils.writeString(this, pack.title.uppercase(), LoganSquare.serialize(pack))
                    EmoticonStore.addKey(pack.title.uppercase(), false)
                    ContentActionHandler(1, this).invoke(true)
                }
                // An added pack skips saving and only switches to the emoticon view; any other
                // status is ignored.
                DownloadStatus.ADDED -> stateUpdater.invoke(EmoticonState.VIEW)
                else -> {}
            }
        }
    }
}
