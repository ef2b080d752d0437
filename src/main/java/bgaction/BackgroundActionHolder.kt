package bgaction

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.SwitchLambda

/** A row of the DIY background list that offers an action (gallery or camera); a tap hands its item to [onAction]. */
open class BackgroundActionHolder(view: View, @JvmField val onAction: SwitchLambda?) : RecyclerView.ViewHolder(view)
