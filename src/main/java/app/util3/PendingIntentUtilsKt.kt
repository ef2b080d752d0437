/*
 * Creates immutable PendingIntents that start an activity; the plain variant uses request code 0,
 * so calls with equal intents return the same PendingIntent.
 */
@file:JvmName("PendingIntentUtilsKt")

package app.util3

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

fun activityPendingIntent(context: Context, intent: Intent): PendingIntent {
    return activityPendingIntentWithRequestCode(context, intent, 0)
}

fun activityPendingIntentWithRequestCode(context: Context, intent: Intent, requestCode: Int): PendingIntent {
    return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)!!
}
