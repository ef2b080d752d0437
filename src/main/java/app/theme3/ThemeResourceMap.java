/*
 * Holds a fixed table from theme attribute names to resource names, filled once when the class is
 * loaded. lookup returns the resource name for a theme name, or null when the name is not in the
 * table. Several theme names share one resource name, so the table cannot be read backwards. One
 * entry maps a name to itself.
 */
package app.theme3;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

/**
 * qs主题资源到ime资源的映射
 */
public class ThemeResourceMap {
    /**
     * Raw map: lookup casts each value to String, so any non-String value added later would make
     * lookup throw ClassCastException.
     */
    public final static ArrayMap KEY_MAP = new ArrayMap();


    static {
        // Keyboard-wide icons, background and mask.
        KEY_MAP.put("iconAlphabet", "ic_ime_switcher");
        KEY_MAP.put("emojiDeleteKeyIcon", "sym_keyboard_delete");
        KEY_MAP.put("keyboardBackground", "keyboard_background");
        KEY_MAP.put("keyboardMask", "keyboard_mask");

        // Key backgrounds, the divider, and the key text and hint colors.
        KEY_MAP.put("keyBackground", "btn_keyboard_key");
        KEY_MAP.put("flatKeyboardDivider", "flat_keyboard_divider_line");
        KEY_MAP.put("flatDeleteKeyBackground", "btn_keyboard_key_delete");
        // keyTextColor
        KEY_MAP.put("keyTextColor", "key_text_color");
        // keyTextInactivatedColor
        KEY_MAP.put("keyTextInactivatedColor", "key_text_inactivated_color");
        // uses for shadow of key text.
        // keyTextShadowColor
        KEY_MAP.put("keyTextShadowColor", "key_text_shadow_color");
        // keyHintLetterColor
        KEY_MAP.put("keyHintLetterColor", "key_hint_letter_color");
        // keyHintLabelColor
        KEY_MAP.put("keyHintLabelColor", "key_hint_label_color");
        // keyShiftedLetterHintInactivatedColor
        KEY_MAP.put("keyShiftedLetterHintInactivatedColor", "key_shifted_letter_hint_inactivated_color");
        // keyShiftedLetterHintActivatedColor
        KEY_MAP.put("keyShiftedLetterHintActivatedColor", "key_shifted_letter_hint_activated_color");

        // keyPreviewTextColor
        KEY_MAP.put("keyPreviewTextColor", "key_preview_text_color");

        // emojiTabLabelColor
        KEY_MAP.put("emojiTabLabelColor", "emoji_tab_label_color");
        //emojiBaseContainerColor
        KEY_MAP.put("emojiBaseContainerColor", "emoji_text_color");

        // emojiCategoryIconStyle is stored under the same name on both sides.
        KEY_MAP.put("emojiFunctionalColor", "key_text_color_functional");
        KEY_MAP.put("emojiCategoryIconStyle", "emojiCategoryIconStyle");
        KEY_MAP.put("emojiBottomgBgColor", "emoji_bottom_bg_color");
        KEY_MAP.put("emojiBottomIconNormalColor", "emoji_bottom_icon_normal_color");
        KEY_MAP.put("emojiBottomBtnPressedBgColor", "emoji_bottom_btn_pressed_bg_color");

        // colorTypedWord
        KEY_MAP.put("colorTypedWord", "SuggestionStripView_colorTypedWord");
        // colorAutoCorrect
        KEY_MAP.put("colorAutoCorrect", "SuggestionStripView_colorAutoCorrect");
        // colorSuggested
        KEY_MAP.put("colorSuggested", "SuggestionStripView_colorSuggested");
        // suggestionMenuKeyBackground
        KEY_MAP.put("suggestionMenuKeyBackground", "suggestion_menu_key_background");
        // suggestionMenuHide
        KEY_MAP.put("suggestionMenuHide", "sym_suggestion_menu_hide");
        KEY_MAP.put("suggestionStripBackground", "keyboard_suggestion_background");
        // suggestionMenuButton and suggestionMainMenuBack both map to more_option_button;
        // MenuManager reads suggestionMainMenuBack as its dismiss icon key.
        KEY_MAP.put("suggestionMenuButton", "more_option_button");
        KEY_MAP.put("suggestionMenuTheme", "ic_keyboard_theme");
        KEY_MAP.put("suggestionVoiceButton", "ic_keyboard_bar_vioce");
        KEY_MAP.put("suggestionStickerButton", "btn_gif_emoji");
        KEY_MAP.put("suggestionMainMenuBack", "more_option_button");
        KEY_MAP.put("suggestionLogo", "ic_keyboard_promotion_event");

        // spacebarTextColor
        KEY_MAP.put("spacebarTextColor", "spacebar_text_color");

        // keyPreviewBG
        KEY_MAP.put("keyPreviewBG", "btn_keyboard_key_functional");
        // moreKeysKeyboardKeyTextColor
        KEY_MAP.put("moreKeysKeyboardKeyTextColor", "more_keyboardview_text_color");
        // keyBackground_InMoreKeysKeyboardView
        KEY_MAP.put("keyBackground_InMoreKeysKeyboardView", "btn_keyboard_key_popup");
        // android_background
        KEY_MAP.put("android_background", "keyboard_popup_panel_background");

        // Video background and top bar entries.
        KEY_MAP.put("keyboardBackgroundVideo", "keyboard_background_video");
        KEY_MAP.put("topBarReplaceTexting", "topbar_replace_texting");

        // Key used by MenuManager for the menu background color.
        KEY_MAP.put("colorMenuBgMask", "menu_bg_mask_color");

    }


    @Nullable
    public static String lookup(String name) {
        // Any name not put above gives null, so callers must handle a missing mapping.
        String value = (String) KEY_MAP.get(name);
        return value;
    }
}
