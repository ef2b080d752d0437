package com.bralerix.data.model

/** The row a list keeps for a native ad until one is ready to take its place. */
object AdPlaceholderItem : Item
