/*
 * Holds one tracking record as nine fixed fields plus a lazily created Bundle of free-form string
 * extras, and can travel between components as a Parcelable. The parcel constructor reads the
 * fields back in exactly the order writeToParcel writes them, ending with the extras bundle.
 * equals and hashCode cover only the nine fixed fields, never the extras. reset returns every
 * field to its default and empties the extras, so one instance can be reused.
 */
package com.bralerix.plugin.track

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.core.os.bundleOf

@Keep
class TrackSpec() : Parcelable {

    var pageName: String = ""

    var type: String = ""

    var title: String = ""

    var key: String = ""

    var isTp: String = ""

    var unlockList: String = ""

    /**
     * Starts at -1, and reset puts it back to -1; it is the only non-string field and is written
     * to the parcel as an int.
     */
    var costCnt: Int = -1

    var unlockType: String = ""

    var target: String = ""

    /**
     * The Bundle is created on first touch; writeToParcel, reset and every extras method go
     * through it.
     */
    private val extrasBundle by lazy { bundleOf() }

    /**
     * An empty key is dropped without error. A null value is stored as null. Returns this so calls
     * can be chained.
     */
    fun putExtra(key: String, value: String?): TrackSpec {
        if (key.isEmpty()) return this
        extrasBundle.putString(key, value)
        return this
    }

    /**
     * Bundle.getString with a default gives "" both for an absent key and for a key stored with a
     * null value.
     */
    fun getExtra(key: String): String = extrasBundle.getString(key, "")

    /**
     * Unlike putExtra, this does not skip empty keys; existing keys are overwritten.
     */
    fun putAll(map: Map<String, String>) {
        map.forEach {
            extrasBundle.putString(it.key, it.value)
        }
    }

    /**
     * Builds a fresh map on each call, so changing it does not touch the bundle; null values come
     * back as "".
     */
    fun getExtras(): Map<String, String> {
        val extras = mutableMapOf<String, String>()
        for (key in extrasBundle.keySet()) {
            extras[key] = extrasBundle.getString(key, "")
        }
        return extras
    }

    /**
     * A null string in the parcel becomes "". The read bundle is merged into this instance's own
     * bundle rather than replacing it.
     */
    constructor(parcel: Parcel) : this() {
        pageName = parcel.readString().orEmpty()
        type = parcel.readString().orEmpty()
        title = parcel.readString().orEmpty()
        key = parcel.readString().orEmpty()
        isTp = parcel.readString().orEmpty()
        unlockList = parcel.readString().orEmpty()
        costCnt = parcel.readInt()
        unlockType = parcel.readString().orEmpty()
        target = parcel.readString().orEmpty()
        val extras = parcel.readBundle(TrackSpec::class.java.classLoader)
        extras?.let {
            this.extrasBundle.putAll(it)
        }
    }

    /**
     * The write order must stay in step with the parcel constructor, or fields would be read into
     * the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageName)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(key)
        parcel.writeString(isTp)
        parcel.writeString(unlockList)
        parcel.writeInt(costCnt)
        parcel.writeString(unlockType)
        parcel.writeString(target)
        parcel.writeBundle(extrasBundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun reset() {
        pageName = ""
        type = ""
        title = ""
        key = ""
        isTp = ""
        unlockList = ""
        costCnt = -1
        unlockType = ""
        target = ""
        extrasBundle.clear()
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unpacking looks up.
     */
    companion object CREATOR : Parcelable.Creator<TrackSpec> {
        override fun createFromParcel(parcel: Parcel): TrackSpec {
            return TrackSpec(parcel)
        }

        override fun newArray(size: Int): Array<TrackSpec?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "TrackSpec(extras=${extrasBundle}\', pageName=\'${pageName}\', type=\'${type}\', title='${title}', key='${key}', isTp='${isTp}', unlockType='${unlockType}', costCnt=${costCnt}, unlockList='${unlockList}', target='${target}')"
    }

    /**
     * Two specs that differ only in their extras compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackSpec) return false

        if (pageName != other.pageName) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (key != other.key) return false
        if (isTp != other.isTp) return false
        if (unlockType != other.unlockType) return false
        if (costCnt != other.costCnt) return false
        if (unlockList != other.unlockList) return false
        if (target != other.target) return false

        return true
    }

    /**
     * Folds the same nine fields as equals with the usual 31 multiplier, so equal specs hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = pageName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + isTp.hashCode()
        result = 31 * result + unlockType.hashCode()
        result = 31 * result + costCnt
        result = 31 * result + unlockList.hashCode()
        result = 31 * result + target.hashCode()
        return result
    }
}
