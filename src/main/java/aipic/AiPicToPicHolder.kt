package aipic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.ai.data.AiPicToPicFeatureItem

/** A holder of one AI style; a click on it hands its feature item to [callback]. */
open class AiPicToPicHolder(
    view: View,
    @JvmField val callback: ((AiPicToPicFeatureItem) -> Any?)?
) : RecyclerView.ViewHolder(view)
