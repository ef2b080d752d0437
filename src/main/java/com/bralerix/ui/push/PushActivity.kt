package com.bralerix.ui.push

import android.os.Bundle
import com.bralerix.ui.BaseActivity
import com.bralerix.ui.entry.EntryActivity

/**
 * Opened from a push notification: the app opens through [EntryActivity] with the push's extras,
 * and this screen closes.
 */
class PushActivity : BaseActivity() {

    override fun getPageName(): String = "push"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = android.content.Intent(this, EntryActivity::class.java)
        intent.extras?.let { next.putExtras(it) }
        startActivity(next)
        finish()
    }
}
