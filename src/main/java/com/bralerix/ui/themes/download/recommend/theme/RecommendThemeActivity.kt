/*
 * Shows a theme list fragment with a recommend title, and closes the screen when the local
 * close-download broadcast arrives. setupViews builds the fragment arguments from the
 * "request_key" extra, a fixed tab name and a tab position. It puts the fragment into flContent
 * and then registers finishReceiver. onDestroy unregisters the receiver, so registration and
 * removal follow the activity's lifetime.
 */
package com.bralerix.ui.themes.download.recommend.theme

import androidx.core.os.bundleOf
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import base.BindingActivity

import com.ikeyboard.theme.silver.pink.minny.R

import app.util.ItemTouchUIUtilImpl

import databinding.ActivityFragmentUnlockBinding

import app.theme.list.ThemeListFragment

class RecommendThemeActivity : BindingActivity<ActivityFragmentUnlockBinding>() {

    private val finishReceiver = object : BroadcastReceiver (){
        override fun onReceive(context: Context?, intent: Intent?) {
            // Ignores the broadcast when ItemTouchUIUtilImpl.isFinishingOrDestroyed reports true
            // for this activity.
            if (ItemTouchUIUtilImpl.isFinishingOrDestroyed(this@RecommendThemeActivity)) return
            intent?.let {
                if (it.action == "action_close_download_activity") finish()
            }
        }
    }

    override fun createBinding() = ActivityFragmentUnlockBinding.inflate(layoutInflater)
    override fun setupListeners() {
        binding!!.tvTitle.text = getString(R.string.recommend_themes_title)
        binding!!.ivBack.setOnClickListener { finish() }
    }

    override fun setupViews() {
        val requestCategory = intent?.getStringExtra("request_key") ?: ""
        // The theme fragment reads the category under "request_api_key", not "request_key". A
        // missing extra arrives as an empty string.
        val bundle = bundleOf(
            "request_api_key" to requestCategory,
            "tab_name" to "recommend_theme"
        )
        // This is set separately with putInt because bundleOf here only receives the two string
        // pairs.
        bundle.putInt("tab_position", -1)
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.flContent,
                ThemeListFragment().apply{ arguments = bundle },
                "StickerListFragment"
            )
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
        // Removing the receiver here stops the process-wide manager from keeping a destroyed
        // activity reachable.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    companion object
}
