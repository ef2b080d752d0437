/*
 * Runs the splash screen: it styles the app name, starts consent and ad setup, and advances a
 * progress bar on a main-thread Handler until the timeout or a ready ad calls checkMinDisplayTime.
 * That method keeps the screen up for at least one second before completeProgress fills the bar,
 * cancels every pending post and emits an event through the view model's LiveData. Ad callbacks
 * send a closed or failed ad to openNext, which reports the intent's data extra to the activity
 * and finishes it. Every timer shares the one Handler, which onDestroyView clears.
 */
package app.ui.actions

import app.ads5.ViewAd
import ad.manager.AdManager
import ad.manager.SplashAd
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingFragment
import ui.binding2.SplashBinding
import app.ad.callback.AdListener2
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.weiget.GradientTextView
import app.consent.ConsentManager
import app.ui.util.ConsumableEvent
import app.ui.util.EventObserver
import editor.UiEventAction
import app.splash.SplashListener
import app.util3.NetworkChecker
import app.config2.RemoteConfigCache
import ad.cache.AdSceneRegistry
import session.SessionState
import subscribe.Subscribe2

class SplashFragment : BaseBindingFragment<ViewBinding>() {

    private val viewModel by viewModels<SplashViewModel>()

    val handler = Handler(Looper.getMainLooper())
    /**
     * Set when openNext is called outside an ad callback while the consent form is pending or
     * loading, in place of navigating.
     */
    var pendingNavigation: Boolean = false
    /**
     * Uptime in milliseconds captured in initViews; checkMinDisplayTime measures the one-second
     * minimum from it.
     */
    private var startTime: Long = 0L
    var progress = 0
    /**
     * Interval between progress ticks: 100 ticks at 30 ms take about 3000 ms, matching the 3000 ms
     * timeout, and 70 ms gives about 7000 ms.
     */
    var stepDelay: Long = 0
    /**
     * Delay before timeoutTask forces completion, chosen in initViews from network and
     * subscription state.
     */
    private var timeoutDelay: Long = 0
    private var adShown: Boolean = false

    private val progressTicker = Runnable {
        updateProgress()
    }

    private val timeoutTask = Runnable { checkMinDisplayTime() }

    /**
     * Once ads finish initializing while the fragment is attached, this moves the splash ad onto
     * networkListener. If the ad is already available and consent is settled, it restarts ticking
     * and heads to completion.
     */
    private val adCallback = object : AdManager.InitializedListener {

        override fun onInitialized() {
            if (isAdded) {
                val ad = SplashAd.instance
                // data is cast to String, so a value of any other type throws here.
                val ad1 = AdSceneRegistry.findScene(ad.data as String)
                ad1?.clearListeners()
                ad.addListener(networkListener)
                if (ad.isAvailable()) {
                    if (!ConsentManager.isFormPending && !ConsentManager.isFormLoading) {
                        scheduleProgressTick()
                        checkMinDisplayTime()
                    }
                } else {
                    activity?.let {
                        ad.show2(it, null)
                    }
                }
                // Fragment popups are set up only when the consent form is neither pending nor
                // loading.
                if (!ConsentManager.isFormPending && !ConsentManager.isFormLoading) {
                    activity?.let {
                        AdManager.initFragmentPopups(it)
                    }
                } else adShown = true
            }
        }
    }

    /**
     * A load before any show can complete the splash. A close or a failure leaves the screen
     * through openNext(true), which skips the consent check.
     */
    private val networkListener: AdListener2 = object : AdListener2 {

        private var showed = false

        override fun onAdLoaded(oid: String) {
            // showed keeps a later load from re-running completion once the ad has appeared.
            if (!ConsentManager.isFormPending && !ConsentManager.isFormLoading && !showed) {
                checkMinDisplayTime()
            }
        }

        override fun onAdShowed(oid: String) {
            showed = true
            SessionState.isActive = true
        }

        override fun onAdFailedToShow(oid: String, error: String?) {
            openNext(true)
        }

        override fun onAdClosed(oid: String) {
            openNext(true)
        }

        override fun onEvent(ad: ViewAd?) {
        }
    }

