package app.puzzle2

/** The puzzle editor's view model, under the name the activity-result code uses. */
typealias PuzzleEditViewModel = PuzzleWallpaperViewModel
