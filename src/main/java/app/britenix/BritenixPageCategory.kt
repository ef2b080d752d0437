/*
 * Pairs a Britenix content type with an optional title and key for a page category.
 */
package app.britenix

data class BritenixPageCategory(
    val britenixType: BritenixType,
    val title: String?,
    val key: String?
)
