/*
 * Decides lock status for wallpapers and child items; a null receiver counts as free and never
 * locked.
 */
@file:JvmName("WallpaperKt")

package com.bralerix.data.model.wallpaper

import com.bralerix.selledor.data.SelleDorChildItem

fun Wallpaper?.isFree(): Boolean {
    return if (this == null) {
        true
    } else lock.type == 0
}

fun Wallpaper?.isLocked(): Boolean {
    return if (this == null) {
        false
    } else lock.type == 1 && state.unlockedType != 1
}

/**
 * Differs from the Wallpaper check: lock.type 1 with unlockedType 2 gives false here but true
 * there.
 */
fun SelleDorChildItem?.isLocked(): Boolean {
    return if (this == null) {
        false
    } else lock.type == 1 && state.unlockedType == 0
}
