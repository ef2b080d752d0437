/*
 * Shows a sticker list fragment inside the shared titled screen layout, and closes the screen when
 * a local close-download broadcast arrives. setupViews passes the "request_key" extra and the
 * intent source to a StickerListFragment and places it in flContent. It then registers
 * finishReceiver with the LocalBroadcastManager, and onDestroy unregisters it. The back button and
 * the broadcast both end the screen through finish().
 */
package com.bralerix.ui.themes.download.recommend.sticker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import base.BindingActivity

import com.ikeyboard.theme.silver.pink.minny.R

import app.ui.base.getIntentSource

import app.util.ItemTouchUIUtilImpl

import databinding.ActivityFragmentUnlockBinding

import app.sticker2.StickerListFragment

class RecommendStickerActivity : BindingActivity<ActivityFragmentUnlockBinding>() {

    /**
     * The receiver acts only on the "action_close_download_activity" action, which is the one
     * action added to its filter in setupViews.
     */
    private val finishReceiver = object : BroadcastReceiver (){
        override fun onReceive(context: Context?, intent: Intent?) {
            // Returns early when ItemTouchUIUtilImpl.isFinishingOrDestroyed reports true for this
            // activity, so finish() is not asked for again on a closing screen.
            if (ItemTouchUIUtilImpl.isFinishingOrDestroyed(this@RecommendStickerActivity)) return
            intent?.let {
                if (it.action == "action_close_download_activity") finish()
            }
        }
    }

    override fun createBinding() = ActivityFragmentUnlockBinding.inflate(layoutInflater)
    override fun setupListeners() {
        binding!!.tvTitle.text = getString(R.string.recommend_sticker_title)
        binding!!.ivBack.setOnClickListener { finish() }
    }

    override fun setupViews() {
        // A missing extra becomes an empty string, but the source is passed to the fragment as is
        // and may be null.
        val requestCategory = intent?.getStringExtra("request_key") ?: ""
        val requestSource = intent?.getIntentSource()

        val stickerFragment = StickerListFragment()
        stickerFragment.arguments = Bundle().apply {
            putString("request_key", requestCategory)
            putString("key_source", requestSource)
        }
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.flContent, stickerFragment, "StickerListFragment")
            // commitAllowingStateLoss still commits after the state has been saved, and the
            // fragment swap may then be lost if the activity is later restored.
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
        // This pairs with the registration in setupViews. Without it, the process-wide
        // LocalBroadcastManager keeps the receiver, and through it this activity, alive.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    companion object
}
