/*
 * Implements five callback interfaces on one object, and each method casts [target] to the type it
 * serves. onActivityResult handles a picked image: it sends the image to cropping when the picker
 * is ready, and otherwise applies it directly to the pending background fragment. Because each
 * method does its own cast, only the callback that matches the target's actual type runs without
 * ClassCastException.
 */
package app.sticker3

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.theme.bgai.BackgroundCurrentEntry
import com.chartboost.sdk.impl.SuccessReceiver
import com.chartboost.sdk.impl.v1_2
import com.google.android.gms.tasks.OnSuccessListener
import com.kika.kikaguide.moduleBussiness.Lock
import com.kika.modulesystem.workman.WorkMan
import com.quaberia.diy.theme.ai.AiChooseStyleActivity
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.quaberia.diy.theme.res.bg.model.BackgroundCurrentThemeItem
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.bg.model.DiyBgSelectItem
import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout
import com.bralerix.tortaren.TortaRenActivity
import com.bralerix.ui.puzzle.result.PuzzleWallpaperResultActivity
import app.dialog2.DialogAction
import app.dialog2.DialogBuilder
import app.theme.action.DiyTrackReporter
import picker.ImagePicker
import tracking2.EventReporter
import tracking2.TrackSpecs

/**
 * Merged callback holder: WorkNextCallback, DialogCallback, ActivityResultCallback, OnSuccessListener, FragmentResultListener.
 */
class ResultCallbacks(val target: Any) :
    WorkMan.WorkNextCallback<Any?>,
    DialogBuilder.DialogCallback,
    ActivityResultCallback<Any?>,
    OnSuccessListener<Any?>,
    FragmentResultListener {

    /**
     * The chosen action is not inspected; any dialog action calls handleDialogAction.
     */
    override fun onAction(dialog: DialogBuilder, which: DialogAction) {
        (target as TortaRenActivity).handleDialogAction()
    }

    override fun onActivityResult(result: Any?) {
        val uri = result as Uri?
        target as ImagePicker
        // A null uri means nothing was picked, so the callback returns without changes.
        if (uri == null) {
            return
        }
        if (target.ready) {
            // When the picker is ready, the image opens in ImageCropActivity with viewport ratio
            // 1.36f, and the crop result returns through cameraResultLauncher.
            val intent = Intent(target.host.requireActivity(), ImageCropActivity::class.java).apply {
                putExtra("ViewportRatio", 1.36f)
                data = uri
            }
            target.cameraResultLauncher.launch(intent)
        } else {
            // Otherwise the pending callback's fragment handles the image; with no pending
            // callback the uri is dropped.
            val pendingImportLauncher = target.pendingCallback
            if (pendingImportLauncher != null) {
                val bf = pendingImportLauncher.fragment
                // When a custom option is selected, the uri is passed as a string to
                // AiChooseStyleActivity instead of being applied.
                if (bf.viewModel.isCustomSelected) {
                    val intent = Intent(bf.requireContext(), AiChooseStyleActivity::class.java)
                    intent.putExtra("download_url", uri.toString())
                    bf.startActivity(intent)
                } else {
                    // Reports the uri as a custom background, in the same argument order as
                    // ActionFunction kind 9: the uri, an empty url, Lock.VIDEO and true.
                    bf.listener?.onBgSelected(
                        DiyBgSelectItem(uri, "", Lock.VIDEO, true).apply { hasCustomBackground = true }
                    )
                    bf.backgroundAdapter.run {
                        // Clears each selected DiyBackgroundItem and BackgroundCurrentThemeItem,
                        // and every BackgroundCurrentEntry whether selected or not. The indices
                        // are collected so only those rows are redrawn.
                        val indexPositions = mutableListOf<Int>()
                        items.forEachIndexed { index, any ->
                            when (any) {
                                is DiyBackgroundItem -> if (any.hasSelect) {
                                    any.hasSelect = false
                                    any.hasLoading = false
                                    indexPositions.add(index)
                                }
                                is BackgroundCurrentThemeItem -> if (any.hasSelect) {
                                    any.hasSelect = false
                                    any.hasLoading = false
                                    indexPositions.add(index)
                                }
                                is BackgroundCurrentEntry -> {
                                    indexPositions.add(index)
                                    any.hasSelect = false
                                }
                            }
                        }
                        // Each collected row is notified on its own rather than refreshing the
                        // whole list.
                        indexPositions.forEach { if (it >= 0) notifyItemChanged(it) }
                    }
                    // Blanks the category and title of the stored "background" report entry, if
                    // one exists.
                    DiyTrackReporter.reportEvents["background"]?.let {
                        it.category = ""
                        it.title = ""
                    }
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Only results carrying "puzzle_target", as PuzzleSetWallpaperFragment publishes, send the
        // apply event; the key's presence is checked, not its value.
        if (result.containsKey("puzzle_target")) {
            val trackSpec = (target as PuzzleWallpaperResultActivity).trackSpec
            EventReporter.report(1, "puzzle_unlock_page", "apply", TrackSpecs.toParams(trackSpec))
        }
    }

    override fun onSuccess(result: Any?) {
        v1_2.a(target as SuccessReceiver, result)
    }

    override fun work(input: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val clazz = input as Class<*>?
        return (target as Sticker2ContainerLayout).recentSticker
    }
}
