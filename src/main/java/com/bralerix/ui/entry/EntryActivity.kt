package com.bralerix.ui.entry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.consent.ConsentManager
import app.splash.SplashListener
import app.ui.actions.SplashFragment
import com.bralerix.ui.BaseActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.utils.IntentPack
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * The way into the app from outside it (keyboard, notifications): shows the splash, then opens
 * [MainActivity] with this intent's extras, which name the tab ("key_target", "key_child_tab") or
 * carry an intent to forward ("key_intent").
 */
class EntryActivity : BaseActivity(), SplashListener, ConsentManager.ConsentHost {

    private var privacyOptionsRequired = false

    override fun getPageName(): String = "entry"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.entry_container
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.entry_container, SplashFragment())
                .commit()
        }
    }

    /** The splash ended with a source ("data" extra): the page for that source opens. */
    override fun onResult(source: String) {
        val tab = if (source.startsWith("sticker")) TAB_STICKER else TAB_HOME
        startActivity(mainIntent().putExtra("key_target", tab).putExtra("key_source", source))
    }

    override fun onDismiss() {
        startActivity(mainIntent())
    }

    private fun mainIntent(): Intent {
        val intent = Intent(this, MainActivity::class.java)
        getIntent()?.extras?.let { intent.putExtras(it) }
        intent.removeExtra("data")
        return intent
    }

    override fun getConsentWaitTime(): Int = 0

    override fun setPrivacyOptionsRequired(required: Boolean) {
        privacyOptionsRequired = required
    }

    companion object {
        private const val TAB_HOME = 0
        private const val TAB_STICKER = 2

        /** Opens the app at the page for [source]. */
        @JvmStatic
        fun newIntent(context: Context, source: String): Intent =
            Intent(context, EntryActivity::class.java)
                .putExtra("data", source)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /** Opens the app and then [target] (its class and extras). */
        @JvmStatic
        fun wrapIntent(context: Context, target: Intent): Intent =
            Intent(context, EntryActivity::class.java)
                .putExtra("key_intent", IntentPack(target.component?.className, target.extras))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        @JvmStatic
        fun createEntryIntent(context: Context, target: Intent): Intent = wrapIntent(context, target)

        @JvmStatic
        fun newForwardIntent(context: Context, target: Intent): Intent = wrapIntent(context, target)
    }
}
