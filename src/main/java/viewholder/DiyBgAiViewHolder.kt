package viewholder

import app.diy.ai.ClickAdapter
import app.dispatch.SwitchLambda
import databinding.ItemDiyBgAiGeneratedChildBinding

/** One generated AI background in DiyBgAiAdapter. */
class DiyBgAiViewHolder(val binding: ItemDiyBgAiGeneratedChildBinding, listener: SwitchLambda?) :
    ClickAdapter(binding.root, listener)
