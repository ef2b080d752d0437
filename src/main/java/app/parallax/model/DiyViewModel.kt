package app.parallax.model

/** The DIY maker's view model, under the name the DIY preview's callers use. */
typealias DiyViewModel = rc.CreateThemeViewModel
