package theme

/** The theme list's view model, under the name androidx.room.PostedTask (kind 12) gives it. */
typealias ThemeListViewModel = app.theme.list.ThemeListViewModel
