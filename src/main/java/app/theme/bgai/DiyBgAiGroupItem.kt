package app.theme.bgai

import com.bralerix.data.model.Item

/**
 * The row of the DIY background list that shows the AI background group and its status.
 */
class DiyBgAiGroupItem : Item
