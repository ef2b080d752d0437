/*
 * Shows a loading row. Each bind sets the row's bottom margin from a caller-given value and its
 * visibility from a LoadingViewItem, and Factory inflates the binding from the parent's context.
 */
package viewholder.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.LoadingViewItem
import ui.binding2.LoadingBinding2

class LoadingViewHolder : RecyclerView.ViewHolder {

    val binding: LoadingBinding2

    constructor(binding: LoadingBinding2) : super(binding.rootLayout) {
        this.binding = binding
    }

    fun bind(loadingViewItem: LoadingViewItem, bottomMargin: Int) {
        val layoutParams = binding.rootLayout.layoutParams
        val params: ViewGroup.MarginLayoutParams?
        if (layoutParams !is ViewGroup.MarginLayoutParams) {
            params = null
        } else {
            params = layoutParams
        }

        if (params != null) {
            params.bottomMargin = bottomMargin
            // Setting the params back makes the view request a new layout with the changed margin.
            binding.rootLayout.setLayoutParams(params)
        }

        if (loadingViewItem.isLoading) {
            binding.rootLayout.setVisibility(View.VISIBLE)
        } else {
            // INVISIBLE, unlike GONE, keeps the row's space, so the list does not shift when
            // loading stops.
            binding.rootLayout.setVisibility(View.INVISIBLE)
        }
    }

    companion object {

        @JvmField
        val TYPE = 0
    }

    object Factory {

        @JvmStatic
        fun create(parent: ViewGroup): LoadingViewHolder {
            val binding = LoadingBinding2.inflate(LayoutInflater.from(parent.context), parent)
            return LoadingViewHolder(binding)
        }
    }
}
