@file:JvmName("DiyResourceItems")

package com.quaberia.diy.theme.res.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.Lock
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem

/** The items of every section, in section order; null sections or items give nothing. */
fun List<DiyResourceSection>?.getAllItems(): List<DiyResourceItem> =
    this?.flatMap { it.items ?: emptyList() } ?: emptyList()

fun List<DiyResourceItem>.toDiyBackgroundList(groupTitle: String): List<DiyBackgroundItem> = map {
    DiyBackgroundItem(
        it.title ?: "",
        it.type,
        it.thumbUrl ?: "",
        it.key ?: "",
        it.diyContent ?: DiyItemContent(null, it.type),
        it.authorId,
        it.lock ?: Lock(0),
    ).apply { this.groupTitle = groupTitle }
}

fun List<DiyResourceItem>.toDiyButtonList(): List<DiyButtonItem> = map {
    DiyButtonItem(it.key ?: "", it.thumbUrl ?: "", it.diyContent?.resourceURL ?: "", it.lock ?: Lock(0))
        .apply { title = it.title ?: "" }
}

/** Server sounds are downloaded packs (type 5, as the sound lists and players take them), named by their key. */
fun List<DiyResourceItem>.toDiySoundList(): List<DiySoundItem> = map {
    val sound = Sound().apply {
        name = it.key
        title = it.title
        type = 5
        icon = it.thumbUrl
        preview = it.thumbUrl
        download_url = it.diyContent?.resourceURL
    }
    DiySoundItem(sound, it.lock ?: Lock(0))
}

/** Ids start at 1: 0 is the "no effect" entry that the effect list puts first. */
fun List<DiyResourceItem>.toDiyButtonEffectList(): List<ButtonEffectItem> = mapIndexed { index, it ->
    ButtonEffectItem().apply {
        itemId = index + 1
        itemType = it.type
        key = it.key
        title = it.title
        previewIcon = it.thumbUrl
        downloadUrl = it.diyContent?.resourceURL
        lock = it.lock ?: Lock(0)
    }
}

/** A sound's picture without an online preview: the drawable its icon names, else the plain sound image. */
fun Sound.getLocalSoundDrawable(context: Context): Drawable? {
    val iconName = icon
    val iconId = if (iconName == null) 0 else context.resources.getIdentifier(iconName, "drawable", context.packageName)
    return ContextCompat.getDrawable(context, if (iconId == 0) R.drawable.sound_item_img else iconId)
}
