/*
 * Holds a function object whose behaviour is fixed by the type code given at construction. Each
 * call casts its argument to the type that branch expects. It then either returns a computed value
 * or does a side effect and returns Unit. The branches clear an item's unlocked flag, report an
 * exit click, ask for the file directory to be cleared, show a network-error toast, test an ad
 * record's age and test the kind of a list item.
 */
package peltelix

import android.widget.Toast
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.model.SubscribeHeader
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.britenix.list.BritenixViewItem
import app.theme.action.FileDeleter
import ads.AdRecord
import app.ContextHolder
import customtheme.CustomThemeInfo
import tracking2.reportEvent
import tracking2.toBundle
import android.os.SystemClock

/**
 * An argument of the wrong type fails the cast in its branch with ClassCastException. Every code
 * other than 0 to 6 takes the else branch.
 */
class ActionLambda(val type: Int) : (Any?)->Any?{
    override fun invoke(item: Any?): Any? {
        when(type){
            0 -> {
                val viewItem = item as BritenixViewItem
                return viewItem.copy(unlocked = false)
            }
            1->{
                val trackSpec = item as TrackSpec
                reportEvent(1, "diy_theme_page","exit_click",trackSpec.toBundle())
            }
            2->{
                item as CustomThemeInfo
                // Branches 2 and 3 behave the same: the cast only checks the argument, and then
                // true is posted.
                FileDeleter.clearFileDirLiveData.postValue(true)
            }
            3->{
                item as CustomThemeInfo
                FileDeleter.clearFileDirLiveData.postValue(true)
            }
            4->{
                val connection = item as Boolean
                if(connection){
                    Toast.makeText(ContextHolder.getInstance().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show()
                }
            }
            5->{
                val record=item as AdRecord
                // true once the ad is older than 3,000,000 ms
                return SystemClock.elapsedRealtime() - record.createdAt > 3000000L
            }
            6->{
                val listItem=item as Item
                return listItem is LoadingViewItem
            }
            else->{
                val listItem=item as Item
                return listItem is SubscribeHeader
            }
        }
        // The side-effect branches (1 to 4) fall through to here and return Unit.
        return Unit
    }
}
