package com.smartcross.app.model

/**
 * One app of a push message's smart-cross list: how a click opens it (open_type 1 its store page by
 * pkgname and referrer, 2 the web page h5_url) and the id and title its click report carries.
 */
class PushMsgContentSmartCrossList(
    @JvmField val smart_cross_id: Int = 0,
    @JvmField val title: String? = null,
    @JvmField val pkgname: String? = null,
    @JvmField val referrer: String? = null,
    @JvmField val open_type: Int = 0,
    @JvmField val h5_url: String = "",
)
