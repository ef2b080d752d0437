package app.theme.bgai

/**
 * The AI row of the DIY background list under the name the click, save and AI status handlers
 * give it; the adapter and the picker's result callback call it [BackgroundCurrentEntry].
 */
typealias DiyBgAiGroupItem = BackgroundCurrentEntry
