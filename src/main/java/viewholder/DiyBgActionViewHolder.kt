package viewholder

import app.dispatch.SwitchLambda
import bgaction.BackgroundActionHolder
import databinding.ItemDiyAiActionViewHolderBinding

/** The gallery or camera entry in DiyBgAiAdapter; a click hands its BackgroundActionItem to the listener. */
class DiyBgActionViewHolder(val binding: ItemDiyAiActionViewHolderBinding, listener: SwitchLambda?) :
    BackgroundActionHolder(binding.root, listener)
