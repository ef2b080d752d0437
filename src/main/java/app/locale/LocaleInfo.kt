package app.locale

/**
 * The interface to provide the current [TimeZone] id and [Locale] language.
 */
interface LocaleInfo {

    /**
     * 用户当前时区的标识符。
     */
    val timeZoneId: String

    /**
     * 用户当前所使用的语言。
     */
    val language: String
}
