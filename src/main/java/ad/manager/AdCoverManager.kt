/*
 * Tracks how many ad cover pages are stacked and tells registered listeners when the stack reaches
 * their level. showAdCovered2 notifies listeners whose level equals the current depth and then
 * increments it; hideAdCovered2 decrements first and then notifies the listeners at the new depth,
 * so calls must come in matching pairs. For example, starting at 0, a show calls onShow on level-0
 * listeners and leaves the depth at 1, and the matching hide returns it to 0 and calls their
 * onHide. Listeners register through addCover and are removed when their lifecycle owner is
 * destroyed.
 */
package ad.manager

import config.BuildConfig
import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.LogUtils

object AdCoverManager {
    var coverPageMethodCount = 0

    @JvmField
    val covers: ArrayList<CoverListener?> = ArrayList<CoverListener?>()

    interface CoverListener {
        val level: Int

        fun onShow()

        fun onHide()
    }

    abstract class CoverAdapter : CoverListener {
        override val level: Int
            get() = 0
    }

    /**
     * 注册封面监听，[lifecycleOwner] 销毁时自动移除。
     *
     * @param cover 封面listener
     */
    @MainThread
    @JvmStatic
    fun addCover(
        lifecycleOwner: LifecycleOwner,
        cover: CoverListener?
    ) {
        // A listener already in the list is skipped, so each listener gets only one lifecycle
        // observer.
        if (covers.contains(cover)) {
            return
        }
        covers.add(cover)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                covers.remove(cover)
                // When the last listener goes, the depth resets so that later listeners start at
                // level 0.
                if (covers.isEmpty()) {
                    coverPageMethodCount = 0
                }
                super.onDestroy(owner)
            }
        })
        if (BuildConfig.DEBUG) {
            LogUtils.logInt(
                coverPageMethodCount,
                "addObserver()-> coverPageMethodCount = ",
                "AdCoverManager"
            )
        }
    }

    fun showAdCovered2() {
        for (cover in covers) {
            if ((coverPageMethodCount) == cover!!.level) {
                cover.onShow()
            }
        }
        coverPageMethodCount++
        if (BuildConfig.DEBUG) {
            LogUtils.logInt(
                coverPageMethodCount,
                "showAdCovered()-> coverPageMethodCount = ",
                "AdCoverManager"
            )
        }
    }

    fun hideAdCovered2() {
        // An unmatched hide is clamped at 0, and level-0 listeners still get onHide.
        coverPageMethodCount--
        if (coverPageMethodCount < 0) {
            coverPageMethodCount = 0
        }
        for (cover in covers) {
            if ((coverPageMethodCount) == cover!!.level) {
                cover.onHide()
            }
        }
        if (BuildConfig.DEBUG) {
            LogUtils.logInt(
                coverPageMethodCount,
                "hideAdCovered()-> coverPageMethodCount = ",
                "AdCoverManager"
            )
        }
    }
}
