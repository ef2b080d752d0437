package selledor

/** The auto-change dialogs and the feed's holder under the names some callers use. */
typealias RalveTraItemPopupWindow = app.selledor.time.SelleDorSettingsDialog

typealias SelleDorSelectDialog = app.selledor.time.SelleDorUnlockDialog

typealias WallpaperItemHolder = wallpaper.feed.WallpaperViewHolder
