/*
 * List item holding a nullable ad and a show flag starting true.
 */
package com.bralerix.data.model

import app.ads5.ViewAd

data class NativeAdItem(var ad: ViewAd?) : Item {
    var hasShow = true
}
