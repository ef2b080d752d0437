/*
 * Names of suggestion-strip colors that ColorResourceReader.getColor resolves through
 * suggested_word_color.
 */
package app.theme.resources

object ColorAttributeNames {
    val colorAttributeNames = listOf(
        "SuggestionStripView_colorAutoCorrect",
        "SuggestionStripView_colorSuggested",
        "SuggestionStripView_colorTypedWord",
        "SuggestionStripView_colorValidTypedWord"
    )

}
