/*
 * Lists letter previews and action rows for a detail screen in one RecyclerView. getItemViewType
 * returns 2 for ZalleRioActionItem and 1 otherwise; onCreateViewHolder inflates the action layout
 * for 2 and the preview layout for anything else, building bindings by hand, and onBindViewHolder
 * fills text and click listeners by holder class. The owner fills items and sets listener
 * directly.
 */
package app.zallerio

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.click.ClickHandler
import app.download.AppEventHandler
import state.CoolFontLetterState as ZalleRioLetterState
import app.util2.ListUtil
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.data.model.Item
import com.bralerix.ui.MultiClickListener
import com.bralerix.widget.RatioCardView
import ui.binding2.ItemZalleRioActionBinding
import ui.binding2.ItemZalleRioPreviewBinding
import ui.listeners.ClickListener

@SuppressLint("NotifyDataSetChanged")
class ZalleRioPreviewAdapter(activity: ZalleRioDetailActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled by the owner, which must notify the adapter after changes; both item kinds share it.
     */
    val items = ArrayList<Item>()
    val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Read only in onCreateViewHolder, so holders created before it is set keep null.
     */
    var listener: AppEventHandler? = null

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ZalleRioActionItem -> 2
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // May be null or of another class; the as? casts below fall back to empty text or ADD.
        val item = ListUtil.getOrNull(position, items)
        when (holder) {
            is ZalleRioLetterHolder -> {
                val letterItem = item as? ZalleRioLetterItem
                val binding = holder.binding
                binding.tvContent.text = letterItem?.text ?: ""

                // Listeners are reset on every bind so a recycled view acts on its current item.
                binding.root.setOnClickListener(ClickHandler(9, holder, letterItem))
            }

            is ZalleRioActionHolder -> {
                val actionItem = item as? ZalleRioActionItem
                val status = actionItem?.status ?: ZalleRioLetterState.ADD
                val binding = holder.binding

                // Branches on ordinal, so reordering ZalleRioLetterState changes labels. Any
                // ordinal other than 0, 2 or 3 shows the apply label.
                val text = when (status.ordinal) {
                    0 -> binding.root.context.getText(R.string.unlock)
                    2 -> {
                        binding.root.context.getText(R.string.download)
                    }

                    3 -> {
                        binding.root.context.getText(R.string.downloading_text)
                    }

                    else -> {
                        binding.root.context.getText(R.string.action_apply_title)
                    }
                }
                binding.btnAction.text = text

                // Root and button get separate listeners with the status captured now; a status
                // change needs a rebind to reach them.
                binding.root.setOnClickListener(ClickListener(8, holder, status))
                binding.btnAction.setOnClickListener(MultiClickListener(11, holder, status))
            }

            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            2 -> {
                // The root must be a CardView, or the cast below throws.
                val view = inflater.inflate(R.layout.item_cool_font_action, parent, false)
                // A layout without btnAction fails here, naming the missing resource.
                val btnAction = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btnAction)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnAction))
                ZalleRioActionHolder(
                    ItemZalleRioActionBinding(view as CardView, btnAction),
                    listener
                )
            }

            else -> {
                // Same hand-built binding for the preview layout, whose root must be a
                // RatioCardView.
                val view = inflater.inflate(R.layout.item_cool_font_preview, parent, false)
                val tvContent = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvContent)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvContent))
                ZalleRioLetterHolder(
                    ItemZalleRioPreviewBinding(view as RatioCardView, tvContent),
                    listener
                )
            }
        }
}
