package com.quaberia.diy.theme.res.button.model

import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.data.model.Item

/**
 * Only constructor values take part in equals, hashCode and copy; title, status, flags and
 * buttonInfo do not.
 */
data class DiyButtonItem(
    val key: String,
    val thumbUrl: String,
    val downloadUrl: String,
    val lock: Lock,
) : Item {

    var title = ""
    var status = STATUS_NORMAL
    var hasSelect = false
    var hasLoading = false

    var buttonInfo: ButtonInfo? = null

    /** Url of a keyboard screenshot wearing this button; null when there is none. */
    var screenShot: String? = null

    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_DOWNLOADED = 1
        // The button screen's names: not yet on the device, ready to select, locked, loading.
        const val STATUS_NEED_DOWNLOAD = STATUS_NORMAL
        const val STATUS_SELECTABLE = STATUS_DOWNLOADED
        const val STATUS_NEED_LOCK = 2
        const val STATUS_SHOW_LOADING = 3
    }

    /**
     * True only for key "0" (flat) or "1" (normal).
     */
    val isOldStyle: Boolean
        get() {
            return isFlat || isNormal
        }

    val isFlat: Boolean
        get() {
            return "0" == key
        }

    val isNormal: Boolean
        get() {
            return "1" == key
        }
}
