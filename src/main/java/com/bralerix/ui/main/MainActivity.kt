/*
 * Hosts four tab fragments in one container and switches between them from tab taps or from intent
 * extras. setupViews maps each tab view to an index and forces the default tab before handleIntent
 * applies any key_target, push or entry-type extras. Those extras are removed from the intent once
 * used. currentTab and the activity's current intent are shared by selectTab, showFragment,
 * handleIntent and onResume. On resume the activity refreshes a stale tab, forwards a packed
 * intent from key_intent and shows or hides the activate banner. When the consent host calls
 * setPrivacyOptionsRequired, it builds and shows the privacy dialog.
 */
package com.bralerix.ui.main

import ad.manager.AdManager
import agent.AgentUtils
import analytics.StatsLogger
import app.ContextHolder
import app.adcount.CountProvider
import app.analytics2.ThemeManager
import pelvezo.PelveZoHelper
import pelvezo.PelveZoDialogFragment
import app.consent.ConsentManager
import app.dialog4.RedeemDialogFragment
import app.store.tabs.StoreTabFragment
import app.theme.list.KeyboardHomeFragment
import app.theme.list.RetryClickListener
import app.ui.MultiplexCallback
import app.ui.HomeListFragment
import app.ui.base.DelayedTask
import app.ui.base.getIntentParcelable
import app.ui.base.getIntentSerializable
import app.ui.base.setDebouncedClickListener
import counter.CoreCounter
import privacy.AgreeClickListener
import privacy.BackKeyListener
import privacy.DisagreeClickListener
import privacy.DismissListener
import privacy.PrivacyHelper
import privacy.PrivacyPolicySpan
import app.util.ReportDispatcher
import ui.binding2.AdBinding
import ui.binding2.MainBinding
import ui.forceupdate.ForceUpdateHelper
import ui.forceupdate.startForceUpdateDialog
import ui.wallpaperlist.WallpaperHomeFragment
import app.misc.CommonUtils
import app.misc.StatusBarHelper
import theme.vip.VipThemeStore
import tracking2.ListEntryType
import base.BindingActivity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.model.app.Item
import com.bralerix.plugin.manager.App
import com.bralerix.manager.PermissionChecker
import com.bralerix.ui.dialog.pelvezo.PelveZoStay
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import com.bralerix.ui.weiget.CenterTextLayout
import com.bralerix.utils.IntentPack

import app.util.ViewHelpers
import kotlinx.coroutines.launch

/**
 * getCount gives the selected tab index to CountProvider callers, and getConsentWaitTime answers
 * the ConsentHost contract with 0.
 */
class MainActivity : BindingActivity<ViewBinding>(), ConsentManager.ConsentHost, CountProvider {
    /**
     * Index of the shown tab. selectTab stores any value it is given, but values outside 0 to 3
     * show the keyboard home fragment.
     */
    @JvmField
    var currentTab: Int = DEFAULT_TAB

    /** Set when a broadcast reports changed data; the current tab is refreshed on the next resume. */
    @JvmField
    var dataChanged = false
    /**
     * Maps tab index to its view. The click listener finds the index by view identity, and
     * selectTab marks only the matching view as selected.
     */
    private val tabViews = ArrayMap<Int, CenterTextLayout>(4)
    /**
     * Each tab fragment is built once with the activity and reused: selectTab adds it on first
     * show and afterwards only hides or shows it.
     */
    private val homeFragment = KeyboardHomeFragment().apply { arguments = Bundle() }
    val wallpaperFragment = WallpaperHomeFragment().apply { arguments = Bundle() }
    @JvmField
    val stickerStoreFragment = HomeListFragment().apply {
        arguments = Bundle().apply { putString("key_source", "") }
    }
    private val myFragment = StoreTabFragment().apply { arguments = Bundle() }

    private val tabClickListener = View.OnClickListener {
        // A click on a view missing from tabViews, or on the tab already shown, does nothing.
        val tab = tabViews.entries.firstOrNull { entry -> entry.value == it }?.key
            ?: return@OnClickListener
        if (tab == currentTab) return@OnClickListener
        selectTab(tab)
    }

    override fun setupStatusBar() {
        StatusBarHelper.applyTransparentStatusBar(this, false)
    }

