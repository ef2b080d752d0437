/*
 * Holds a function object used on the unlock path, with branches chosen by the constructor's type
 * code. It can return an unlocked copy of an item, report a save click, show a network-error
 * toast, or test whether a list item is a loading item. Other branches only cast their argument
 * and return Unit.
 */
package peltelix

import android.widget.Toast
import app.ContextHolder
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.Item
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.britenix.list.BritenixViewItem
import tracking2.reportEvent
import tracking2.toBundle

/**
 * Codes 5 and above all go to the else branch. A wrong argument type throws ClassCastException.
 */
class UnlockLambda(val type: Int) : (Any?)->Any?{
    override fun invoke(item: Any?): Any? {
        when(type){
            0 -> {
                val viewItem = item as BritenixViewItem
                return viewItem.copy(unlocked = true)
            }
            1->{
                val trackSpec = item as TrackSpec
                reportEvent(17, "diy_theme_unlock_page","save_click",trackSpec.toBundle())
            }
            2->{
                // This branch only checks the argument's type and then returns Unit.
                item as DiyBgAiItem
            }
            3->{
                val connection = item as Boolean
                if(connection){
                    Toast.makeText(ContextHolder.getInstance().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show()
                }
            }
            4->{
                // Only the cast runs here: no toast is shown, whatever the value.
                val connection = item as Boolean
            }
            else->{
                val listItem=item as Item
                return listItem is LoadingViewItem
            }
        }
        return Unit
    }
}
