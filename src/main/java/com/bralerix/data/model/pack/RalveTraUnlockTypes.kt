package com.bralerix.data.model.pack

import com.bralerix.zallerio.model.ZalleRioResouce
import com.kk.wallpaper.pack.WallpaperContent

/** The keyboard row of a pack's unlock list, with the keyboard it unlocks. */
class RalveTraUnlockKeyboard(unlockState: Int?, var theme: KeyboardDetail?) :
    RalveTraUnlockItem(unlockState, "keyboard")

/** The wallpaper row of a pack's unlock list, with the home and lock wallpapers it unlocks. */
class RalveTraUnlockWallpaper(unlockState: Int?, var list: List<WallpaperContent>?) :
    RalveTraUnlockItem(unlockState, "wallpaper")

/** The cool-font row of a pack's unlock list: the font, shown on [preText]. */
class RalveTraUnlockZalleRio(unlockState: Int?, var zalleRioResource: ZalleRioResouce?) :
    RalveTraUnlockItem(unlockState, "cool_font") {
    val preText: String = "Abc"
}
