package app.tryout.holder

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ui.binding2.TryoutCharAdItemBinding
import ui.binding2.TryoutCharTitleItemBinding

/** A chat title row of the try-out screen. */
class TryoutTitleViewHolder(val binding: TryoutCharTitleItemBinding) : RecyclerView.ViewHolder(binding.root)

/** An ad row of the try-out screen. */
class TryoutAdViewHolder(val binding: TryoutCharAdItemBinding) : RecyclerView.ViewHolder(binding.root)

/** The row that offers to make a DIY keyboard. */
class TryoutDiyViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view)
