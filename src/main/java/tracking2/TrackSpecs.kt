/*
 * Static Java aliases for tracking2's TrackSpec functions. toParams, toExtras, toReportParams and
 * toBundle all return the same spec.toBundle() result, and newExtra and createExtra both return
 * createInstallBundle(context).
 */
package tracking2

import android.content.Context
import android.content.Intent
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.zallerio.model.ZalleRioResouce
import com.kika.kikaguide.moduleBussiness.Lock
import params.TrackBundles.ParamsBuilder

/** Callers' names for the functions of TrackSpecUtils.kt. */
object TrackSpecs {
    @JvmStatic
    fun toParams(spec: TrackSpec?) = spec.toBundle()

    @JvmStatic
    fun toExtras(spec: TrackSpec?) = spec.toBundle()

    @JvmStatic
    fun toReportParams(spec: TrackSpec?) = spec.toBundle()

    /**
     * spec.toBundle() has an explicit receiver, so it resolves to the extension rather than to
     * this one-argument member and does not recurse.
     */
    @JvmStatic
    fun toBundle(spec: TrackSpec?) = spec.toBundle()

    @JvmStatic
    fun zalleRioUnlockList(resource: ZalleRioResouce?) = zalleRioLockLabel(resource)

    @JvmStatic
    fun applyLock(spec: TrackSpec, lock: Lock) = spec.applyUnlockInfo(lock)

    @JvmStatic
    fun attachIntent(intent: Intent, spec: TrackSpec) = putTrackSpec(intent, spec)

    /**
     * This call can stay unqualified because this object has no member named createInstallBundle.
     */
    @JvmStatic
    fun newExtra(context: Context) = createInstallBundle(context)

    @JvmStatic
    fun createExtra(context: Context) = createInstallBundle(context)

    @JvmStatic
    fun appendSpec(extra: ParamsBuilder, spec: TrackSpec?) = extra.fillOpenParams(spec)
}
