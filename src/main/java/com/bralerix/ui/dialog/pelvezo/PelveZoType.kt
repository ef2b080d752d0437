package com.bralerix.ui.dialog.pelvezo

import android.os.Parcelable

/** The occasion the app exchange dialog is shown on: PelveZoApply or PelveZoStay. */
sealed class PelveZoType : Parcelable
