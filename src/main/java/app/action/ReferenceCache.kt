package app.action

import org.json.JSONObject
import java.io.File
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Keys and values kept under [key] and written to [storage] when they change; a [CacheUpdater]
 * does the write (TaskRunnable kind 6).
 */
class ReferenceCache(val key: String, val storage: KeyValueFile) {

    /** The keys and their values. */
    class Store {
        val keyValues: MutableMap<String, String> = HashMap()
    }

    /**
     * One set of keys (internal ones or the app's own). [reference] is marked while it holds
     * unsaved changes; [pendingWrite] is the write queued for them, if any.
     */
    class CacheUpdater(val owner: ReferenceCache, val isInternal: Boolean) {
        val pendingWrite = AtomicReference<Runnable?>(null)
        val reference = AtomicMarkableReference(Store(), false)
    }

    /** Writes each set of keys as a JSON object to its own file in [dir]. */
    class KeyValueFile(private val dir: File) {
        fun save(key: String, values: Map<*, *>?, isInternal: Boolean) {
            if (values == null) return
            dir.mkdirs()
            val name = if (isInternal) "$key.internal-keys" else "$key.keys"
            File(dir, name).writeText(JSONObject(values).toString())
        }
    }
}
