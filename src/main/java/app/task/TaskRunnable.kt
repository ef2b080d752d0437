/*
 * Runs one deferred action chosen by an integer code, so a single Runnable class can be posted for
 * many unrelated owners. The constructor stores the owner object and the code, and run() casts the
 * owner to the type that code expects before calling into it. A mismatched pair fails with a
 * ClassCastException only when the task runs. Most branches forward to one method. The sound pool,
 * cache write-back, load-more, key-press animation, redeem layout and countdown branches carry
 * their own logic. Code 21 delegates to refreshInstallation(), which reads the stored entry under
 * a shared lock, registers or refreshes it with no lock held, writes the result back under the
 * lock, then notifies listeners and delivers the outcome.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.task

import android.media.SoundPool
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.viewModelScope
import androidx.work.impl.workers.ConstraintTrackingWorker
import adrequest.AdRequest2
import ads.strategy.DelayedAdStrategy
import app.ContextHolder
import app.board.BoardType
import keyboard.menu.ClipboardPanelHolder
import com.android.inputmethod.latin.LatinIME
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.chartboost.sdk.impl.ec_2
import com.chartboost.sdk.impl.xa_2
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.offline.DownloadService
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.bralerix.plugin.keyboard.KeyboardPluginView
import com.bralerix.plugin.keyboard.PluginKeyboardView
import com.bralerix.utils.app.ErrorReporter
import countdown.CountdownTimer
import databinding.ActivityDiyCompleteBinding
import app.subtype.AudioHapticManager
import app.theme.list.HotThemeListFragment
import app.theme.list.LoadMoreContinuation
import installations.InstallationController
import installations.InstallationException
import installationstore.EntryStatus
import installationstore.InstallationEntry
import installationstore.RegisteredEntry
import app.util5.CoroutineLauncher
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod
import app.action.ReferenceCache
import app.keyboard.ui.KeyboardUtils
import policy.ScopedPolicy
import app.dialog4.RedeemDialogFragment
import scheduler.ScheduledTask
import tasks.TaskQueue
import app.analytics2.ThemeManager
import ui.wallpaperlist.WallpaperHomeFragment
import java.io.IOException
import java.util.Collections

/**
 * Runs one of several deferred actions on [target], selected by [taskId].
 */
class TaskRunnable(@JvmField val target: Any?, @JvmField val taskId: Int) : Runnable {

