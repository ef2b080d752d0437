package aigenerated

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diy.background.BackgroundClickHandler
import app.dispatch.SwitchLambda
import diy.ai.adapter.DiyBgAiAdapter
import ui.binding2.DiyAiGeneratedBinding

/** The row of generated AI backgrounds in the DIY background list. */
class AiGeneratedViewHolder(val binding: DiyAiGeneratedBinding, clickListener: SwitchLambda?) :
    RecyclerView.ViewHolder(binding.root) {

    val generatedAdapter = DiyBgAiAdapter()

    /** The background list's click handler, whose fragment applies a tapped AI background (SwitchLambda kind 15). */
    @JvmField
    var itemListener: BackgroundClickHandler? = null

    init {
        binding.rvGenerated.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvGenerated.adapter = generatedAdapter
    }
}