    override fun createBinding(): ViewBinding {
        return MainBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        val mainBinding = binding as MainBinding

        // These indexes must match the cases in selectTab and the fragment choice in handleIntent.
        tabViews[0] = mainBinding.keyboardPreviewIV
        tabViews[1] = mainBinding.wallpaperIV
        tabViews[2] = mainBinding.themeIV
        tabViews[3] = mainBinding.myAppIV

        tabViews.forEach {
            it.value.setOnClickListener(tabClickListener)
        }

        // Forced because currentTab already equals DEFAULT_TAB, so the equality check would
        // otherwise skip the transaction and leave the container empty.
        selectTab(DEFAULT_TAB, true)

        // Runs after the default tab is shown, so an intent's key_target replaces it.
        handleIntent(intent)
    }

    override fun setupListeners() {
        ThemeManager.instance.resetTheme(null)
        VipThemeStore.getInstance().loadBoughtThemes()
        ConsentManager.requestConsent(this, 2)

        // startupCallback sets up binding popups once ads report they are initialized.
        AdManager.addInitializedListener(startupCallback)

        ForceUpdateHelper.launch { startForceUpdateDialog(supportFragmentManager) }

        val binding = binding as MainBinding

        // The first tap stores show_agree_toast, shows the agree toast and starts the
        // accessibility request. Every later tap only shows the activate toast.
        binding.flActivate2.setDebouncedClickListener {
            if (AgentUtils.getBoolean(
                    ContextHolder.getInstance().context,
                    "show_agree_toast",
                    false
                )
            ) {
                Toast.makeText(this, R.string.toast_activate, Toast.LENGTH_SHORT).show()
                return@setDebouncedClickListener
            }
            AgentUtils.putBoolean(
                ContextHolder.getInstance().context,
                true,
                "show_agree_toast"
            )
            Toast.makeText(this, R.string.toast_activate_agree, Toast.LENGTH_SHORT).show()
            requestAccessibility(
                ContextHolder.getInstance().context,
                resultLauncher
            )

        }
    }

    /**
     * Removes key_target, key_child_tab and MORE_APPS after reading them, so a later pass over the
     * same intent does not apply them again.
     */
    private fun handleIntent(intent: Intent?) {
        intent ?: return

        if (intent.hasExtra("key_target")) {
            val target = intent.getIntExtra("key_target", DEFAULT_TAB)
            intent.removeExtra("key_target")
            // Not forced: if the target tab is already shown, the transaction is skipped but the
            // tab views are still updated.
            selectTab(target, false)

            // The default is -1 when no child tab is given, and that value is still assigned to
            // pendingSelect.
            val tab = intent.getIntExtra("key_child_tab", -1)
            intent.removeExtra("key_child_tab")
            // currentTab equals target at this point, so target 7 falls to homeFragment here, the
            // same as selectTab's else branch.
            val fragment = if (currentTab == 1) {
                wallpaperFragment
            } else if (currentTab == 2) {
                stickerStoreFragment
            } else if (currentTab == 3) {
                myFragment
            } else {
                homeFragment
            }
            fragment.pendingSelect = tab

            if (target == 0) {
                if (intent.hasExtra("MORE_APPS")) {
                    (homeFragment.binding as AdBinding?)?.let {
                        // Posting on the home fragment's root view runs the retry click on a later
                        // main-thread pass. If the binding is null, nothing is posted.
                        it.root.post(DelayedTask(RetryClickListener(homeFragment, 1)))
                    }
                }
                intent.removeExtra("MORE_APPS")
            }
        }

        // Copies the entry type onto the activity's own intent, where showFragment reads and
        // removes it on the next tab switch.
        intent.getIntentSerializable(
            "extra_home_list_entry_type",
            ListEntryType::class.java
        )?.let {
            getIntent()?.putExtra("extra_home_list_entry_type", it)
        }

        if (intent.hasExtra("pub_id") && intent.hasExtra("open_page")) {
            // open_page 5 also opens theme detail with an Item carrying only theme_key. The push
            // is still logged below.
            if (intent.getIntExtra("open_page", -1) == 5) {
                val key = intent.getStringExtra("theme_key")
                val id = intent.getIntExtra("pub_id", 0)

                val item = Item()
                item.key = key

                ThemeDetailActivity.IntentFactory.createIntent(this, "push").apply {
                    putExtra("key_item", item)
                    putExtra("key_push", id)
                    putExtra("page_name", "push")
                    startActivity(this)
                }
            }

            val id = intent.getIntExtra("pub_id", -1)
            val page = intent.getIntExtra("open_page", -1)
            // A pub_id or open_page of -1 counts as missing, and then nothing is logged or
            // counted.
            if (id != -1 && page != -1) {
                val newsType = intent.getStringExtra("newsType")
                val extras = StatsLogger.EventExtra()
                extras.put("push_id", id.toString())
                extras.put("page_id", page.toString())
                extras.put("news_type", newsType ?: "")
                extras.put("is_pull", intent.getIntExtra("is_pull", 0).toString())
                if (intent.hasExtra("news_id")) {
                    extras.put("news_id", intent.getIntExtra("news_id", 0).toString())
                }
                StatsLogger.logPush("source", extras)

                // Count the notification click
                val context = ContextHolder.getInstance().context
                val counter = CoreCounter.instance
                // Gives the shared counter a context on first use, because the stored count is
                // read and written through counter.context.
                if (counter.context == null) {
                    counter.context = context
                }
                // Read, add 1, write back: each handled push click raises
                // core_count_notification_click by one.
                val clickCount =
                    AgentUtils.getInt(counter.context, "core_count_notification_click") + 1
                AgentUtils.putInt(counter.context, clickCount, "core_count_notification_click")
            }
        }
    }

