/*
 * Keeps the new-theme red-dot state in volatile in-memory fields, so a write on one thread is seen
 * on others. It also holds the preference keys that showKeyboardJob uses to persist that state;
 * isRedEnabled counts a null flag as off.
 */
package app.newtheme

/**
 * 新主题“小红点”的展示状态，持久化到 PreferenceUtils2，并用内存缓存减少磁盘读。
 */
object NewThemePrefs {


    /** 上次展示小红点的时间戳（内存缓存）；0 表示未从磁盘加载 */
    @Volatile
    var lastShowTime: Long = 0L

    /** 当前应展示的展示次数（内存缓存） */
    @Volatile
    var showCount: Int? = null

    /** 是否处于展示小红点状态（默认 true） */
    @Volatile
    var redEnabled: Boolean? = true


    /** 是否处于展示小红点状态 */
    fun isRedEnabled(): Boolean = this.redEnabled == true

    var enabledBackup: Boolean? = null
    var enabledCache: Boolean? = null

    /** SharedPreference 键名：上次显示时间 */
    internal const val PREF_KEY_NEW_THEME_RED_TIME = "pref_new_theme_red_show_time"

    /** SharedPreference 键名：是否处于展示状态 */
    internal const val PREF_KEY_NEW_THEME_RED_ENABLE = "pref_new_theme_red_enable"

    /** SharedPreference 键名：当前展示次数 */
    internal const val PREF_KEY_NEW_THEME_RED_COUNT = "pref_new_theme_red_count"


}