    /**
     * Each looked-up view must exist in the layout, or a NullPointerException naming the missing
     * ID is thrown.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.splash_fragment, container, false)
        val loadingPB: ProgressBar
        val logoIV: AppCompatImageView
        val progressTV: AppCompatTextView
        val tvAppName: GradientTextView
        loadingPB = ViewBindings.findChildViewById<ProgressBar>(root, R.id.loadingPB)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.loadingPB)))
        logoIV = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.logoIV)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.logoIV)))
        progressTV = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.progressTV)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.progressTV)))
        tvAppName = ViewBindings.findChildViewById<GradientTextView>(root, R.id.tvAppName)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvAppName)))
        return SplashBinding(root as ConstraintLayout, loadingPB, progressTV, tvAppName)
    }

    override fun initData() {
        // state is the same LiveData as loadState, so this observer receives the event that
        // completeProgress posts.
        viewModel.state.observe(viewLifecycleOwner, EventObserver<Boolean> {
            UiEventAction(this, 6)(it)
        })
    }

    override fun initViews() {
        val start: Int = ResourcesCompat.getColor(resources, R.color.splash_app_name_start_color, null)
        val end = ResourcesCompat.getColor(resources, R.color.splash_app_name_end_color, null)

        val tvAppName = (binding!! as SplashBinding).tvAppName
        tvAppName.startColor = start
        tvAppName.endColor = end
        tvAppName.applyGradient(start, end)
        // Uptime is used, so time spent in deep sleep does not count toward the minimum display
        // time.
        startTime = SystemClock.uptimeMillis()

        val host = activity as? ConsentManager.ConsentHost
        host?.let { ConsentManager.requestConsent(it, 1) }

        val appContext = requireContext().applicationContext
        AdManager.init(appContext)
        AdManager.addInitializedListener(adCallback)
        // Register the remote config listener once, then notify it if the config is already loaded
        val changeListener = AdManager.remoteListener
        RemoteConfigCache.listeners.removeAll { it == changeListener }
        RemoteConfigCache.listeners.add(changeListener)
        if (RemoteConfigCache.initialized) RemoteConfigCache.notifyListeners()
        val active = NetworkChecker.isConnected(appContext)

        // Online with Subscribe2 loaded, or offline, uses the 3-second pacing; online without it
        // allows up to 7 seconds.
        if (active) {
            if (Subscribe2.isLoaded) {
                stepDelay = 30L
                timeoutDelay = 3000L
            } else {
                stepDelay = 70L
                timeoutDelay = 7000L
            }
        } else {
            stepDelay = 30L
            timeoutDelay = 3000L
            Toast.makeText(requireContext().applicationContext, R.string.out_of_network, Toast.LENGTH_SHORT).show()
        }

        scheduleProgressTick()
        // Removing first keeps only one timeout pending if initViews runs again.
        handler.removeCallbacks(timeoutTask)
        handler.postDelayed(timeoutTask, timeoutDelay)
    }

    /**
     * Uses binding!!, so this must run while the view exists; onDestroyView guarantees that by
     * clearing the Handler.
     */
    private fun completeProgress() {
        progress = 100
        (binding!! as SplashBinding).loadingPB.setProgress(progress)
        (binding!! as SplashBinding).progressTV.visibility = View.GONE
        // Clears the ticker, the timeout and any queued completion lambdas, so later completions
        // do not fire.
        handler.removeCallbacksAndMessages(null)
        viewModel.loadState.value = ConsumableEvent(true)
    }

    fun openNext(fromAds: Boolean) {
        // Check if we should proceed
        if (!fromAds && (ConsentManager.isFormPending || ConsentManager.isFormLoading)) {
            pendingNavigation = true
            return
        }

        val activity = requireActivity()
        val isListener = activity is SplashListener
        val listener: SplashListener? = (if (isListener) activity else null) as SplashListener?

        val data = activity.intent?.getStringExtra("data")
        // A blank or missing extra reports onDismiss, otherwise onResult gets the string. If the
        // activity is not a SplashListener, neither is called, but it still finishes.
        if (data.isNullOrBlank()){
            listener?.onDismiss()
        }else{
            listener?.onResult(data)
        }
        if (fromAds) {
            // Posting defers finish until the current ad callback has returned.
            handler.post {
                activity.finish()
            }
        } else {
            activity.finish()
        }
    }

    /**
     * Example: called 400 ms after startTime, remaining is 600 and completion is posted 600 ms
     * later; at 1200 ms it completes at once. The posted lambda is not timeoutTask, so only
     * removeCallbacksAndMessages removes it.
     */
    private fun checkMinDisplayTime() {
        handler.removeCallbacks(timeoutTask)

        val elapsed = SystemClock.uptimeMillis() - startTime
        val remaining = 1000L - elapsed
        if (remaining <= 0L) {
            completeProgress()
        } else {
            handler.postDelayed({ completeProgress() }, remaining)
        }
    }

    private fun scheduleProgressTick() {
        // Removing before posting keeps at most one ticker pending.
        handler.removeCallbacks(progressTicker)
        handler.postDelayed(progressTicker, stepDelay)
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress() {
        if (progress >= 100) return

        // While the consent form loads, ticking stops at 80 without rescheduling. It resumes only
        // when scheduleProgressTick is called again, for example from adCallback.
        if (ConsentManager.isFormLoading && progress >= 80) {
            return
        }

        progress++
        (binding as SplashBinding?)?.loadingPB?.setProgress(progress)

        scheduleProgressTick()
    }

    override fun onDestroyView() {
        // Dropping the listener and all posts keeps later ad events and timers from touching a
        // destroyed view.
        SplashAd.instance.removeListener(networkListener)
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
