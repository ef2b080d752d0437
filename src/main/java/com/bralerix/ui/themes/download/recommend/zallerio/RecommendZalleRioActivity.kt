/*
 * Shows a ZalleRio list fragment as the recommend cool font screen, and closes it on the local
 * close-download broadcast. Unlike its sibling screens, setupViews registers downloadReceiver
 * before building the fragment. It then passes the "request_key" extra under "extra_category_key"
 * with a fixed category name and puts the fragment into flContent. onDestroy unregisters the
 * receiver, and this class has no companion object.
 */
package com.bralerix.ui.themes.download.recommend.zallerio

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

import app.privolio.ZalleRioListFragment

class RecommendZalleRioActivity : BindingActivity<ActivityFragmentUnlockBinding>() {

    /**
     * Despite its name, the receiver reacts only to "action_close_download_activity" and just
     * calls finish().
     */
    private val downloadReceiver = object : BroadcastReceiver (){
        override fun onReceive(context: Context?, intent: Intent?) {
            // Returns early when ItemTouchUIUtilImpl.isFinishingOrDestroyed reports true for this
            // activity.
            if (ItemTouchUIUtilImpl.isFinishingOrDestroyed(this@RecommendZalleRioActivity)) return
            intent?.let {
                if (it.action == "action_close_download_activity") finish()
            }
        }
    }

    override fun createBinding() = ActivityFragmentUnlockBinding.inflate(layoutInflater)
    override fun setupListeners() {
        binding!!.tvTitle.text = getString(R.string.recommend_zallerio_title)
        binding!!.ivBack.setOnClickListener { finish() }
    }

    override fun setupViews() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_close_download_activity")
        // The receiver is registered before the fragment transaction, so a broadcast sent while
        // that transaction runs can already close the screen.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            downloadReceiver,
            intentFilter
        )
        // A missing extra becomes an empty string before it reaches the fragment.
        val requestCategory = intent?.getStringExtra("request_key") ?: ""
        val bundle = bundleOf(
            "extra_category_key" to requestCategory,
            "extra_category_name" to "recommend_cool_font"
        )

        val zalleRioFragment = ZalleRioListFragment()
        zalleRioFragment.arguments = bundle
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.flContent, zalleRioFragment, "ZalleRioListFragment")
            // The commit is allowed after state saving, and the swap may then be lost on restore.
            commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // This matches the registration in setupViews, so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(downloadReceiver)
        super.onDestroy()
    }
}
