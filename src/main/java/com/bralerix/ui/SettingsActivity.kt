package com.bralerix.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.ui.GeneralSettingsFragment
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * The keyboard's settings: the general preferences first; a preference that names a fragment
 * (the advanced settings) opens it on top. Opened from the keyboard (a new task), the screen asks
 * its fragments to have the keyboard refreshed after changes.
 */
class SettingsActivity : BaseActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
    app.ui.PreferenceClickListener {

    lateinit var titleView: TextView

    @JvmField
    var needsRefresh: Boolean = false

    @JvmField
    var shouldRefreshKeyboard: Boolean = false

    override fun getPageName(): String = "settings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        titleView = findViewById<TextView>(R.id.settings_title)!!
        titleView.setText(R.string.title_preferences)
        findViewById<android.view.View>(R.id.settings_back)!!.setOnClickListener(app.ui.ClickDispatcher(this, 8))
        val fromKeyboard = (intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0
        needsRefresh = fromKeyboard
        shouldRefreshKeyboard = fromKeyboard
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, GeneralSettingsFragment())
                .commit()
        }
    }

    /**
     * The general page's advanced entry opens the advanced settings on top; a language row of the
     * auto-correction page opens that language's page, keyed by the row's locale.
     */
    override fun onPreferenceClicked(preference: Preference): Boolean {
        val page = when (preference.key) {
            "pref_advanced_settings" -> app.ui.AdvancedSettingsFragment()
            "pref_language_settings" -> app.ui.LanguageSettingsFragment().apply { languageKey = preference.title.toString() }
            else -> return false
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_container, page)
            .addToBackStack(preference.key)
            .commit()
        return true
    }

    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        val name = pref.fragment ?: return false
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
        fragment.arguments = pref.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_container, fragment)
            .addToBackStack(name)
            .commit()
        return true
    }
}
