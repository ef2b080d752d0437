package com.bralerix.data.model.common

import com.bralerix.data.model.dataset.PageSectionItem

/** A section of a store page, used as a category: its title and key. */
data class Category(val title: String?, val key: String?) {
    companion object {
        fun from(section: PageSectionItem): Category = Category(section.title, section.key)
    }
}
