/*
 * Handles unlock clicks and network errors on the theme detail screen: kind 0 opens the unlock
 * dialog, and any other kind shows or hides the error state from a Boolean.
 */
package app.theme.detail

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import editor.UnlockDialogFragment
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity
import databinding.ThemeStyle2Binding

class UnlockDialogHandler(private val activity: ThemeDetailStyle2Activity, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> p1.let {
      val view: View = it as View
      val bundle = Bundle()
      bundle.putInt("key_type", 0)
      val unlockDialogFragment = UnlockDialogFragment()
      unlockDialogFragment.arguments = bundle
      // The dialog is stored before it is shown, so ThemeUiStateHandler can find it while it is
      // open and change its type instead of opening another dialog.
      activity.presenter = unlockDialogFragment
      val supportFragmentManager: FragmentManager =
              activity.supportFragmentManager
      unlockDialogFragment.showSafely(supportFragmentManager, "UnlockDialog")
    }
            else -> p1.let {
      val ham = it as Boolean
      if (ham) {
        val toast = Toast.makeText(
                activity,
                R.string.connection_error_network,
                0
        )
        toast.show()
      }
      val statusBinding = activity.binding as ThemeStyle2Binding
      // The error view follows the flag both ways, so false also hides it; the toast appears only
      // for true.
      statusBinding.statusView.setErrorVisible(ham)
    }
        }
        return Unit
    }
}
