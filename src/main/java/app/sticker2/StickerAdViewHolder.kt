/*
 * Keeps the AdPageBinding so the adapter can show an ad in its adContainer.
 */
package app.sticker2

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.AdPageBinding

class StickerAdViewHolder(val binding: AdPageBinding) : RecyclerView.ViewHolder(binding.root) {
  companion object {
    val DEFAULT_STATE = 0
  }
}
