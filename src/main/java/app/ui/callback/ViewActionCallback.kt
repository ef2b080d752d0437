/*
 * A single Function1 dispatches on `type` to one of fifteen UI updates. Each branch casts `target`
 * and the argument `p1` to the types it expects, so a caller must pair the type code with a
 * matching target and argument, or a ClassCastException is thrown. Codes 0 to 13 have their own
 * branches. Any other code falls to the else branch, which treats target as a
 * PuzzleSetWallpaperFragment. The function returns Unit in every branch, so results show only as
 * side effects on views, adapters, preferences or activities.
 */
package app.ui.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.edit
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.SubscribeActivity
import com.bralerix.data.model.Item
import com.bralerix.data.model.ThemePageItem
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import com.bralerix.tortaren.crop.ImageCropActivity
import com.bralerix.tortaren.model.BackgroundLayoutItem
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import com.bralerix.ui.puzzle.result.PuzzleWallpaperResultActivity
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import com.bralerix.ui.themes.download.ThemeDownloadActivity
import com.bralerix.utils.app.DensityUtils
import app.diy.DiyAiHelper
import app.util.ViewHelpers
import ui.binding2.AiProgressBinding
import ui.binding2.FragmentCustomThemeBackgroundBinding
import ui.binding2.DiySettingsBinding
import ui.binding2.EmoticonBinding
import ui.binding2.PuzzleSetWallpaperBinding
import ui.binding2.ThemeDownloadBinding
import ui.binding2.ThemeUnlockDialogBinding
import com.bumptech.glide.request.RequestOptions
import app.home.adapter.FeedAdapter
import editor.ThemeDetailView
import editor.UnlockDialogFragmentAlt
import parallax.ParallaxModel
import parallax.theme.DiyPreviewFragment
import diy.res.DiyResFragment
import app.tortaren.background.BackgroundFragment
import app.tortaren.background.ThemeAdapter
import app.ContextHolder
import app.theme.detail.ThemePageAdapter
import puzzle.wallpaper.PuzzleSetWallpaperFragment
import ui.helpers.RoundedCornersTransform

/**
 * `target` is the object the chosen branch acts on. `type` picks the branch and is not checked
 * when the object is built.
 */
