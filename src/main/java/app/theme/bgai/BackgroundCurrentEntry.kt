package app.theme.bgai

import com.bralerix.data.model.Item

/**
 * The row of the DIY background list that holds the current AI backgrounds; hasSelect marks it
 * selected.
 */
class BackgroundCurrentEntry(var hasSelect: Boolean = false) : Item
