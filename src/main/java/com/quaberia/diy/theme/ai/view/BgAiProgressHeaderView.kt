/*
 * A FrameLayout that inflates a card layout, adds it as its child and binds that card's views into
 * a LottieCardBinding while it is being constructed. If any of the nine child ids it checks is not
 * found, construction fails with the resource name of that view. The binding is built once and
 * never replaced. finishedInflate and setVisuallyHidden are small state and display hooks that do
 * not touch the binding.
 */
package com.quaberia.diy.theme.ai.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.ikeyboard.theme.silver.pink.minny.R

import ui.binding2.LottieCardBinding

class BgAiProgressHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Holds the inflated root, cast to CardView, plus eight of the checked children; cardContent
     * is only checked for presence and is not kept.
     */
    val binding: LottieCardBinding

    /**
     * Stays false until onFinishInflate runs, which happens when this view is inflated from XML; a
     * view built directly in code keeps it false.
     */
    var finishedInflate = false

    init {
        // Inflated with attachToRoot false so that the returned root is the card itself rather
        // than this FrameLayout; addView then attaches it, and the cast to CardView at the end
        // needs the layout root to be a CardView.
        val root = LayoutInflater.from(context).inflate(R.layout.item_diy_bg_ai_progress_header, this, false)
        addView(root)
        binding = run {
            // missingId always holds the id being looked up, so when any lookup returns null
            // control drops out of every nested if with missingId still naming that view for the
            // error below.
            var missingId = R.id.bgContentCover
            val bgContentCover = ViewBindings.findChildViewById<View>(root, missingId)
            if (bgContentCover != null) {
                missingId = R.id.cardContent
                // cardContent must exist, but its reference is discarded.
                if (ViewBindings.findChildViewById<CardView>(root, missingId) != null) {
                    missingId = R.id.ivContent
                    val ivContent = ViewBindings.findChildViewById<AppCompatImageView>(root, missingId)
                    if (ivContent != null) {
                        missingId = R.id.ivFailed
                        val ivFailed = ViewBindings.findChildViewById<AppCompatImageView>(root, missingId)
                        if (ivFailed != null) {
                            missingId = R.id.loadingGeneral
                            val loadingGeneral = ViewBindings.findChildViewById<LottieAnimationView>(root, missingId)
                            if (loadingGeneral != null) {
                                missingId = R.id.progressBar
                                val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, missingId)
                                if (progressBar != null) {
                                    missingId = R.id.tvCheckNow
                                    val tvCheckNow = ViewBindings.findChildViewById<AppCompatTextView>(root, missingId)
                                    if (tvCheckNow != null) {
                                        missingId = R.id.tvProgressText
                                        val tvProgressText =
                                            ViewBindings.findChildViewById<AppCompatTextView>(root, missingId)
                                        if (tvProgressText != null) {
                                            missingId = R.id.tvState
                                            val tvState =
                                                ViewBindings.findChildViewById<AppCompatTextView>(root, missingId)
                                            if (tvState != null) {
                                                // return@run leaves only the run lambda, handing the
                                                // finished binding to the val; reaching it means all
                                                // nine lookups succeeded.
                                                return@run LottieCardBinding(
                                                    root as CardView,
                                                    bgContentCover,
                                                    ivContent,
                                                    ivFailed,
                                                    loadingGeneral,
                                                    progressBar,
                                                    tvCheckNow,
                                                    tvProgressText,
                                                    tvState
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
            // getResourceName gives the full package:type/entry name, so a missing tvState
            // produces a message ending in id/tvState instead of a bare integer.
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set after the superclass has finished its own inflate handling.
        finishedInflate = true
    }

    /** Hides the header from sight without touching its visibility, which the progress state owns. */
    fun setVisuallyHidden(hidden: Boolean) {
        alpha = if (hidden) 0f else 1f
    }
}
