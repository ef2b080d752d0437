/*
 * Holds one keyboard pack entry (identifiers, a raw zip URL, preview and push images, and a Lock)
 * and moves it between Android components as a Parcelable. writeToParcel writes eight strings and
 * then the lock, and CREATOR reads them back in that exact order, so any field that is added or
 * moved must be changed on both sides together.
 */
package com.bralerix.data.model.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kika.kikaguide.moduleBussiness.Lock

@Keep
data class KeyboardContent(
    val key: String?,
    val title: String?,
    val pkgName: String?,
    val androidRawZipUrl: String?,
    val img: String?, //静态预览图
    val imgGif: String?, //动图
    val pushIcon: String?, //推送小图标
    val pushBanner: String?, //推送通知栏大图
    val lock: Lock?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns imgGif unless it is empty, in which case img is used, and a null imgGif gives null;
     * for example, imgGif "" with img "a.png" gives "a.png".
     */
    fun detailPreviewUrl(): String? = imgGif?.let { if (it.isEmpty()) img else it }

    override fun toString(): String {
        return "KeyboardContent(key=$key, title=$title, pkgName=$pkgName, androidRawZipUrl=$androidRawZipUrl, img=$img, imgGif=$imgGif, pushIcon=$pushIcon, pushBanner=$pushBanner, lock=$lock)"
    }

    override fun writeToParcel(paramParcel: Parcel, paramInt: Int) {
        paramParcel.writeString(key)
        paramParcel.writeString(title)
        paramParcel.writeString(pkgName)
        paramParcel.writeString(androidRawZipUrl)
        paramParcel.writeString(img)
        paramParcel.writeString(imgGif)
        paramParcel.writeString(pushIcon)
        paramParcel.writeString(pushBanner)
        paramParcel.writeParcelable(lock, paramInt)
    }

    companion object CREATOR : Parcelable.Creator<KeyboardContent> {
        /**
         * The argument order must match the write order in writeToParcel, because Parcel reads are
         * positional.
         */
        override fun createFromParcel(paramParcel: Parcel): KeyboardContent {
            return KeyboardContent(
                paramParcel.readString(),
                paramParcel.readString(),
                paramParcel.readString(),
                paramParcel.readString(),
                paramParcel.readString(),
                paramParcel.readString(),
                paramParcel.readString(),
                paramParcel.readString(),
                paramParcel.readParcelable(KeyboardContent::class.java.classLoader)
            )
        }

        override fun newArray(paramInt: Int): Array<KeyboardContent?> {
            return arrayOfNulls(paramInt)
        }
    }
}
