/*
 * Plain holder for a loading row; it binds nothing and only exposes viewType.
 */
package feed.action

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val viewType = 0
    }
}
