/*
 * Holds static state for the emoji egg feature: several flags, a show counter and 24 drawable IDs
 * for the egg images. resetEmojiPrefs clears three of these in-memory values. It writes matching
 * false or 0 values under three preference keys, all in a single AppStorage.putAll call.
 */
package emoji;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.utils.app.AppStorage;

import java.util.HashMap;

/**
 * 表情彩蛋相关的状态标记与资源。
 */
public class EmojiEggConfig {

    /**
     * resetEmojiPrefs does not touch this flag, so it keeps its value across a reset.
     */
    public static boolean emojiEggEnabled;

    /** 用户是否已进入过表情区域。 */
    public static boolean emojiHasEntered;

    /** gif API 模式是否已变更。 */
    public static boolean gifApiModeChanged;

    /** 彩蛋展示次数。 */
    public static int eggShowCount;

    /**
     * resetEmojiPrefs also leaves this flag unchanged.
     */
    public static boolean emojiEggPending;

    /**
     * resetEmojiPrefs leaves this flag unchanged as well.
     */
    public static boolean emojiEggUnlocked;

    /** 24 张彩蛋图片的 drawable 资源 ID。 */
    public static final int[] EGG_DRAWABLE_IDS = {
            R.drawable.emoji_egg_001, R.drawable.emoji_egg_002, R.drawable.emoji_egg_003,
            R.drawable.emoji_egg_004, R.drawable.emoji_egg_005, R.drawable.emoji_egg_006,
            R.drawable.emoji_egg_007, R.drawable.emoji_egg_008, R.drawable.emoji_egg_009,
            R.drawable.emoji_egg_010, R.drawable.emoji_egg_011, R.drawable.emoji_egg_012,
            R.drawable.emoji_egg_013, R.drawable.emoji_egg_014, R.drawable.emoji_egg_015,
            R.drawable.emoji_egg_016, R.drawable.emoji_egg_017, R.drawable.emoji_egg_018,
            R.drawable.emoji_egg_019, R.drawable.emoji_egg_020, R.drawable.emoji_egg_021,
            R.drawable.emoji_egg_022, R.drawable.emoji_egg_023, R.drawable.emoji_egg_024,
    };

    // 将表情相关的标记与偏好项重置为初始状态
    public static void resetEmojiPrefs() {
        // 1) 清理内存中的标记
        emojiHasEntered = false;
        // 2) 重置相关偏好项
        HashMap<String, Object> pref = new HashMap<>();

        // a) 首次进入表情区域标记
        pref.put("pref_emoji_has_entered", false);

        // b) API 模式变更标记
        gifApiModeChanged = false;
        // The in-memory flag and its stored key are cleared together so the two agree after the
        // reset.
        pref.put("pref_emoji_gif_api_mode_changed", false);

        // c) 展示次数
        eggShowCount = 0;
        // The counter is stored as the integer 0, matching the int field above.
        pref.put("pref_emoji_egg_show_count", 0);

        // 3) 一次性持久化
        AppStorage.putAll(pref);
    }
}
