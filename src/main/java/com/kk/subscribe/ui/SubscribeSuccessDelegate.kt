/*
 * Shows one centred TextView with the subscribe-success string as the whole screen. Callers build
 * the launching intent with createIntent.
 */
package com.kk.subscribe.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.model.ProductConfig
import com.bralerix.plugin.track.TrackSpec

/** The screen shown once the user is subscribed. */
class SubscribeSuccessDelegate : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.subscribe_success)
        })
    }

    /**
     * Because the companion is named, Java callers reach it as
     * SubscribeSuccessDelegate.IntentFactory.createIntent.
     */
    companion object IntentFactory {
        /**
         * Sets the product's sku (null when productConfig is null), the source and the track spec
         * as extras. onCreate here reads none of them.
         */
        fun createIntent(context: Context, productConfig: ProductConfig?, source: String, trackSpec: TrackSpec?): Intent {
            return Intent(context, SubscribeSuccessDelegate::class.java).apply {
                putExtra("sku", productConfig?.sku)
                putExtra("source", source)
                putExtra("track_spec", trackSpec)
            }
        }
    }
}
