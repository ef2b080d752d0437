package com.bralerix.ui.store.category.model

/** A row of the theme category list that shows its color groups side by side. */
class ColorGroupHorizontalContainer(@JvmField val groups: List<CategoryThumb>)
