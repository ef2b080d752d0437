package app.tracking2

import android.content.Intent
import app.util5.CommonUtils
import com.bralerix.data.model.pack.RalveTraItem
import com.bralerix.plugin.track.TrackSpec
import com.kika.kikaguide.moduleBussiness.Lock
import tracking2.lockTypeLabel
import tracking2.setPageNameFromIntent

/**
 * Tracking of a resource (keyboard, wallpaper, cool font) unlocked or applied inside a theme pack:
 * the spec names the pack (title, key) and the resource's type as its subtype.
 */
fun createTrackSpec(subtype: String?, ralveTra: RalveTraItem): TrackSpec = TrackSpec().apply {
    type = "supertheme"
    putExtra("subtype", subtype.orEmpty())
    title = ralveTra.title.orEmpty()
    key = ralveTra.key.orEmpty()
}

fun setLockType(spec: TrackSpec, lock: Lock) {
    spec.unlockList = lockTypeLabel(lock)
}

fun attachIntentInfo(intent: Intent, spec: TrackSpec) {
    setPageNameFromIntent(intent, spec)
}

fun reportApplySuccess(intent: Intent, spec: TrackSpec) {
    CommonUtils.trackDetailSubpageApply(intent, spec)
}

fun reportUnlockSuccess(intent: Intent, spec: TrackSpec) {
    CommonUtils.trackDetailSubpageUnlock(intent, spec)
}
