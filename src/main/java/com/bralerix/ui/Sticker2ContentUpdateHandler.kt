/*
 * Applies download progress and save-state changes to the sticker pack screen's binding. Kind 0
 * takes a percentage, any other kind a PackSaveState, and both return Unit; every update reads
 * activity.binding, so a null binding throws.
 */
package com.bralerix.ui

import android.view.View
import com.ikeyboard.theme.silver.pink.minny.R
import stickercontent.PackSaveState

class Sticker2ContentUpdateHandler(
    @JvmField val activity: Sticker2ContentActivity,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val progress = value as Int
            // Only 0 to 100 updates the bar and label, so 42 shows "42%"; other values change
            // nothing there, and a null value throws at the cast.
            if (progress in 0..100) {
                val binding = activity.binding!!
                binding.setProgress(progress)
                binding.setProgressText("$progress%")
            }
            // The complete icon is shown at 100 and never hidden again by this handler.
            if (progress == 100) activity.binding!!.completeIcon.visibility = View.VISIBLE
            Unit
        }
        else -> {
            // The first three states each show exactly one of the download, progress and add
            // layouts and clear the added flag; a null state does nothing.
            when (value as PackSaveState?) {
                PackSaveState.DOWNLOAD -> {
                    val binding = activity.binding!!
                    binding.downloadLayout.visibility = View.VISIBLE
                    binding.progressLayout.visibility = View.GONE
                    binding.addLayout.visibility = View.GONE
                    binding.setAdded(false)
                }
                PackSaveState.DOWNLOADING -> {
                    val binding = activity.binding!!
                    binding.progressLayout.visibility = View.VISIBLE
                    binding.downloadLayout.visibility = View.GONE
                    binding.addLayout.visibility = View.GONE
                    binding.setAdded(false)
                }
                PackSaveState.DOWNLOADED -> {
                    val binding = activity.binding!!
                    binding.addLayout.visibility = View.VISIBLE
                    binding.downloadLayout.visibility = View.GONE
                    binding.progressLayout.visibility = View.GONE
                    binding.setAdded(false)
                }
                // ADDED hides the progress and download layouts but leaves addLayout as it was;
                // the icon and name become INVISIBLE, so they keep their space.
                PackSaveState.ADDED -> {
                    val binding = activity.binding!!
                    binding.setAdded(true)
                    binding.progressLayout.visibility = View.GONE
                    binding.downloadLayout.visibility = View.GONE
                    binding.actionHint.visibility = View.GONE
                    binding.actionLayout.setBackgroundResource(
                        R.drawable.bg_gray_border_corners_12dp
                    )
                    binding.appIcon.visibility = View.INVISIBLE
                    binding.appName.visibility = View.INVISIBLE
                }
                else -> {}
            }
            Unit
        }
    }
}
