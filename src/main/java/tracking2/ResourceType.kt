/*
 * Names resource kinds together with the string sent for each in tracking. Some names differ from
 * their values, and NONE is sent as 0.
 */
package tracking2

enum class ResourceType(val value: String) {
    KEYBOARD("keyboard"),
    THEME_PACK("ralvetra"),
    WALLPAPER("wallpaper"),
    ICON("icon"),
    WIDGET("widget"),
    COOL_FONT("cool_font"),
    BRITENIX("britenix"),
    TEXT_ART("talletor"),
    TEXT_ART_NEW("newtextart"),
    QUOTE("quote"),
    FONT("font"),
    STICKER_FONT("sticker_font"),
    WATER_MARK("watermark"),
    NONE("0"),
    HIGHLIGHT("highlight"),
    SUPERTHEM("supertheme"),
    STICKER("sticker"),
    SOUND("sound"),
    PUZZLE_WALLPAPER("puzzle_wallpaper"),
    AUTO_WALLPAPER("auto_wallpaper")
}
