package com.bralerix.ui.detail

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A detail page shown as a bottom sheet; DeferredAction kind 4 opens its sheet fully expanded on a clear background. */
open class DetailSheetFragment : BottomSheetDialogFragment()
