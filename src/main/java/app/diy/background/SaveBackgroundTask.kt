/*
 * Cleans a string for use as a file name. Traced: "My  Theme?" loses "?", its spaces become
 * "My__Theme", and that collapses to "My_Theme" before trimming.
 */
package app.diy.background

 class SaveBackgroundTask {
    internal fun sanitizeFileName(input: String): String {
        // 移除非法字符
        val sanitized = input.replace("[<>:\"/\\\\|?*]".toRegex(), "")
        // 替换空格为下划线（可选）
        val withUnderscores = sanitized.replace(' ', '_')
        // 压缩连续的下划线
        val compressed = withUnderscores.replace("_+".toRegex(), "_")
        // 去除首尾空白
        return compressed.trim { it <= ' ' }
    }
}
