/*
 * Groups five Lock values, one each for background, button, font, effect and sound, and each
 * starts as Lock(0). Equality compares all five with Lock's own equals. The hash combines them in
 * the same order with the usual 31 multiplier. Two separate groups holding equal locks are
 * therefore equal and hash alike. All fields are mutable, so a group's hash changes whenever a
 * lock is replaced.
 */
package com.quaberia.diy.theme.create.model

import com.kika.kikaguide.moduleBussiness.Lock

class DiyThemeLockGroup {
    var bgLock: Lock = Lock(0)
    var buttonLock: Lock = Lock(0)
    var fontLock: Lock = Lock(0)
    var effectLock: Lock = Lock(0)
    var soundLock: Lock = Lock(0)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DiyThemeLockGroup) return false
        val that: DiyThemeLockGroup = other
        if (bgLock != that.bgLock) return false
        if (buttonLock != that.buttonLock) return false
        if (fontLock != that.fontLock) return false
        if (effectLock != that.effectLock) return false
        if (soundLock != that.soundLock) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bgLock.hashCode()
        result = 31 * result + buttonLock.hashCode()
        result = 31 * result + fontLock.hashCode()
        result = 31 * result + effectLock.hashCode()
        result = 31 * result + soundLock.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiyThemeLockGroup(bgLock=$bgLock, buttonLock=$buttonLock, fontLock=$fontLock, effectLock=$effectLock, soundLock=$soundLock)"
    }

}