    @JvmOverloads
    fun selectTab(tab: Int, forceSelect: Boolean = false) {
        if (forceSelect || currentTab != tab) {
            currentTab = tab

            supportFragmentManager.beginTransaction().apply {
                when (tab) {
                    0 -> {
                        showFragment(
                            this, homeFragment, "KeyboardHomeNewFragment",
                            wallpaperFragment, stickerStoreFragment, myFragment
                        )
                    }
                    1 -> {
                        showFragment(
                            this, wallpaperFragment, "WallpaperFragment",
                            homeFragment, myFragment, stickerStoreFragment
                        )
                    }
                    2 -> {
                        showFragment(
                            this, stickerStoreFragment, "StickerStoreFragment",
                            homeFragment, wallpaperFragment, myFragment
                        )
                    }
                    3 -> {
                        showFragment(
                            this, myFragment, "MyFragment",
                            homeFragment, wallpaperFragment, stickerStoreFragment
                        )
                    }
                    else -> {
                        showFragment(
                            this, homeFragment, "KeyboardHomeNewFragment",
                            wallpaperFragment, stickerStoreFragment, myFragment
                        )
                    }
                }
            }.commitAllowingStateLoss().also {
                supportFragmentManager.executePendingTransactions()
            }
        }

        tabViews.forEach {
            it.value.isSelected = it.key == tab
        }
    }

    /**
     * Moves a pending extra_home_list_entry_type from the activity intent into the shown
     * fragment's arguments. Removing it means only the first fragment shown afterwards receives
     * it. It then hides the other added fragments and adds the target under showTag on first use.
     */
    private fun showFragment(
        transaction: FragmentTransaction,
        showFragment: Fragment,
        showTag: String,
        vararg fragments: Fragment
    ) {
        var listTypeExtra: ListEntryType? = null
        intent?.let { intent ->
            listTypeExtra = intent.getIntentSerializable(
                "extra_home_list_entry_type",
                ListEntryType::class.java
            )
            intent.removeExtra("extra_home_list_entry_type")
        }
        listTypeExtra?.let {
            // A null arguments bundle is replaced first, so the entry type is not lost.
            if (showFragment.arguments == null) {
                showFragment.arguments = Bundle()
            }
            showFragment.arguments?.let { bundle ->
                bundle.putSerializable("extra_home_list_entry_type", it)
            }
        }
        fragments.forEach {
            // Only fragments already added are hidden, since a fragment not yet in this manager
            // has nothing to hide.
            if (it.isAdded) {
                transaction.hide(it)
            }
        }
        if (showFragment.isAdded) {
            transaction.show(showFragment)
        } else {
            // The first show adds the fragment into R.id.fragmentContent under its tag.
            transaction.add(R.id.fragmentContent, showFragment, showTag).show(showFragment)
        }
    }

    override fun finish() {
        super.finish()
        PelveZoHelper.showed = false
    }

    /**
     * Returns 0 as the wait time for the consent host contract.
     */
    override fun getConsentWaitTime(): Int {
        return 0
    }


