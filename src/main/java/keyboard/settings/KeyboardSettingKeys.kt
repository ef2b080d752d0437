/*
 * Holds one fixed set of seven string keys, exposed as a static field for Java callers.
 */
package keyboard.settings

object KeyboardSettingKeys {

    @JvmField
    val COOLTEXT_DATA: Set<String> = kotlin.collections.setOf(
        "keyboard_setting",
        "vip_square",
        "kb_emoji",
        "keyboard_sound",
        "kb_cool_font_recom",
        "kb_cool_font_my",
        "keyboard_my_collections"
    )
}
