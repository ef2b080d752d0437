package app.theme.bgai

import com.bralerix.data.model.Item

/**
 * A category header row of the DIY resource lists (fonts, buttons, effects, sounds).
 */
data class CategoryItem(val title: String) : Item
