/*
 * Answers LocaleInfo from the JVM defaults, reading them again on every property access.
 */
package app.locale

import java.util.Locale
import java.util.TimeZone

class DefaultLocaleInfo : LocaleInfo {
    override val language: String
        get() = Locale.getDefault().language

    override val timeZoneId: String
        get() = TimeZone.getDefault().id
}
