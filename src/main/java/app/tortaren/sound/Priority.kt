package app.tortaren.sound

import android.content.Context
import androidx.fragment.app.Fragment
import app.tortaren.bind.Updatable

/**
 * Base of the old theme creator's pages (sounds, button styles). A host activity that is
 * [Updatable] is kept in [updatable], which the pages call when their list scrolls.
 */
abstract class Priority : Fragment() {
    @JvmField
    var updatable: Updatable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Updatable) {
            updatable = context
        }
    }
}
