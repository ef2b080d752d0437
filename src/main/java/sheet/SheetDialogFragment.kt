package sheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet dialog whose sheet DeferredAction opens fully expanded on a clear background. */
open class SheetDialogFragment : BottomSheetDialogFragment()
