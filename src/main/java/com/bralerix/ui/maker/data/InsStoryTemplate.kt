/*
 * Carries a story template across a Parcel. writeToParcel writes the four strings, then the layer
 * count, then each layer, and CREATOR reads them back in that same order, so both sides must
 * change together. A null layer list is written as count -1 and comes back null, while an empty
 * list comes back empty.
 */
package com.bralerix.ui.maker.data

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.data.model.Item

/**
 * A story template from the wallpaper feed: a background image ([imgUrl]) and the picture layers
 * placed on it, each in a rectangle given as fractions of the story (x1, y1 to x2, y2).
 */
class InsStoryTemplate(
    var key: String? = null,
    var title: String? = null,
    var thumbUrl: String? = null,
    var imgUrl: String? = null,
    var layers: List<Layer?>? = null,
) : Parcelable, Item {

    class Layer(
        var url: String? = null,
        var x1: Float = 0f,
        var y1: Float = 0f,
        var x2: Float = 0f,
        var y2: Float = 0f,
        var type: Int = 0,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(thumbUrl)
        dest.writeString(imgUrl)
        val list = layers
        /**
         * -1 marks a null list, which createFromParcel tells apart from an empty one.
         */
        dest.writeInt(list?.size ?: -1)
        list?.forEach { layer ->
            dest.writeInt(if (layer == null) 0 else 1)
            if (layer != null) {
                dest.writeString(layer.url)
                dest.writeFloat(layer.x1)
                dest.writeFloat(layer.y1)
                dest.writeFloat(layer.x2)
                dest.writeFloat(layer.y2)
                dest.writeInt(layer.type)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InsStoryTemplate> {
        override fun createFromParcel(source: Parcel): InsStoryTemplate {
            val template = InsStoryTemplate(source.readString(), source.readString(), source.readString(), source.readString())
            val size = source.readInt()
            if (size >= 0) {
                val list = ArrayList<Layer?>(size)
                repeat(size) {
                    if (source.readInt() == 0) {
                        list.add(null)
                    } else {
                        // Kotlin evaluates these arguments left to right, which matches the write
                        // order url, x1, y1, x2, y2, type.
                        list.add(Layer(source.readString(), source.readFloat(), source.readFloat(), source.readFloat(), source.readFloat(), source.readInt()))
                    }
                }
                template.layers = list
            }
            return template
        }

        override fun newArray(size: Int): Array<InsStoryTemplate?> = arrayOfNulls(size)
    }
}
