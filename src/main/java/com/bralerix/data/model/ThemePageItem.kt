/*
 * Wraps a dataset PageItem as a list Item.
 */
package com.bralerix.data.model

import com.bralerix.data.model.dataset.PageItem

data class ThemePageItem(val pageItem: PageItem) : Item
