package app.board

import android.view.View
import com.bralerix.ui.entry.EntryActivity
import com.bralerix.ui.main.MainActivity

/**
 * The keyboard panels' "more" buttons, [kind] picking the panel. Kind 1: the cool font panel
 * opens the app's cool font store (main tab 2, its pending page 1).
 */
class MoreClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val context = view.context
                val intent = MainActivity.IntentBuilder.createIntent(context, 2, 1)
                context.startActivity(EntryActivity.wrapIntent(context.applicationContext, intent))
            }
        }
    }
}
