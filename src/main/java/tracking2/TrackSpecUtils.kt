/*
 * Moves a TrackSpec between intents and Bundles and labels locks for tracking. A spec travels as
 * the track_spec parcelable, and getTrackSpec copies it into a fresh instance. toBundle flattens
 * it, and fillOpenParams merges that result over open_type into a ParamsBuilder from
 * createInstallBundle.
 */
package tracking2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.base.getIntentSource
import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.plugin.track.TrackSpec
import config.BuildConfig
import install.InstallInfoLookup
import keys.InstallTypes
import params.TrackBundles.ParamsBuilder

/**
 * A missing lock or type 0 counts as free; any other type is ad.
 */
fun lockTypeLabel(lock: Lock?): String {
    return if (lock == null || lock.type == 0) {
        "free"
    } else {
        "ad"
    }
}

fun zalleRioLockLabel(resource: ZalleRioResouce?): String {
    return if (resource == null || !resource.isVip) {
        "free"
    } else {
        "vip_ad"
    }
}

fun putTrackSpec(intent: Intent, trackSpec: TrackSpec?) {
    intent.putExtra("track_spec", trackSpec)
}

/**
 * costCnt -1 marks no cost, which toBundle omits because it keeps only values of 0 or more. An ad
 * lock gives cost_cnt 1.
 */
fun TrackSpec.applyUnlockInfo(lock: Lock) {
    if (lock.type == 0) {
        unlockType = "0"
        costCnt = -1
    } else {
        unlockType = "ad"
        costCnt = 1
    }
}

/**
 * Every listed field is overwritten, even with empty values. Extras are only merged when the
 * source has some, so this spec's own extras stay. A null source leaves this spec unchanged.
 */
fun TrackSpec.copySpec(trackSpec: TrackSpec?) {
    if (trackSpec == null) {
        return
    }
    pageName = trackSpec.pageName
    type = trackSpec.type
    title = trackSpec.title
    key = trackSpec.key
    isTp = trackSpec.isTp
    unlockType = trackSpec.unlockType
    costCnt = trackSpec.costCnt
    unlockList = trackSpec.unlockList
    target = trackSpec.target
    trackSpec.getExtras().takeUnless {
        it.isEmpty()
    }?.also { putAll(it) }
}

fun setPageNameFromIntent(intent: Intent?, trackSpec: TrackSpec?) {
    intent ?: return
    trackSpec ?: return
    trackSpec.pageName = intent.getIntentSource()
}

/**
 * Returns a copy rather than the parceled instance. If the extra is absent the result is a default
 * TrackSpec; null comes back only for a null intent.
 */
fun Intent?.getTrackSpec(): TrackSpec? {
    val intent = this ?: return null
    val parcelableExtra = intent.getParcelableExtra<TrackSpec>("track_spec")
    val trackSpec = TrackSpec()
    trackSpec.copySpec(parcelableExtra)
    return trackSpec
}

fun getTrackSpecFromIntent(intent: Intent?): TrackSpec? = intent.getTrackSpec()

fun createInstallBundle(context: Context): ParamsBuilder {
    val paramsBuilder = ParamsBuilder()
    val info = InstallInfoLookup.Holder.lookup(context)
    // Status 1 means not installed, and the install type is ignored. Otherwise known types map to
    // pro, acme or globex, with two brand types sharing acme, and anything else becomes other.
    if (info.status == 1) {
        paramsBuilder.bundle.putString("installed", "not")
    } else {
        paramsBuilder.bundle.putString(
            "installed",
            if (info.installType == InstallTypes.proInstall) {
                "pro"
            } else if (info.installType == InstallTypes.brandInstall || info.installType == InstallTypes.brandInstallAlt) {
                "acme"
            } else if (info.installType == InstallTypes.partnerInstall) {
                "globex"
            } else {
                "other"
            }
        )
    }
    return paramsBuilder
}

fun ParamsBuilder.fillOpenParams(trackSpec: TrackSpec?) {
    bundle.putString("open_type", BuildConfig.openType)
    // Spec entries are merged after open_type, so an extra named open_type replaces it.
    bundle.putAll(trackSpec.toBundle())
}

fun TrackSpec?.toBundle(): Bundle {
    val bundle = Bundle()
    this?.let {
        // Empty strings are left out, so the bundle carries only fields that were set.
        if (it.pageName.isNotEmpty()) {
            bundle.putString("page_name", it.pageName)
        }
        if (it.type.isNotEmpty()) {
            bundle.putString("type", it.type)
        }
        if (it.title.isNotEmpty()) {
            bundle.putString("title", it.title)
        }
        if (it.key.isNotEmpty()) {
            bundle.putString("key", it.key)
        }
        if (it.isTp.isNotEmpty()) {
            bundle.putString("is_tp", it.isTp)
        }
        if (it.unlockType.isNotEmpty()) {
            bundle.putString("unlock_type", it.unlockType)
        }
        if (it.costCnt >= 0) {
            bundle.putString("cost_cnt", "${it.costCnt}")
        }
        if (it.unlockList.isNotEmpty()) {
            bundle.putString("unlock_list", it.unlockList)
        }
        if (it.target.isNotEmpty()) {
            bundle.putString("target", it.target)
        }
    }
    // Extras are written last, so an extra with a field's key, such as title, overrides that
    // field.
    this?.getExtras()?.takeUnless {
        it.isEmpty()
    }?.also {
        it.entries.forEach { entry ->
            bundle.putString(entry.key, entry.value)
        }
    }
    return bundle
}

fun lockLabel(lock: Lock?): String {
    return if (lock == null || lock.type == 0) {
        "free"
    } else {
        "ad"
    }
}
