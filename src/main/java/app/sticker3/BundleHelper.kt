/*
 * Gathers several interface implementations on one class. The companion holds tracking and logging
 * helpers: one builds extras from App.context and sends an event, the other two write log text
 * under a tag. The instance methods are separate entry points reached through the implemented
 * interfaces and share no state. fromBundle rebuilds a Caption by copying only the keys present in
 * the bundle, so the builder keeps its own values for any missing key.
 */
package app.sticker3

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Layout
import app.anr.AnrReportSender
import app.anr.AnrReporter
import com.applovin.exoplayer2.g_2
import com.chartboost.sdk.impl.z6_2
import com.google.firebase.FirebaseCommonRegistrar
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec
import app.wallpaper.Assertions
import listener.BaseListener
import media.BundleStorable
import sdk.UserSettings
import text.Caption
import tracking2.EventTracker
import tracking2.TrackSpecs
import platforminfo.VersionComponent
import java.util.concurrent.TimeUnit

/**
 * Bundle creators, installer package lookup, the ANR feature callback and shared tracking and logging helpers.
 */
class BundleHelper :
    com.facebook.internal.d.a_2,
    VersionComponent.VersionExtractor,
    g_2.a_2,
    BundleStorable.Creator,
    BaseListener {

    companion object {
        fun trackEvent(source: String, spec: TrackSpec, category: String, action: String) {
            // source only names the value in the exception message; a null App.context throws
            // NullPointerException before any event is built.
            val context: Context = App.context ?: throw NullPointerException("$source must not be null")
            val builder = TrackSpecs.createExtra(context)
            // The given spec is merged into the context-based extras before the category and
            // action event is sent.
            TrackSpecs.appendSpec(builder, spec)
            EventTracker.track(category, action, builder)
        }

        /**
         * Joins first and second with no separator, so "load " and "done" give "load done", and
         * logs the result under tag.
         */
        fun logMessage(first: String, second: String, tag: String) =
            Assertions.log(tag, StringBuilder(first).append(second).toString())

        fun logError(source: String?, detail: String, prefix: String, error: Exception, tag: String) {
            // detail only forms the exception message. A null source throws; otherwise prefix
            // followed by the error's string form is logged under tag.
            if (source == null) throw NullPointerException("$detail must not be null")
            z6_2.b(tag, StringBuilder(prefix).append(error).toString())
        }
    }

    /**
     * Returns the installer package name passed through FirebaseCommonRegistrar.a, or an empty
     * string when getInstallerPackageName reports no installer.
     */
    override fun getMinSdkVersionString(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName)?.let { FirebaseCommonRegistrar.a(it) } ?: ""

    override fun f(z: Boolean) {
        when (z) {
            // The class lock and the atomic getAndSet(true) together let only the first true call
            // upload and start the schedule; later calls find uploading already set and do
            // nothing. A false argument has no effect.
            true -> synchronized(AnrReportSender::class.java) {
                if (!AnrReportSender.uploading.getAndSet(true)) {
                    // Pending reports upload only when auto logging is enabled, but the limiter is
                    // scheduled either way, starting at once and repeating every 500 ms.
                    if (UserSettings.isAutoLogEnabled()) { AnrReportSender.uploadAnrReports() }
                    AnrReporter.scheduler.scheduleWithFixedDelay(AnrReporter.reportLimiter, 0L, 500L, TimeUnit.MILLISECONDS)
                }
            }
            false -> {}
        }
    }

    override fun fromBundle_2(bundle: Bundle): g_2 = com.applovin.exoplayer2.h.a.a_2.a_3.a(bundle)

    override fun fromBundle(bundle: Bundle): BundleStorable {
        val builder = Caption.Builder()
        // Text, both alignments and the bitmap are set only when the bundle holds a non-null value
        // for them.
        val text = bundle.getCharSequence(Caption.KEY_TEXT)
        if (text != null) {
            builder.text = text
        }
        val textAlignment = bundle.getSerializable(Caption.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
        if (textAlignment != null) {
            builder.textAlignment = textAlignment
        }
        val multiRowAlignment = bundle.getSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
        if (multiRowAlignment != null) {
            builder.multiRowAlignment = multiRowAlignment
        }
        val bitmap = bundle.getParcelable<Bitmap>(Caption.KEY_BITMAP)
        if (bitmap != null) {
            builder.bitmap = bitmap
        }
        // Line and line type are restored as a pair: if either key is missing, neither is set.
        // Text size and its type at the next pair of keys follow the same rule.
        if (bundle.containsKey(Caption.KEY_LINE) && bundle.containsKey(Caption.KEY_LINE_TYPE)) {
            val line = bundle.getFloat(Caption.KEY_LINE)
            val lineType = bundle.getInt(Caption.KEY_LINE_TYPE)
            builder.line = line
            builder.lineType = lineType
        }
        if (bundle.containsKey(Caption.KEY_LINE_ANCHOR)) {
            builder.lineAnchor = bundle.getInt(Caption.KEY_LINE_ANCHOR)
        }
        if (bundle.containsKey(Caption.KEY_POSITION)) {
            builder.position = bundle.getFloat(Caption.KEY_POSITION)
        }
        if (bundle.containsKey(Caption.KEY_POSITION_ANCHOR)) {
            builder.positionAnchor = bundle.getInt(Caption.KEY_POSITION_ANCHOR)
        }
        if (bundle.containsKey(Caption.KEY_TEXT_SIZE) && bundle.containsKey(Caption.KEY_TEXT_SIZE_TYPE)) {
            val textSize = bundle.getFloat(Caption.KEY_TEXT_SIZE)
            val textSizeType = bundle.getInt(Caption.KEY_TEXT_SIZE_TYPE)
            builder.textSize = textSize
            builder.textSizeType = textSizeType
        }
        if (bundle.containsKey(Caption.KEY_SIZE)) {
            builder.size = bundle.getFloat(Caption.KEY_SIZE)
        }
        if (bundle.containsKey(Caption.KEY_BITMAP_HEIGHT)) {
            builder.bitmapHeight = bundle.getFloat(Caption.KEY_BITMAP_HEIGHT)
        }
        // A stored window color sets windowColorSet to true, but the next check clears it again
        // unless KEY_WINDOW_COLOR_SET is stored as true. For example, a color with no set flag
        // builds with windowColorSet false.
        if (bundle.containsKey(Caption.KEY_WINDOW_COLOR)) {
            builder.windowColor = bundle.getInt(Caption.KEY_WINDOW_COLOR)
            builder.windowColorSet = true
        }
        if (!bundle.getBoolean(Caption.KEY_WINDOW_COLOR_SET, false)) {
            builder.windowColorSet = false
        }
        if (bundle.containsKey(Caption.KEY_VERTICAL_TYPE)) {
            builder.verticalType = bundle.getInt(Caption.KEY_VERTICAL_TYPE)
        }
        if (bundle.containsKey(Caption.KEY_SHEAR_DEGREES)) {
            builder.shearDegrees = bundle.getFloat(Caption.KEY_SHEAR_DEGREES)
        }
        return builder.build()
    }
}