class ViewActionCallback(
    val target: Any,
    val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> (target as ParallaxModel).translation = p1 as FloatArray
            1 -> {
                // Type 1 ignores p1. It reads the theme from the fragment's view model and applies
                // it as the keyboard text colour.
                val w = (target as DiyPreviewFragment).viewModel.theme
                (target.binding as DiySettingsBinding).keyboardView.setKbTextColor(w)
            }
            2 -> {
                // p1 is cast before the listener null check, so an argument of the wrong type
                // throws even when no listener is set.
                p1 as ThemePageItem
                (target as FeedAdapter).listener?.onValue(p1)
            }
            // A progress value is shown only after the header has inflated and the AI item's
            // status is 1. Any other value is dropped without being stored.
            3 -> {
                val progress = p1 as Int
                with(target as DiyResFragment) {
                    with(binding as AiProgressBinding) {
                        if (progressHeader.finishedInflate) {
                            val value = DiyAiHelper.aiItemAlias.value
                            if (value?.status == 1) {
                                val progressText = "$progress%"
                                val span = SpannableStringBuilder(progressText)
                                // The span covers every character but the last. For 42, "42%" gets
                                // the span on indices 0 to 2, so "42" is drawn at twice the size
                                // and "%" stays normal.
                                span.setSpan(
                                    RelativeSizeSpan(2.0f),
                                    0,
                                    progressText.length - 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                progressHeader.binding.textTwo.text = span
                                progressHeader.binding.progressBar.progress = progress
                            }
                        }
                    }
                }
            }
            4 -> {
                // Type 4 hides the loading bar and replaces every adapter item with the given
                // list.
                val list = p1 as List<*>
                (target as BackgroundFragment).apply {
                    (binding as FragmentCustomThemeBackgroundBinding).pbLoading.isVisible = false
                    listAdapter.items.apply {
                        clear()
                        @Suppress("UNCHECKED_CAST")
                        addAll(list as Collection<BackgroundLayoutItem>)
                    }
                    val sp = ContextHolder.getInstance().getContext()
                        .getSharedPreferences("548464864", Context.MODE_PRIVATE)
                    // The flag defaults to true, so the block below runs only on the first
                    // delivery after the preference file is created. It then sets the flag to
                    // false.
                    val firstLaunch = sp.getBoolean("58767552575589", true)
                    if (firstLaunch) {
                        sp.edit {
                            putBoolean("58767552575589", false)
                        }
                        listAdapter.items.forEach {
                            // Items without a background are skipped.
                            val item = (it as BackgroundLayoutItem).background ?: return@forEach
                            val id = item.id.toString()
                            // Ids already stored keep their value. Only new ids found in
                            // ThemeAdapter.ids are written as false.
                            if (sp.contains(id)) return@forEach
                            if (ThemeAdapter.ids.contains(item.id.toString())) {
                                sp.edit {
                                    putBoolean(id, false)
                                }
                            }
                        }
                    }
                    // A single full refresh follows both the list replacement and the preference
                    // writes.
                    listAdapter.notifyDataSetChanged()
                }
            }
            5 -> {
                val isError = p1 as Boolean
                // Only true acts. A false value leaves the screen unchanged.
                if (isError) {
                    (target as ThemeDetailActivity).apply {
                        (binding as ThemeDetailView).showDownloadFailed()
                        downloadViewModel.downloadError.value = true
                    }
                }
            }
            6 -> {
                val fragment = target as UnlockDialogFragmentAlt
                // True hides the unlock button and shows the loading views. False hands back to
                // showUnlockButton.
                if (p1 as Boolean) {
                    val bind = fragment.binding as ThemeUnlockDialogBinding
                    ViewHelpers.hide(bind.btnUnlock)
                    ViewHelpers.show(bind.loadingBar)
                    ViewHelpers.show(bind.flUnlock)
                } else {
                    fragment.showUnlockButton()
                }
            }
            7 -> {
                val resId = p1 as Int?
                if (resId != 0) {
                    target as EmoticonContentActivity
                    Glide.with(target).load(resId)
                        .placeholder(R.drawable.placeholder_icon)
                        .error(R.drawable.placeholder_icon)
                        .apply(
                            RequestOptions().centerCrop()
                                .transform(RoundedCornersTransform(DensityUtils.dp(target, 2f)))
                        )
                        .into((target.binding as EmoticonBinding).iconView)
                }
            }
            8 -> {
                // A null uri returns without setting a result or finishing.
                val uri = p1 as Uri? ?: return
                (target as ImageCropActivity).apply {
                    // The result is set before the activity finishes, so the caller receives the
                    // cropped image uri.
                    setResult(Activity.RESULT_OK, Intent().apply { data = uri })
                    supportFinishAfterTransition()
                }
            }
            9 -> {
                p1 as ThemePageItem
                (target as ThemePageAdapter).clickListener?.invoke(p1)
            }
            10 -> {
                // The later cast to MutableList<Item> is unchecked, so a wrong element type shows
                // up only when the items are used.
                p1 as List<*>
                (target as SubscribeActivity).itemAdapter?.apply {
                    items.apply {
                        clear()
                        addAll(p1 as MutableList<Item>)
                    }
                    notifyDataSetChanged()
                }
            }
            11 -> {
                (target as PuzzleWallpaperActivity).adController?.onProgress(p1 as Int)
            }
            12 -> {
                // Only true shows the download-failed snackbar.
                if (p1 as Boolean) {
                    val binding = (target as ThemeDownloadActivity).binding as ThemeDownloadBinding
                    Snackbar.make(binding.rootView, R.string.download_failed, Snackbar.LENGTH_SHORT).show()
                }
            }
            13 -> {
                // Type 13 ignores p1 and closes the activity.
                target as PuzzleWallpaperResultActivity
                target.finish()
            }
            else -> {
                // While processing, the click views become INVISIBLE, so they keep their layout
                // space, and the progress bar shows. When processing ends, the views return and
                // the bar becomes GONE.
                val isProcessing = p1 as Boolean
                (target as PuzzleSetWallpaperFragment).apply {
                    clickViews.forEach {
                        it.visibility = if (isProcessing) View.INVISIBLE else View.VISIBLE
                    }
                    (binding as PuzzleSetWallpaperBinding).progressBar
                        .visibility = if (isProcessing) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
