package category

/** The DIY lists' category header row, as [app.category.CategoryViewHolder]. */
typealias CategoryViewHolder = app.category.CategoryViewHolder