    /**
     * Any code outside 0 to 21 falls through to the countdown branch. So the else case is not an
     * error path; it handles every other value.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                (target as DownloadService.ForegroundNotificationUpdater).update()
            }

            1 -> {
                (target as ConstraintTrackingWorker).setupAndRunConstraintTrackingWork()
            }

            // Whether sound is enabled is worked out again on every run. A pool is built only when
            // sound is enabled and no pool exists yet, so repeated posts never create a second
            // pool.
            2 -> {
                val audioHapticManager = target as AudioHapticManager
                audioHapticManager.mEnableSound = audioHapticManager.shouldPlaySound()
                if (!audioHapticManager.mEnableSound || audioHapticManager.soundPool != null) {
                    return
                }
                try {
                    val currentTheme = ThemeManager.Holder.INSTANCE.currentTheme
                    if (currentTheme != null && currentTheme.isAnimated()) {
                        // An animated theme is told it is displayed before the new pool is created.
                        currentTheme.onDisplayed()
                    }
                    // The pool allows two simultaneous streams, with stream type 1 and quality 0.
                    // Any Throwable from the theme call or the constructor is reported instead of
                    // escaping the runnable.
                    audioHapticManager.soundPool = SoundPool(2, 1, 0)
                } catch (th: Throwable) {
                    ErrorReporter.report(th)
                }
                // If creation threw, the pool is still null, so no player is selected.
                if (audioHapticManager.soundPool == null) {
                    return
                }
                // The player is chosen with the context held by ContextHolder, not a view context.
                audioHapticManager.selectSoundPlayer(ContextHolder.getInstance().context)
            }

            3 -> {
                (target as ScheduledTask).execute()
            }

            4 -> {
                // ExoPlayer's analytics collector reports the player released and releases its
                // listeners (its own release step is private; release() runs it on its handler).
                (target as DefaultAnalyticsCollector).release()
            }

            // Posts that arrive after the period was released are ignored. While it is not
            // released, callback must be non-null or the !! throws.
            5 -> {
                val loadTask = target as ProgressiveMediaPeriod
                if (!loadTask.released) {
                    loadTask.callback!!.onContinueLoadingRequested(loadTask)
                }
            }
            // pendingWrite is cleared first, so a change made during this run can schedule another
            // write. The reference's mark flags unsaved data. The snapshot is copied under the
            // store's lock, and the mark is cleared inside the updater's lock, so one marked state
            // is saved once.
            6 -> {
                val updater = target as ReferenceCache.CacheUpdater
                var map: Map<*, *>? = null
                updater.pendingWrite.set(null)
                synchronized(updater) {
                    if (updater.reference.isMarked) {
                        val store = updater.reference.reference
                        synchronized(store) {
                            map = Collections.unmodifiableMap(HashMap(store.keyValues))
                        }
                        updater.reference.set(updater.reference.reference, false)
                    }
                }
                // map stays null when nothing was marked, and then nothing is saved. Saving runs
                // outside both locks, so writers are not held up by storage.
                if (map != null) {
                    val owner = updater.owner
                    owner.storage.save(owner.key, map, updater.isInternal)
                }
            }
            // The adapter's load-more indicator starts on every run. A load is launched only when
            // no initial load or load-more is in progress and more pages remain.
            7 -> {
                val fragment = target as HotThemeListFragment
                fragment.adapter?.startLoadMore()
                val viewModel = fragment.viewModel

                if (!viewModel.loading && !viewModel.loadingMore && viewModel.hasMore) {
                    // loadingMore is set before launching, so a second post before the load
                    // finishes does not start another load.
                    viewModel.loadingMore = true
                    // The load runs in viewModelScope, so it is cancelled when the view model is
                    // cleared.
                    CoroutineLauncher.launch(viewModel.viewModelScope, null, { LoadMoreContinuation(viewModel).load() }, 3)
                }
            }
            8 -> {
                (target as SetupKeyboardActivity).checkSetupState()
            }
            // The cast is nullable, so a null target or missing views do nothing. The slide view
            // is given the content text's measured height so both have the same height.
            9 -> {
                val holder = target as ClipboardPanelHolder.ClipboardItemViewHolder?
                val contentView = holder?.contentText
                val deleteView = holder?.slideView
                if (contentView != null && deleteView != null) {
                    val layoutParams = deleteView.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.height = contentView.height
                    deleteView.layoutParams = layoutParams
                }
            }
            10 -> {
                (target as TaskQueue.PendingTask).start()
            }
            // Progress is set to 10 before the keyboard view is captured. If there is no binding
            // or no bitmap, the save error is shown and nothing is saved.
            11 -> {
                (target as DiyThemeCompleteActivity).apply {
                    mainViewModel.setProgress(10)
                    val completeBinding = binding as ActivityDiyCompleteBinding?
                    val bitmap = if (completeBinding != null) completeBinding.keyboardView.getViewBitmap() else null
                    if (bitmap == null) {
                        showSaveError()
                    } else {
                        mainViewModel.saveTheme(customTheme, bitmap, completeTheme, saveViewModel.themeSource)
                    }
                }
            }
            // While animating, each run presses one random letter key and shows its label in a
            // popup over that key. It then posts pressRunnable again after 300 ms. Once animation
            // has stopped, stop() runs instead and nothing is reposted.
            12 -> {
                (target as KeyboardPluginView).let {
                    if (it.isAnimating) {
                        it.keyboard?.run {
                            // press a random letter key from 'a' to 'z'
                            val char = 97 + it.random.nextInt(26)
                            // If the keyboard has no key with the chosen code, nothing is pressed
                            // this round, but the repost still happens.
                            keys.find { it.code == char }?.let { key ->
                                // The view holds the pressed key; stopAnimation() lifts it.
                                it.pressedKey = key
                                it.keyboardView.invalidate()
                                it.popupText.text = key.label
                                it.popupText.visibility = View.VISIBLE

                                val theme = it.themeConfig
                                val context = theme.context
                                // -1 means the flat layout flag has not been resolved yet
                                val isFlat = when (theme.flatLayout) {
                                    -1 -> {
                                        try {
                                            val res = context.resources
                                            // The flag is looked up by name at run time, so a
                                            // package without the resource resolves to 0. The
                                            // result is cached in themeConfig, so later presses
                                            // skip the lookup.
                                            val id = res.getIdentifier("${context.packageName}:integer/isFlatLayout", null, null)
                                            theme.flatLayout = if (id != 0) res.getInteger(id) else 0
                                        } catch (e: Exception) {
                                            theme.flatLayout = 0
                                        }
                                        theme.flatLayout == 1
                                    }
                                    1 -> true
                                    else -> false
                                }

                                // The popup covers the key exactly. For example, a key at left 40
                                // and top 120 that is 60 by 80 px gives margins 40 and 120 and a
                                // size of 60 by 80.
                                val params = it.popupText.layoutParams as ViewGroup.MarginLayoutParams
                                params.width = key.keyWidth
                                params.height = key.keyHeight
                                params.leftMargin = (key.keyLeft - 0 * 0.5f).toInt()
                                params.topMargin = key.keyTop
                                it.popupText.layoutParams = params
                                // The dimension is already in pixels, so it is applied as
                                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                                it.popupText.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    if (isFlat) {
                                        it.viewContext.resources.getDimensionPixelSize(R.dimen.theme_preview_popup_key_text_size_flat).toFloat()
                                    } else {
                                        it.viewContext.resources.getDimensionPixelSize(R.dimen.theme_preview_popup_key_text_size_normal).toFloat()
                                    }
                                )
                            }
                        }
                        it.postHandler.postDelayed(it.pressRunnable, 300)
                    } else {
                        it.stop()
                    }
                }
            }
            // The held key is released on every run. releaseRunnable is reposted after 300 ms only
            // while scheduled is set, so clearing that flag ends the cycle.
            13 -> {
                (target as PluginKeyboardView).let {
                    it.releaseKey()
                    if (it.scheduled) {
                        it.handler.postDelayed(it.releaseRunnable, 300)
                    }
                }
            }
            14 -> {
                (target as WallpaperHomeFragment).reportPageView()
            }
            15 -> {
                LatinIME.k.setExtractViewShown(false)
                KeyboardUtils.dispatch(BoardType.BOARD_ZALLERIO)
            }
            16 -> {
                val fragment = target as RedeemDialogFragment
                // Resources and binding are only used while the fragment is added. The list is
                // resized only when the CTA layout came out shorter than its dimension.
                if (fragment.isAdded) {
                    val cta = fragment.resources.getDimensionPixelSize(R.dimen.redeem_cta_height)
                    val ctaView = fragment.binding!!.ctaLayout
                    if (ctaView.height < cta) {
                        val layoutParams = fragment.binding!!.listLayout.layoutParams as LinearLayout.LayoutParams
                        // The list takes the space left after the title and CTA. For example,
                        // content 800 px, title 100 px and CTA 96 px give 604 px.
                        layoutParams.height = fragment.binding!!.contentLayout.height -
                                fragment.binding!!.titleTV.height - cta
                        fragment.binding!!.listLayout.layoutParams = layoutParams
                    }
                }
            }
            17 -> {
                com.applovin.impl.mediation.nativeAds.a.c_2.a(
                    target as com.applovin.impl.mediation.nativeAds.a.c_2
                )
            }
            // listener is optional, and a null listener makes this branch do nothing.
            18 -> {
                (target as DelayedAdStrategy).listener?.invoke()
            }
            19 -> {
                (target as ec_2).requestLayout()
            }
            20 -> {
                xa_2.b(target as AdRequest2)
            }
            21 -> {
                refreshInstallation()
            }
            else -> {
                // Each run counts one pending step down under the timer's lock, and a cancelled
                // timer is left untouched. Reaching exactly 0 completes the timer, while going
                // below 0 records an IllegalStateException as its failure. For example,
                // pendingCount 2 needs two runs: 2 becomes 1, then 1 becomes 0 and complete() is
                // called.
                val timer = target as CountdownTimer
                synchronized(timer.lock) {
                    if (!timer.cancelled) {
                        val finishAtMillisecond = timer.pendingCount - 1
                        timer.pendingCount = finishAtMillisecond

                        if (finishAtMillisecond <= 0) {
                            if (finishAtMillisecond < 0) {
                                val e = IllegalStateException()
                                synchronized(timer.lock) {
                                    timer.failure = e
                                }
                            } else {
                                timer.complete()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The stored entry is read and written under InstallationController.LOCK, after
     * ensureUsable(), with a ScopedPolicy held in between. register or refreshToken runs with no
     * lock held. A null policy is simply not released.
     */
    private fun refreshInstallation() {
        val controller = target as InstallationController
        val installationEntry: InstallationEntry
        synchronized(InstallationController.LOCK) {
            val app = controller.app
            app.ensureUsable()
            val policy = ScopedPolicy.acquire(app.applicationContext)
            try {
                installationEntry = controller.store.readEntry()
            } finally {
                policy?.release()
            }
        }
        val installationEntry2: InstallationEntry
        try {
            // An entry that is unregistered or failed registration is registered again. Any other
            // entry is refreshed only if refreshPolicy allows it; otherwise the method returns
            // without writing or delivering anything.
            if (installationEntry.status() == EntryStatus.EntryState.REGISTER_ERROR || installationEntry.status() == EntryStatus.EntryState.UNREGISTERED) {
                installationEntry2 = controller.register(installationEntry)
            } else {
                if (!controller.refreshPolicy.shouldRefresh(installationEntry)) {
                    return
                }
                installationEntry2 = controller.refreshToken(installationEntry)
            }
        } catch (e: InstallationException) {
            // A failure in either call goes to the controller's error path, and the stored entry
            // is left unchanged.
            controller.deliverError(e)
            return
        }
        synchronized(InstallationController.LOCK) {
            val app = controller.app
            app.ensureUsable()
            val policy = ScopedPolicy.acquire(app.applicationContext)
            try {
                controller.store.writeEntry(installationEntry2)
            } finally {
                policy?.release()
            }
        }
        synchronized(controller) {
            // Listeners hear onIdChanged only if there are any and the old and new installationId
            // differ. TextUtils.equals treats two nulls as equal.
            if (controller.listeners.size != 0 && !TextUtils.equals((installationEntry as RegisteredEntry).installationId, (installationEntry2 as RegisteredEntry).installationId)) {
                for (installationListener in controller.listeners) {
                    installationListener.onIdChanged()
                }
            }
        }
        // Only a registered result updates cachedId. It does so under the controller's monitor,
        // the same one used for the listener check.
        if (installationEntry2.status() == EntryStatus.EntryState.REGISTERED) {
            val installationId = (installationEntry2 as RegisteredEntry).installationId
            synchronized(controller) {
                controller.cachedId = installationId
            }
        }
        // A registration error delivers an InstallationException. An entry that is not generated
        // or awaiting migration delivers an IOException asking for a retry. Any other status
        // delivers the entry itself.
        if (installationEntry2.status() == EntryStatus.EntryState.REGISTER_ERROR) {
            controller.deliverError(InstallationException())
        } else if (installationEntry2.status() == EntryStatus.EntryState.NOT_GENERATED || installationEntry2.status() == EntryStatus.EntryState.ATTEMPT_MIGRATION) {
            controller.deliverError(
                IOException(
                    "Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."
                )
            )
        } else {
            controller.deliverEntry(installationEntry2)
        }
    }
}
