/*
 * Hosts the app settings list. The ViewModel's items LiveData feeds a SettingsAdapter shown in the
 * recycler, and item clicks go to DispatchLambda. The activity implements
 * ConsentManager.ConsentHost and passes itself to requestConsent. Its setPrivacyOptionsRequired
 * override can add a consent row to the ViewModel's mutableItems. startSetupKeyboard is a public
 * entry that opens keyboard setup through a launcher whose result is ignored.
 */
package com.bralerix.ui.settings

import app.util3.launchSafely
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.consent2.DispatchLambda
import app.consent2.SettingsAdapter
import app.consent2.SettingsItem
import app.consent2.SettingsViewModel
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.manager.PermissionChecker
import app.consent.ConsentManager
import databinding.ActivityAppSettingsBinding
import app.ui.base.getDrawableOrNull
import app.ui.base.getStringOrEmpty
import setup.SetupAnalytics
import app.analytics2.ThemeManager
import app.misc.StatusBarHelper

class AppSettingsActivity :
    BindingActivity<ActivityAppSettingsBinding>(),
    ConsentManager.ConsentHost {

    companion object {
        const val defaultCode = 0
    }

    private val settingsViewModel: SettingsViewModel by viewModels()

    val adapter = SettingsAdapter()

    /**
     * Registered as a field initializer so it exists before the activity is started. The result
     * callback is empty, so whatever SetupKeyboardActivity returns is discarded.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    override fun setupStatusBar() {
        StatusBarHelper.applyStatusBarDefault(this)
    }

    override fun createBinding(): ActivityAppSettingsBinding {
        return ActivityAppSettingsBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // Each emission of the list is handed to adapter.addAll, observed against this activity's
        // lifecycle.
        settingsViewModel.items.observe(this, { settings ->
            adapter.addAll(settings)
        })
        // The click position is ignored; only the clicked SettingsItem is passed on.
        adapter.onItemClickListener = { item, _ ->
            DispatchLambda(this, 0).invoke(item)
        }
    }

    override fun setupListeners() {
        binding.recyclerList1.adapter = adapter
        binding.toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        // This activity is handed in as the consent host, so its ConsentHost overrides below
        // answer for this screen.
        ConsentManager.requestConsent(this, 3)
    }

    fun startSetupKeyboard(): Boolean {
        // Without the permission nothing is launched, and false tells the caller that the setup
        // screen did not open.
        if (!PermissionChecker.checkPermission(this)) {
            return false
        }
        // With no current theme, the package and name fields of the analytics bundle fall back to
        // empty strings.
        val theme = ThemeManager.getInstance().currentTheme
        val bundle = SetupAnalytics.buildSetupBundle(
            "settings",
            theme?.packageName.orEmpty(),
            theme?.name.orEmpty(),
            "0",
            "other"
        )
        val intent = Intent(this, SetupKeyboardActivity::class.java)
        intent.putExtra("extra_bundle", bundle)
        resultLauncher.launchSafely(intent)
        return true
    }

    override fun getConsentWaitTime(): Int = 0

    override fun setPrivacyOptionsRequired(isRequired: Boolean) {
        // Appends the user-consent entry unless the last item already is one.
        if (isRequired) {
            val viewModel = settingsViewModel
            val itemsLiveData = viewModel.mutableItems
            // If the LiveData holds no list, or one that is not a MutableList, a fresh empty
            // ArrayList is used. It has no last item, so nothing is appended in that case.
            val items = itemsLiveData.value as? MutableList<SettingsItem> ?: ArrayList()
            val lastItem = if (items.isNotEmpty()) items.last() else null
            val consentItem = getUserConsentItem()
            // extraItem is set whenever privacy options are required, even when the list below is
            // left unchanged.
            viewModel.extraItem = consentItem
            // 14 is the user-consent item type
            if (lastItem != null && lastItem.type != 14) {
                items.add(consentItem)
                // Setting value republishes the mutated list so that observers of mutableItems see
                // the new entry.
                itemsLiveData.value = items
            }
        }
    }

    private fun getUserConsentItem(): SettingsItem {
        return SettingsItem(
            14,
            settingsViewModel.getDrawableOrNull(R.drawable.menu_user_consent),
            settingsViewModel.getStringOrEmpty(R.string.text_user_consent)
        )
    }
}
