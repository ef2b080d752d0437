/*
 * Generic fragment base that adds nothing to PendingSelectFragment.
 */
package app.theme.list

import androidx.viewbinding.ViewBinding
import app.adcount.PendingSelectFragment

abstract class BaseViewBindingFragment<Bind : ViewBinding> : PendingSelectFragment<Bind>() {
}
