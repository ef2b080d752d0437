/*
 * Holds the media for one wallpaper: a single image URL, an image list that Gson fills from the
 * "image_list" key, a video URL, or gravity and parallax scene objects. The type is Parcelable so
 * it can be passed between Android components. writeToParcel and the CREATOR must handle the
 * fields in the same order.
 */
package com.bralerix.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.kk.parallax3d.model.Parallax
import com.tallatro.jbox2d.BoxElements

import com.google.gson.annotations.SerializedName

@Keep
data class WallpaperResContent(
    val imageUrl: String? = null,
    @SerializedName("image_list") val imageList: List<String>? = null,
    val videoUrl: String? = null,
    val gravityImage: BoxElements? = null,
    val parallax: Parallax? = null
) : Parcelable {

    /**
     * Returns true only for a non-null, non-empty list. An empty list counts as not auto.
     */
    fun isAuto(): Boolean {
        return imageList != null && imageList.isNotEmpty()
    }

    /**
     * Any one of video, gravity or parallax content marks it as live, whatever imageUrl holds.
     * Because of this, isAuto and isLive can both be true.
     */
    fun isLive(): Boolean {
        return videoUrl != null || gravityImage != null || parallax != null
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in this order: imageUrl, imageList, videoUrl, gravityImage, parallax.
     * createFromParcel reads them back in the same order, so a change on one side must be made on
     * the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeStringList(imageList)
        dest.writeString(videoUrl)
        dest.writeParcelable(gravityImage, flags)
        dest.writeParcelable(parallax, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WallpaperResContent> {
            override fun createFromParcel(parcel: Parcel): WallpaperResContent {
                return WallpaperResContent(
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readParcelable(WallpaperResContent::class.java.classLoader),
                    parcel.readParcelable(WallpaperResContent::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<WallpaperResContent?> = arrayOfNulls(size)
        }
    }
}