    /**
     * Registered in a property initializer, so registration happens at construction, before the
     * activity starts, as the Activity Result API requires. The result is ignored.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        }

    /** Starts the keyboard setup screen; nothing is done with its result here. */
    val setupLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    private val startupCallback = object : AdManager.InitializedListener {
        override fun onInitialized() {
            // Skips popup setup if the initialized callback arrives while the activity is
            // finishing.
            if (isFinishing) return
            AdManager.initBindingPopups(this@MainActivity)
        }
    }

    /**
     * Does not call super, so back never finishes the activity here. A coroutine tied to the
     * lifecycle asks for the exit dialog and shows the redeem dialog when none is returned.
     */
    override fun onBackPressed() {
        this@MainActivity.lifecycleScope.launch {
            val dialog = PelveZoHelper.getPelveZoDialog(
                this@MainActivity,
                PelveZoStay,
                "app_exit"
            ) as PelveZoDialogFragment?
            if (dialog == null) {
                RedeemDialogFragment().showSafely(supportFragmentManager, "redeem")
            } else {
                dialog.showSafely(supportFragmentManager, "pelveZo")
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // setIntent comes first, so getIntent, which showFragment and onResume read, returns the
        // new intent.
        setIntent(intent)

        handleIntent(intent)
    }

    /** Refreshes the current tab now when the screen is in front, else on its next resume. */
    fun onDataChanged() {
        // Only RESUMED counts as in front. Below that, nothing happens here, and this method does
        // not set dataChanged itself.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            refresh(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (dataChanged) {
            refresh(this)
        }

        val intent = this.intent
        // A pack naming this activity only switches tabs through its key_target extra. Any other
        // class is started as a new task with the pack's extras.
        if (intent.hasExtra("key_intent")) {
            val pack = intent.getIntentParcelable(
                "key_intent",
                IntentPack::class.java
            )
            if (pack != null) {
                // Removed before acting, so a later resume does not replay it.
                getIntent().removeExtra("key_intent")
                // Matching is by substring of the simple name, so any class name containing
                // MainActivity counts as this screen.
                if (pack.getClassName() != null && pack.getClassName().contains(
                        MainActivity::class.java.simpleName
                    )
                ) {
                    val bundle = pack.extras
                    val target = bundle?.getInt("key_target", -1) ?: -1
                    if (target != -1) {
                        selectTab(target)
                    }
                } else {
                    val newIntent = Intent()
                    if (pack.getClassName() != null) {
                        newIntent.component =
                            ComponentName(this@MainActivity, pack.getClassName())
                    }
                    val bundle = pack.extras
                    if (bundle != null) {
                        // The class loader is set so parcelable extras in the bundle can be
                        // unparcelled with the app's classes.
                        bundle.classLoader = CommonUtils::class.java.classLoader
                        newIntent.putExtras(bundle)
                    }
                    // Passes whether the splash ad was shown, then clears the flag. It is cleared
                    // again below for the other paths.
                    newIntent.putExtra("has_show_splash_ad", CommonUtils.isActive)
                    CommonUtils.isActive = false
                    newIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(newIntent)
                }
            }
        }

        CommonUtils.isActive = false

        AdManager.initBindingPopups(this)
        // The banner is shown when the permission check passes. Otherwise it is hidden, but only
        // if it is currently visible.
        if (PermissionChecker.hasPermission(this)) {
            ViewHelpers.show((binding as MainBinding).flActivate2)
        } else {
            if ((binding as MainBinding).flActivate2.visibility == View.VISIBLE) {
                ViewHelpers.hide((binding as MainBinding).flActivate2)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // State is deliberately not saved so the tab fragments are not restored.
    }

    override fun getCount(): Int {
        return currentTab
    }

    object IntentBuilder {
        /**
         * A childTab of -1 means no child tab. handleIntent still hands it to the fragment's
         * pendingSelect.
         */
        fun createIntent(context: Context, target: Int, childTab: Int = -1): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("key_target", target)
            intent.putExtra("key_child_tab", childTab)
            return intent
        }
    }

    /**
     * Shows at most one privacy dialog at a time. When privacy must not be shown or the user
     * already agreed, it calls showActivatePrompt on the callback that wraps the force-update
     * launch.
     */
    override fun setPrivacyOptionsRequired(required: Boolean) {
        if (isFinishing || isDestroyed) {
            return
        }
        val call = MultiplexCallback {
            ForceUpdateHelper.launch { startForceUpdateDialog(supportFragmentManager) }
        }
        if (isFinishing) {
            return
        }
        val dialog: Dialog? = PrivacyHelper.privacyDialog
        if (dialog != null && dialog.isShowing) {
            return
        }
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("can_show_privacy", true)) {
            call.showActivatePrompt()
            return
        }
        // Caches the stored isAgree choice in ReportDispatcher.agreed before deciding.
        ReportDispatcher.agreed =
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                "isAgree",
                false
            )
        if (ReportDispatcher.agreed) {
            call.showActivatePrompt()
            return
        }


        val privacyPolicyContent = String.format(
            getString(R.string.privacy_policy_content),
            getString(com.kika.modulesystem.R.string.app_name)
        )
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_new, null)

