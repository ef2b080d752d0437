/*
 * Adapts a BritenixTextItemBinding to BritenixTextViewHolder: each of its four text views is
 * stored once in a field and returned by the matching base getter, so tvName, tvPreview, btnAdd
 * and btnAdded reach the base class unchanged.
 */
package peltelix

import androidx.appcompat.widget.AppCompatTextView
import ui.binding2.BritenixTextItemBinding

class TextHolder(binding: BritenixTextItemBinding) : BritenixTextViewHolder(binding.rootView) {

    companion object {
        const val VIEW_TYPE = 0
    }

    val titleView: AppCompatTextView = binding.tvName

    val subtitleView: AppCompatTextView = binding.tvPreview

    val priceView: AppCompatTextView = binding.btnAdd

    val actionView: AppCompatTextView = binding.btnAdded

    override fun getTvName(): AppCompatTextView = titleView

    override fun getTvPreview(): AppCompatTextView = subtitleView

    override fun getBtnAdd(): AppCompatTextView = priceView

    override fun getBtnAdded(): AppCompatTextView = actionView
}
