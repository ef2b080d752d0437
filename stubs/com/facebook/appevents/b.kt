// Stand-in for com.facebook.appevents.b, a class no served package holds: the Facebook SDK's start-up
// steps that its app-events code runs on its executors, by kind. With no Facebook servers here, none of
// them has work to do.
package com.facebook.appevents

class b(@JvmField val kind: Int) : Runnable {
    override fun run() {
    }
}
