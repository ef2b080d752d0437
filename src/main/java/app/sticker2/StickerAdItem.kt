/*
 * Wraps a possibly null ViewAd as a list row with a mutable visible flag; equals and hashCode use
 * only ad, so visible never affects equality.
 */
package app.sticker2

import app.ads5.ViewAd

class StickerAdItem(val ad: ViewAd?) : StickerListItem {
  var visible = true

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StickerAdItem) return false

    if (ad != other.ad) return false

    return true
  }

  override fun hashCode(): Int {
    return ad?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "StickerAdViewItem(ad=$ad)"
  }
}
