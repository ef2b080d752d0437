/*
 * Nullable-receiver properties that report, for each of the five lock slots, whether that slot's
 * type is 1. A null group yields false for every slot. JvmName sets the Java class name.
 */
@file:JvmName("DiyThemeLockGroupKt")

package com.quaberia.diy.theme.create.model

// Lock type 1 means the item is unlocked by watching a video.
val DiyThemeLockGroup?.hasBgUnlockForVideo: Boolean
    get() {
        return this?.bgLock?.type == 1
    }
val DiyThemeLockGroup?.hasButtonUnlockForVideo: Boolean
    get() {
        return this?.buttonLock?.type == 1
    }
val DiyThemeLockGroup?.hasFontUnlockForVideo: Boolean
    get() {
        return this?.fontLock?.type == 1
    }
val DiyThemeLockGroup?.hasEffectUnlockForVideo: Boolean
    get() {
        return this?.effectLock?.type == 1
    }
val DiyThemeLockGroup?.hasSoundUnlockForVideo: Boolean
    get() {
        return this?.soundLock?.type == 1
    }
