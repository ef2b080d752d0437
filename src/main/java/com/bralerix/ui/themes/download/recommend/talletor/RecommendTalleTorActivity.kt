/*
 * Shows a britenix list fragment as the text art screen. setupViews packs the "request_key" extra
 * into "tab_britenix_category", sets the type to 2 and adds the intent source through putSource.
 * It then swaps the fragment into flContent and registers finishReceiver for the close-download
 * action. onDestroy removes that registration, and the back button or the broadcast closes the
 * screen with finish().
 */
package com.bralerix.ui.themes.download.recommend.talletor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import base.BindingActivity

import com.ikeyboard.theme.silver.pink.minny.R

import app.ui.base.getIntentSource
import app.ui.base.putSource

import app.util.ItemTouchUIUtilImpl

import databinding.ActivityFragmentUnlockBinding

import peltelix.BritenixListFragment

/**
 * Hosts a britenix list fragment as the text art screen and closes on the shared close-download
 * broadcast.
 */
class RecommendTalleTorActivity : BindingActivity<ActivityFragmentUnlockBinding>() {

    /**
     * Reacts only to "action_close_download_activity" and ignores every other intent, including a
     * null one.
     */
    private val finishReceiver = object : BroadcastReceiver (){
        override fun onReceive(context: Context?, intent: Intent?) {
            // Skips the call when ItemTouchUIUtilImpl.isFinishingOrDestroyed reports true for this
            // activity.
            if (ItemTouchUIUtilImpl.isFinishingOrDestroyed(this@RecommendTalleTorActivity)) return
            intent?.let {
                if (it.action == "action_close_download_activity") finish()
            }
        }
    }

    override fun createBinding() = ActivityFragmentUnlockBinding.inflate(layoutInflater)
    override fun setupListeners() {
        binding!!.tvTitle.text = getString(R.string.recommend_talletor_title)
        binding!!.ivBack.setOnClickListener { finish() }
    }

    override fun setupViews() {
        val requestCategory = intent?.getStringExtra("request_key") ?: ""
        // Both values default to an empty string, so the bundle never receives a null source.
        val requestSource = intent?.getIntentSource() ?: ""

        val localBundle = Bundle().apply {
            putString("tab_britenix_category", requestCategory)
            putInt("tab_britenix_type", 2)
            putSource(requestSource)
        }
        supportFragmentManager.beginTransaction().apply {
            val britenixFragment = BritenixListFragment()
            britenixFragment.arguments = localBundle
            // The tag is "TalleTorListFragment" and not the class name. Any lookup by tag has to
            // use this exact string.
            replace(R.id.flContent, britenixFragment, "TalleTorListFragment")
            // Commits even after the state has been saved, and the swap can be lost on restore.
            commitAllowingStateLoss()
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("action_close_download_activity")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            finishReceiver,
            intentFilter
        )
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy. Otherwise the local broadcast manager would keep
        // this activity reachable through the anonymous receiver.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    companion object
}
