/*
 * Copies unlockedType from another State into this one, changing the receiver in place.
 */
@file:JvmName("StateKt")

package com.bralerix.data.model.wallpaper

fun State.set(state: State) {
    unlockedType = state.unlockedType
}
