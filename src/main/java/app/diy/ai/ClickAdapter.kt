package app.diy.ai

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.SwitchLambda

/** A holder whose item clicks go to [listener] (see app.click.ClickHandler kind 4). */
open class ClickAdapter(itemView: View, @JvmField val listener: SwitchLambda?) : RecyclerView.ViewHolder(itemView)
