package stickercontent

import android.content.Intent
import com.bralerix.model.Sticker2.StickerGroup

/** The extras the sticker pack page is started with: the pack ("group") and whether it is already added ("contains"). */
class StickerIntent(intent: Intent?) {
    @JvmField val group: StickerGroup? = intent?.getParcelableExtra("group")
    @JvmField val contains: Boolean = intent?.getBooleanExtra("contains", false) ?: false
}
