/*
 * Single callback that, by kind, fills the detail screen from a loaded ResStickerItem, switches
 * the action buttons for an Int unlock code, or exits. Kind 0 loads the thumbnail and title, shows
 * the list and replaces the adapter's items. Kind 1 calls hideActionButtons and shows the view for
 * the code, and for code 4 also switches an open download dialog or opens a new one. Any other
 * kind plays DetailExitIn and finishes.
 */
package app.detail

import android.os.Bundle
import android.view.View
import editor.UnlockDialogFragment
import com.bumptech.glide.Glide
import com.bralerix.data.model.ResStickerItem
import com.bralerix.ui.detail.StickerDetailActivity
import app.util.ViewHelpers
import theme.animation.DetailExitIn
import ui.binding2.StickerDetailBinding

class StickerDetailHandler(
    private val activity: StickerDetailActivity,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        with(activity) {
            when (kind) {
                0 -> {
                    // The cast throws if kind 0 is given anything other than a ResStickerItem,
                    // including null.
                    p1 as ResStickerItem
                    val binding = binding as StickerDetailBinding
                    Glide.with(binding.ivIcon).load(p1.thumbUrl).into(binding.ivIcon)
                    binding.tvTitle.text = p1.title ?: ""
                    ViewHelpers.show(binding.rvList)

                    val stickerConfigs = p1.stickerContent?.stickerConfigs
                    // With no configs the adapter keeps its previous items rather than being
                    // emptied.
                    if (stickerConfigs != null) {
                        stickerAdapter.items.clear()
                        stickerAdapter.items.addAll(stickerConfigs)
                        // The whole list is replaced, so a full data-set change is signalled
                        // rather than per-item updates.
                        stickerAdapter.notifyDataSetChanged()
                    }
                }

                1 -> {
                    // A null or unmatched code, for example 0 or 6, changes nothing, and the
                    // buttons are not hidden either.
                    val type = p1 as Int?
                    when {
                        type != null && type == 1 -> {
                            hideActionButtons()
                            (binding as StickerDetailBinding).tvDownload.visibility = View.VISIBLE
                        }

                        type != null && type == 2 -> {
                            hideActionButtons()
                            (binding as StickerDetailBinding).tvUnlock.visibility = View.VISIBLE
                        }

                        type != null && type == 4 -> {
                            hideActionButtons()
                            (binding as StickerDetailBinding).pbDownloadPercent.visibility = View.VISIBLE
                            // Read into a local once so the null check and the isReady call apply
                            // to the same instance.
                            val dialog = unlockDialog
                            // A dialog already showing switches to its download view (type 1);
                            // otherwise the download dialog opens with key_type 1.
                            if (dialog != null && dialog.isReady()) {
                                unlockViewModel.setDialogType(1)
                            } else {
                                val bundle = Bundle()
                                bundle.putInt("key_type", 1)
                                val downloadDialog = UnlockDialogFragment()
                                downloadDialog.arguments = bundle
                                downloadDialog.showSafely(supportFragmentManager, "DownloadDialog")
                            }
                        }

                        type != null && type == 5 -> {
                            hideActionButtons()
                            (binding as StickerDetailBinding).tvApply.visibility = View.VISIBLE
                            // The same Unit is written each time; the write itself is the signal that
                            // moves the open download dialog to its success state.
                            unlockViewModel.finishedData.value = Unit
                        }

                        // Code 3 shows Apply like code 5, and also tracks the page with "unlock".
                        type != null && type == 3 -> {
                            hideActionButtons()
                            (binding as StickerDetailBinding).tvApply.visibility = View.VISIBLE
                            // intent is the activity's own launch intent, passed along for the
                            // tracking call.
                            detailViewModel.trackDetailPage(intent, "unlock")
                        }
                    }
                }

                else -> {
                    DetailExitIn.show(this)
                    this.finish()
                }
            }
        }
    }
}
