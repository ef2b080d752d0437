/*
 * Binds a mixed list of tryout chat rows in a RecyclerView. Each item's viewType picks the holder
 * built in onCreateViewHolder, and onBindViewHolder fills it by holder type. Title rows show one
 * of two strings chosen by superTheme plus a formatted time. DIY rows forward clicks to
 * clickListener, and ad rows size their container and show the attached ad. Titles and ad
 * containers are both capped at 70 percent of the screen width.
 */
package app.tryout

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.tryout.holder.TryoutAdViewHolder
import app.tryout.holder.TryoutDiyViewHolder
import app.tryout.holder.TryoutTitleViewHolder
import app.ui.base.setDebouncedClickListener
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Multiple
import com.bralerix.data.model.keyboard.TryoutKeyboardAd
import com.bralerix.data.model.keyboard.TryoutKeyboardTitle
import com.bralerix.utils.app.AppConstants
import ui.binding2.TryoutCharAdItemBinding
import ui.binding2.TryoutCharTitleItemBinding

class ThemeTryoutAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read directly by getItemCount and getItemViewType. The adapter never notifies
     * itself, so callers must notify after changing it.
     */
    val items = ArrayList<Multiple>()

    /**
     * Called with the bound item on a debounced DIY row click; when null, clicks do nothing.
     */
    var clickListener: ((Multiple?) -> Any?)? = null

    /**
     * Read at bind time, so a change only affects rows bound afterwards.
     */
    var superTheme: Boolean = false

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is TryoutTitleViewHolder) {
            // A holder whose item is of another type keeps whatever it showed when it was last
            // bound.
            val title = item as? TryoutKeyboardTitle
            if (title != null) {
                val binding = holder.binding
                val resources = binding.root.resources
                val titleView = binding.tvChatTitle
                if (superTheme) {
                    titleView.text = resources.getString(R.string.tryout_super_theme_chat_title_content)
                } else {
                    titleView.text = resources.getString(R.string.tryout_chat_title_content)
                }
                val context = binding.root.context
                binding.tvChatTime.text = context.getString(R.string.tryout_title_time_format, title.time)
                // For a 1080 px wide screen this gives a maximum width of 756 px.
                titleView.maxWidth = (AppConstants.getScreenWidth(context) * 0.7f).toInt()
            }
        } else if (holder is TryoutDiyViewHolder) {
            // Set on every bind, replacing the previous listener and capturing the item at this
            // position at bind time.
            holder.itemView.setDebouncedClickListener {
                clickListener?.invoke(item)
            }
        } else if (holder is TryoutAdViewHolder) {
            val ad = item as? TryoutKeyboardAd
            if (ad != null) {
                val binding = holder.binding
                val width = (AppConstants.getScreenWidth(binding.root.context) * 0.7f).toInt()
                val container = binding.adContainer
                // The cast throws if adContainer's parent supplies a different LayoutParams type.
                val params = container.layoutParams as FrameLayout.LayoutParams
                params.width = width
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                container.layoutParams = params
                // With no ad, show is not called and the container is cleared.
                if (ad.ad == null) container.removeAllViews()
                ad.ad?.show(container)
            }
        }
    }

    // View type 1 is a native ad, 2 a DIY keyboard entry, anything else a title.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> TryoutAdViewHolder(
                TryoutCharAdItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            2 -> TryoutDiyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tryout_char_diy_keyboard_item, parent, false) as LinearLayout
            )
            else -> TryoutTitleViewHolder(
                TryoutCharTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
