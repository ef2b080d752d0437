/*
 * Exposes tracking2's TrackSpec helpers to Java as static methods that pass their arguments
 * straight through. Extension receivers such as spec and extra become ordinary first parameters.
 */
package tracking2

import android.content.Context
import android.content.Intent
import com.bralerix.plugin.track.TrackSpec
import com.kika.kikaguide.moduleBussiness.Lock
import params.TrackBundles.ParamsBuilder

/** More callers' names for the functions of TrackSpecUtils.kt. */
object TrackSpecHelper {
    @JvmStatic
    fun mergeIntent(intent: Intent?, spec: TrackSpec?) = setPageNameFromIntent(intent, spec)

    /**
     * spec is nullable here, so the toBundle extension it calls must accept a null receiver.
     */
    @JvmStatic
    fun toExtra(spec: TrackSpec?) = spec.toBundle()

    @JvmStatic
    fun toUnlockList(lock: Lock?) = lockLabel(lock)

    /**
     * Qualified so the call reaches the top-level function, not this method of the same name.
     */
    @JvmStatic
    fun createInstallBundle(context: Context) = tracking2.createInstallBundle(context)

    @JvmStatic
    fun fillOpenParams(extra: ParamsBuilder, spec: TrackSpec?) = extra.fillOpenParams(spec)
}
