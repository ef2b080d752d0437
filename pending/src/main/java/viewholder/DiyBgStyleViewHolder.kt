package viewholder

import aipic.AiPicToPicHolder
import app.diy.AiStyleChooseHandler
import databinding.ItemDiyBgAiStyleBinding

/** One AI style in DiyBgStyleAdapter; a click hands its feature item to the style handler. */
class DiyBgStyleViewHolder(val binding: ItemDiyBgAiStyleBinding, listener: AiStyleChooseHandler?) :
    AiPicToPicHolder(binding.root, listener)
