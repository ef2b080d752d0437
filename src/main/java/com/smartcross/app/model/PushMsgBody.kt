package com.smartcross.app.model

/** The push server's answer: an error code (0 is success), its message, and the push message. */
class PushMsgBody(
    var errorCode: Int = 0,
    var errorMsg: String? = null,
    var data: PushMsgData? = null,
)
