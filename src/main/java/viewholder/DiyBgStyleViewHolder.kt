package viewholder

import aipic.AiPicToPicHolder
import com.bralerix.data.ai.data.AiPicToPicFeatureItem
import databinding.ItemDiyBgAiStyleBinding

/** One AI style in DiyBgStyleAdapter; a click hands its feature item to the adapter's listener. */
class DiyBgStyleViewHolder(val binding: ItemDiyBgAiStyleBinding, listener: ((AiPicToPicFeatureItem) -> Any?)?) :
    AiPicToPicHolder(binding.root, listener)
