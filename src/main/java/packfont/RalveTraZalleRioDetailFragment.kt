package packfont

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ralvetra.RalveTraDetailViewModel

/**
 * Cool-font tab of a theme pack detail screen: shows the pack's cool font by its title.
 */
class RalveTraZalleRioDetailFragment : Fragment() {

    private val detailViewModel by activityViewModels<RalveTraDetailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            text = detailViewModel.ralveTra?.fontContent?.title
        }
}
