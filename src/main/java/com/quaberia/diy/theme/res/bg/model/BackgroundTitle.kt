/*
 * Header row in a background list, holding display text and key.
 */
package com.quaberia.diy.theme.res.bg.model

import com.bralerix.data.model.Item

data class BackgroundTitle(val text: String, val key: String) : Item
