/*
 * Pairs a Sound with its Lock so they can be used together as an Item.
 */
package com.quaberia.diy.theme.res.sound.model

import com.kika.kikaguide.moduleBussiness.Lock
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.data.model.Item

data class DiySoundItem(val sound: Sound, val lock: Lock) : Item
