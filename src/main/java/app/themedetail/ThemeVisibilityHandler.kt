/*
 * Acts as a callback that uses kind to route a value to one of three visibility updates on the
 * theme detail binding. Kind 0 may hide the optional layout, kind 1 may mark the theme as
 * subscribed, and other kinds map an ApplyState to which action layout is shown. Each update only
 * moves the views one way, so for example nothing here shows the optional layout again once it is
 * hidden.
 */
package app.themedetail

import android.view.View
import com.bralerix.ui.theme.detail.ThemeContentActivity
import editor.ApplyState

class ThemeVisibilityHandler(
    val activity: ThemeContentActivity,
    val kind: Int,
) : Function1<Any?, Unit> {
    fun invokeForFollowUpdate(it: Boolean) {
        // Only false has an effect; true leaves the layout as it is.
        if (!it) {
            activity.binding!!.optionalLayout.visibility = View.GONE
        }
    }

    fun invokeForSubscribeStateChanged(it: Boolean) {
        // False does not clear the subscribed flag.
        if (it) {
            activity.binding!!.setIsSubscribed(true)
        }
    }

    fun invokeForApplyStateUpdate(enum: ApplyState?) {
        // A null state returns without changing any view.
        val state = enum ?: return
        // Each listed state shows at most one of the loaded, downloading and unlock layouts, hides
        // the other two, and sets both the self and applied flags.
        when (state) {
            ApplyState.LOADED, ApplyState.DOWNLOAD -> {
                activity.binding!!.loadedLayout.visibility = View.VISIBLE
                activity.binding!!.downloadingLayout.visibility = View.GONE
                activity.binding!!.unlockLayout.visibility = View.GONE
                activity.binding!!.setIsSelf(false)
                activity.binding!!.setIsApplied(false)
            }
            ApplyState.UNLOCK, ApplyState.REWARD_UNLOCK, ApplyState.FREE -> {
                activity.binding!!.loadedLayout.visibility = View.GONE
                activity.binding!!.downloadingLayout.visibility = View.GONE
                activity.binding!!.unlockLayout.visibility = View.VISIBLE
                activity.binding!!.setIsSelf(false)
                activity.binding!!.setIsApplied(false)
            }
            ApplyState.DOWNLOADING -> {
                activity.binding!!.loadedLayout.visibility = View.GONE
                activity.binding!!.downloadingLayout.visibility = View.VISIBLE
                activity.binding!!.unlockLayout.visibility = View.GONE
                activity.binding!!.setIsSelf(false)
                activity.binding!!.setIsApplied(false)
            }
            // SELF also hides the designer avatar, name and size text and clears the background.
            // None of the other branches restores them.
            ApplyState.SELF -> {
                activity.binding!!.loadedLayout.visibility = View.GONE
                activity.binding!!.downloadingLayout.visibility = View.GONE
                activity.binding!!.unlockLayout.visibility = View.GONE
                activity.binding!!.setIsSelf(true)
                activity.binding!!.setIsApplied(false)

                activity.binding!!.designerAvatar.visibility = View.GONE
                activity.binding!!.designerName.visibility = View.GONE
                activity.binding!!.downloadSizeText.visibility = View.GONE
                activity.binding!!.backgroundContainer.background = null
            }
            // LOCKED ends with the same views as the UNLOCK group; only the order of the calls is
            // different.
            ApplyState.LOCKED -> {
                activity.binding!!.setIsApplied(false)
                activity.binding!!.loadedLayout.visibility = View.GONE
                activity.binding!!.downloadingLayout.visibility = View.GONE
                activity.binding!!.unlockLayout.visibility = View.VISIBLE
                activity.binding!!.setIsSelf(false)
            }
            // In the applied states, all three action layouts are hidden and only the applied flag
            // is set.
            ApplyState.APPLY, ApplyState.APPLIED -> {
                activity.binding!!.loadedLayout.visibility = View.GONE
                activity.binding!!.downloadingLayout.visibility = View.GONE
                activity.binding!!.unlockLayout.visibility = View.GONE
                activity.binding!!.setIsSelf(false)
                activity.binding!!.setIsApplied(true)
            }
            else -> {}
        }
    }

    /**
     * p1 must match its kind: kinds 0 and 1 need a non-null Boolean, and any other kind needs an
     * ApplyState or null.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> invokeForFollowUpdate(p1 as Boolean)
            1 -> invokeForSubscribeStateChanged(p1 as Boolean)
            else -> invokeForApplyStateUpdate(p1 as ApplyState?)
        }
    }
}
