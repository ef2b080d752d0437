// Stand-in for an internal class of the AppLovin SDK's mediation debugger
// (com.applovin.impl.mediation.debugger.ui.b.a_2, an ad service not rebuilt here): its screen
// step, handed a context. The stand-in has no debugger screens, so it shows none.
package com.applovin.impl.mediation.debugger.ui.b

import android.content.Context

class a_2 {
    companion object {
        @JvmStatic
        fun b(screen: a_2, context: Context) {
        }
    }
}
