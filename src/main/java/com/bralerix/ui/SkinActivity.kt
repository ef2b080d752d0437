package com.bralerix.ui

/**
 * Base of the screens that draw under a transparent status bar (see StatusBarHelper).
 */
abstract class SkinActivity : BaseActivity()
