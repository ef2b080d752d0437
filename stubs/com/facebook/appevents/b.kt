// Stand-in for com.facebook.appevents.b, a class no served package holds: the Facebook SDK's app
// events tasks, picked by kind; 0 reads the analytics user id store.
package com.facebook.appevents

class b(@JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            c_2.a()
        }
    }
}
