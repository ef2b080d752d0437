package app.board.module

import android.content.Context
import app.ContextHolder

/**
 * The forward infos kept for the store dialog, each under its key with the time (ms) it expires
 * at, in their own preferences file.
 */
object ForwardStoreDialogUtil {
    private const val PREFS_NAME = "forward_store_info"

    /** Drops every forward info whose expiry time has passed. */
    @JvmStatic
    fun cleanAllExpiredForwardInfo() {
        val context = ContextHolder.getInstance().context ?: return
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        val expired = prefs.all.filter { (_, expiresAt) -> expiresAt is Long && expiresAt <= now }.keys
        if (expired.isEmpty()) return
        prefs.edit().apply { expired.forEach { remove(it) } }.apply()
    }
}
