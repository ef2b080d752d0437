/*
 * Holds a fixed table from theme attribute keys to base resource names, filled once when the class
 * loads, and answers single lookups by key.
 */
package app.theme2;

import androidx.collection.ArrayMap;

/**
 * Maps theme attribute keys to the resource names that hold their values.
 */
public class ThemeAttributeMap {
    /**
     * Every value put here is a String, which the cast in resolveResourceName relies on.
     */
    public static final ArrayMap attributeMap = new ArrayMap<>();

    static {
        // Some keys share a resource name, such as suggestionMenuButton and
        // suggestionMainMenuBack, which both map to more_option_button; putting a key a second
        // time would overwrite its earlier entry.
        attributeMap.put("iconAlphabet", "ic_ime_switcher");
        attributeMap.put("emojiDeleteKeyIcon", "sym_keyboard_delete");
        attributeMap.put("keyboardBackground", "keyboard_background");
        attributeMap.put("keyboardMask", "keyboard_mask");
        attributeMap.put("keyBackground", "btn_keyboard_key");
        attributeMap.put("flatKeyboardDivider", "flat_keyboard_divider_line");
        attributeMap.put("flatDeleteKeyBackground", "btn_keyboard_key_delete");
        attributeMap.put("keyTextColor", "key_text_color");
        attributeMap.put("keyTextInactivatedColor", "key_text_inactivated_color");
        attributeMap.put("keyTextShadowColor", "key_text_shadow_color");
        attributeMap.put("keyHintLetterColor", "key_hint_letter_color");
        attributeMap.put("keyHintLabelColor", "key_hint_label_color");
        attributeMap.put("keyShiftedLetterHintInactivatedColor", "key_shifted_letter_hint_inactivated_color");
        attributeMap.put("keyShiftedLetterHintActivatedColor", "key_shifted_letter_hint_activated_color");
        attributeMap.put("keyPreviewTextColor", "key_preview_text_color");
        attributeMap.put("emojiTabLabelColor", "emoji_tab_label_color");
        attributeMap.put("emojiBaseContainerColor", "emoji_text_color");
        attributeMap.put("emojiFunctionalColor", "key_text_color_functional");
        // This entry maps to a name identical to its key.
        attributeMap.put("emojiCategoryIconStyle", "emojiCategoryIconStyle");
        attributeMap.put("emojiBottomgBgColor", "emoji_bottom_bg_color");
        attributeMap.put("emojiBottomIconNormalColor", "emoji_bottom_icon_normal_color");
        attributeMap.put("emojiBottomBtnPressedBgColor", "emoji_bottom_btn_pressed_bg_color");
        // The three suggestion colors map to names prefixed with SuggestionStripView_, and
        // colorSuggested is the key BoardThemeModule passes to its theme's getColor for the
        // accent.
        attributeMap.put("colorTypedWord", "SuggestionStripView_colorTypedWord");
        attributeMap.put("colorAutoCorrect", "SuggestionStripView_colorAutoCorrect");
        attributeMap.put("colorSuggested", "SuggestionStripView_colorSuggested");
        attributeMap.put("suggestionMenuKeyBackground", "suggestion_menu_key_background");
        attributeMap.put("suggestionMenuHide", "sym_suggestion_menu_hide");
        attributeMap.put("suggestionStripBackground", "keyboard_suggestion_background");
        attributeMap.put("suggestionMenuButton", "more_option_button");
        attributeMap.put("suggestionMenuTheme", "ic_keyboard_theme");
        attributeMap.put("suggestionVoiceButton", "ic_keyboard_bar_vioce");
        attributeMap.put("suggestionStickerButton", "btn_gif_emoji");
        attributeMap.put("suggestionMainMenuBack", "more_option_button");
        attributeMap.put("spacebarTextColor", "spacebar_text_color");
        attributeMap.put("keyPreviewBG", "btn_keyboard_key_functional");
        attributeMap.put("moreKeysKeyboardKeyTextColor", "more_keyboardview_text_color");
        attributeMap.put("keyBackground_InMoreKeysKeyboardView", "btn_keyboard_key_popup");
        attributeMap.put("android_background", "keyboard_popup_panel_background");
        attributeMap.put("keyboardBackgroundVideo", "keyboard_background_video");
        attributeMap.put("topBarReplaceTexting", "topbar_replace_texting");
        // colorMenuBgMask is the other key BoardThemeModule reads, for its menu background mask.
        attributeMap.put("colorMenuBgMask", "menu_bg_mask_color");
    }

    /**
     * Returns null for any key not in the table, since ArrayMap.get yields null for absent keys;
     * for example, iconAlphabet gives ic_ime_switcher.
     */
    public static String resolveResourceName(String key) {
        return (String) attributeMap.get(key);
    }
}