        val content: TextView = view.findViewById(R.id.tv_content)


        val context = App.context
        val spannableString = SpannableString(privacyPolicyContent)
        // The link covers the first occurrence of the privacy_policy string in the formatted
        // content. For example, content "Read Privacy Policy" with "Privacy Policy" gives start 5
        // and end 19.
        val startIndex = privacyPolicyContent.indexOf(getString(R.string.privacy_policy))
        val endIndex = privacyPolicyContent.indexOf(getString(R.string.privacy_policy)) + getString(
            R.string.privacy_policy
        ).length

        spannableString.setSpan(
            PrivacyPolicySpan(this),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        var blueColor = Color.parseColor("#1B9AE7")
        spannableString.setSpan(
            ForegroundColorSpan(blueColor),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        content.setText(spannableString)

        // LinkMovementMethod is needed for the clickable span to receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());


        val agreeBtn: TextView = view.findViewById(R.id.btn_agree)
        val noAgreeBtn: TextView = view.findViewById(R.id.btn_no)
        // The disagree button is hidden for debug-logging devices and excluded channels
        var excludeDisagreePrivacy = false
        // Both checks read PrivacyHelper.logTags. The channel comparison ignores case and runs
        // only when the logging check has not already hidden the button.
        if (Log.isLoggable("privacy", Log.DEBUG)) {
            for (logTag in PrivacyHelper.logTags) {
                if (Log.isLoggable(logTag, Log.DEBUG)) {
                    excludeDisagreePrivacy = true
                    break
                }
            }
        }
        if (!excludeDisagreePrivacy) {
            val channel = AgentUtils.getChannel(context)
            for (excludeChannel in PrivacyHelper.logTags) {
                if (excludeChannel.equals(channel, true)) {
                    excludeDisagreePrivacy = true
                    break
                }
            }
        }

        val isHide = excludeDisagreePrivacy
        noAgreeBtn.visibility = if (isHide) View.GONE else View.VISIBLE
        agreeBtn.setOnClickListener(
            AgreeClickListener(
                this
            )
        )
        noAgreeBtn.setOnClickListener(
            DisagreeClickListener(
                this
            )
        )
        // Not cancelable, so back presses and outside taps do not dismiss it. Back keys go to
        // BackKeyListener, which receives whether disagree is hidden.
        PrivacyHelper.privacyDialog = Dialog(this, R.style.MyDialog).apply {
            this.setCancelable(false)
        }

        PrivacyHelper.privacyDialog.setContentView(view)
        PrivacyHelper.privacyDialog.setOnKeyListener(
            BackKeyListener(isHide, this)
        )
        // DismissListener receives the same callback that the early-return paths call directly.
        PrivacyHelper.privacyDialog
            .setOnDismissListener(DismissListener(call))
        // The dim amount of 0.5 is set only when the dialog has a window.
        if (PrivacyHelper.privacyDialog.getWindow() != null) {
            PrivacyHelper.privacyDialog.getWindow().setDimAmount(0.5f)
        }
        PrivacyHelper.privacyDialog.show()
    }

    companion object {
        const val DEFAULT_TAB = 0

        /** Rebuilds the current tab's fragment view, so it loads its data again. */
        @JvmStatic
        fun refresh(activity: MainActivity) {
            activity.dataChanged = false
            val fragment = activity.supportFragmentManager.fragments.firstOrNull { it.isAdded && !it.isHidden }
                ?: return
            activity.supportFragmentManager.beginTransaction().detach(fragment).attach(fragment)
                .commitAllowingStateLoss()
        }
    }
}
