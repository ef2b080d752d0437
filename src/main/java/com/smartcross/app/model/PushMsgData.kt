package com.smartcross.app.model

import com.orm.SugarRecord
import com.orm.dsl.Ignore

/**
 * One push message, stored with Sugar ORM (table PUSH_MSG_DATA, looked up by PUB_ID). Its type
 * (4 removes the stored messages of its pubId, 6 a small banner), trigger condition and time
 * window (start and end, read by timeutil.TimeParser) are stored; its content comes with the
 * message only, and its network precondition is stored as a PushMsgPreCondition of the same pubId.
 */
open class PushMsgData(
    var pubId: Long = 0,
    var msgType: Int = 0,
    var trigCondition: Int = 0,
    var startTime: String? = null,
    var endTime: String? = null,
) : SugarRecord() {
    @Ignore
    var content: PushMsgContent? = null

    /** The stored network precondition of this message, or null when there is none. */
    val preConditionFromDB: PushMsgPreCondition?
        get() = SugarRecord.find(PushMsgPreCondition::class.java, "PUB_ID = ?", pubId.toString()).firstOrNull()

    /** Deletes the records stored with this message (its precondition). */
    fun deleteSubData() {
        SugarRecord.deleteAll(PushMsgPreCondition::class.java, "PUB_ID = ?", pubId.toString())
    }
}

/** A push message's content: the notification it shows and the apps of its smart-cross list. */
class PushMsgContent(
    var pushMsgNotification: PushMsgNotification? = null,
    var smartCrossList: List<PushMsgContentSmartCrossList>? = null,
)

/** The notification of a push message: its small banner image and what a click opens. */
class PushMsgNotification(
    var pub_img_1: String? = null,
    var targetInfo: PushMsgTargetInfo? = null,
)

/** What a push notification's click opens (type 25 is the smart-cross list). */
class PushMsgTargetInfo(var targetType: Int = 0)

/** A stored message's network precondition: 0 none, 1 wifi, 2 mobile, 3 any connected network. */
open class PushMsgPreCondition(var pubId: Long = 0, var network: Int = 0) : SugarRecord()
