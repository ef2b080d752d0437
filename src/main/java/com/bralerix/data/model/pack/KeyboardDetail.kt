/*
 * Gathers keyboard data from either of two source models into one parcelable value whose fields,
 * apart from the lock, are never null. Each missing string becomes empty and a missing zip size
 * becomes zero.
 */
package com.bralerix.data.model.pack

import android.os.Parcelable
import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.data.model.common.ResourceItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class KeyboardDetail(
    val name: String = "",
    val pkgName: String = "",
    val previewImg: String = "",
    val key: String = "",
    val authorName: String = "",
    val authorAvatar: String = "",
    val zipUrl: String = "",
    val zipSize: Long = 0,
    val pushIcon: String = "",
    val pushBanner: String = "",
    val lock: Lock? = null
) : Parcelable {

    companion object {
        /**
         * Always returns a value. When the theme content or the author is null, every field taken
         * from it falls back; for example, no author gives an empty name and avatar.
         */
        fun from(resItem: ResourceItem): KeyboardDetail {
            val themeContent = resItem.themeContent
            val author = resItem.author
            return KeyboardDetail(
                resItem.title ?: "",
                resItem.pkgName ?: "",
                // Falls back to the static image when the GIF url is empty
                themeContent?.imgGif?.ifEmpty { themeContent.img } ?: "",
                resItem.key ?: "",
                author?.name ?: "",
                author?.photoUrl ?: "",
                themeContent?.androidRawZipUrl ?: "",
                themeContent?.noadZipSize ?: 0,
                themeContent?.pushIcon ?: "",
                themeContent?.pushBanner ?: "",
                resItem.lock
            )
        }

        /**
         * Returns null if the item or its theme content is absent. Otherwise author name and
         * avatar are always empty, the zip size is always zero, and the preview comes from the
         * theme content's detail preview url.
         */
        fun from(item: RalveTraItem?): KeyboardDetail? {
            item ?: return null
            val themeContent = item.themeContent ?: return null
            return KeyboardDetail(
                themeContent.title ?: "",
                themeContent.pkgName ?: "",
                themeContent.detailPreviewUrl() ?: "",
                themeContent.key ?: "",
                "",
                "",
                themeContent.androidRawZipUrl ?: "",
                0,
                themeContent.pushIcon ?: "",
                themeContent.pushBanner ?: "",
                item.lock
            )
        }
    }
}
