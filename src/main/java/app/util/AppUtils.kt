// Reaches into internals of kotlinx.coroutines, okio and the Facebook SDK
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.util

import adsession.EventTransport
import adsession.KeyboardController
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLUtils
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ContextHolder
import com.facebook.Profile
import com.facebook.ProfileManager
import com.google.common.base.Predicate
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.lock
import com.bralerix.effect.ParticleSystem
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.KikShareActivity
import com.bralerix.utils.app.FloatUtils
import app.effect.particle.RandomPolarInitializer
import app.effect.particle.RandomRotationInitializer
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.StackFrameContinuation
import kotlinx.coroutines.flow.ThrowingCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import effect.animation.FadeEffect
import effect.animation.ScaleEffect
import okhttp3.internal.parseHexDigit
import okio.Buffer
import okio.SegmentedByteString
import org.json.JSONObject
import app.services.ServiceManager
import app.services.ServiceType
import app.tracking.KeyboardPrefs
import share.ShareLink
import app.subtype.SubtypeSwitcher
import tracking2.applyUnlockInfo
import tracking2.zalleRioLockLabel
import java.io.FileOutputStream
import java.io.InputStream
import java.io.Reader
import java.io.StringWriter
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A singleton of helpers that mostly stand alone. The links between them are toCanonicalHost
 * parsing through decodeIpv6, openLink falling back to startActivitySafely, checkStarted ending in
 * checkNotFinished, and every particle effect scaling by getDensity. wallpaperResId and density
 * are caches filled on first use, where 0 means not yet computed.
 */
object AppUtils {

    @JvmField
    var instance: AppUtils? = null

    @JvmField
    var logTag = "AdPack"

    @JvmField
    var enabled = false

    @JvmField
    var active = false


    /**
     * Reads the remaining characters of a Reader into a String
     */
    fun readText(reader: Reader): String {
        // Copies in 8192-character chunks until read returns -1. A reader with nothing left gives
        // an empty string, and the reader is not closed here, so the caller must close it.
        val buffer = CharArray(8192)
        val out = StringWriter()
        var read: Int
        // also stores the count before the comparison, so each pass writes only the characters
        // actually read.
        while (reader.read(buffer).also { read = it } >= 0) {
            out.write(buffer, 0, read)
        }

        return out.toString()
    }


    /**
     * Returns the index of the segment that holds byte position [pos]
     */
    fun findIndex(byteString: SegmentedByteString, pos: Int): Int {
        // The directory holds cumulative sizes, so search for pos + 1
        val value = pos + 1
        // Example: segments of sizes 3, 4 and 3 give a directory starting 3, 7, 10. pos 2 searches
        // for 3, an exact hit at index 0. pos 3 searches for 4, misses, and ends with low = 1, the
        // second segment. Only the first segments.size directory entries are searched.
        var low = 0
        var high = byteString.segments.size - 1
        while (low <= high) {
            // Infix ushr binds looser than +, so this is (high + low) shifted right by one, an
            // unsigned halving that stays non-negative even if the sum overflows.
            val mid = high + low ushr 1
            val cmp = byteString.directory[mid].compareTo(value)
            if (cmp < 0) {
                low = mid + 1
            } else if (cmp <= 0) {
                return mid
            } else {
                high = mid - 1
            }
        }
        // On a miss, low is the first entry greater than value, and that entry's segment contains
        // pos.
        return low
    }


    /**
     * Open the link in Kik, or Kik's store page when no app can handle it
     */
    fun openLink(activity: KikShareActivity, shareLink: ShareLink) {
        val url = shareLink.getUrl();
        // Builds a VIEW intent for the share URL. If the package manager lists any activity for
        // it, that activity is started directly.
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        intent.addFlags(2097152)
        val manager = activity.packageManager
        // Resolution is checked before starting, so a missing handler leads to the store page
        // instead of an exception.
        val info = manager.queryIntentActivities(intent, 0)
        val itemFound = if (info.size > 0) 1 else 0
        if (itemFound == 1) {
            activity.startActivity(intent)
        } else {
            // The store URI is tried once directly. If no activity handles it, it is tried once
            // more through startActivitySafely, which only prints the second failure.
            try {
                activity.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=kik.android")
                    )
                )
            } catch (anfe: android.content.ActivityNotFoundException) {
                startActivitySafely(activity,
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=kik.android")
                    )
                )
            }

        }
    }

    /**
     * Show short toast
     */
    fun showToast(activity: AppCompatActivity, textId: Int) {
        // The application context is used, so the toast keeps no reference to the activity.
        Toast.makeText(activity.applicationContext, textId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Removes the items after [endList] that match the filter, then all items
     * from [startList] up to (not including) [endList].
     */
    fun <T> removeMatching(list: MutableList<T>, filter: Predicate<T>, startList: Int, endList: Int) {
        // The tail is filtered first, from the last index downwards. Each removal therefore shifts
        // only elements already visited, and the indices from startList to endList stay valid for
        // the second loop.
        for (i in list.size - 1 downTo  endList + 1) {
            if (filter.apply(list[i])) {
                list.removeAt(i)
            }
        }
        // Example: [a, b, c, d, e, f] with startList 1, endList 3 and a filter matching f becomes
        // [a, b, c, d, e], then [a, d, e]. The element at endList itself is never tested or
        // removed.
        for (i2 in endList - 1 downTo startList) {
            list.removeAt(i2)
        }
    }

    /**
     * Call startActivity, printing any exception instead of throwing it.
     *
     * @param context Context
     * @param intent Intent
     */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent) {
        // The ActivityNotFoundException clause comes before the general one. Both only print the
        // stack trace, so the caller cannot tell whether the start succeeded.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Call startActivity, printing any exception instead of throwing it.
     *
     * @param fragment Fragment
     * @param intent Intent
     */
    fun startFragmentActivitySafely(fragment: Fragment, intent: Intent) {
        // Starts through the fragment. If the fragment is not attached to a host,
        // Fragment.startActivity throws IllegalStateException, which is caught and printed like
        // any other exception.
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Starts [block] undispatched in [scope] and returns its result, or
     * COROUTINE_SUSPENDED when it or its children are still running.
     */
    fun <T> callSafely(
        scope: ScopeCoroutine<T>,
        receiver: ScopeCoroutine<T>,
        block: suspend ScopeCoroutine<T>.() -> T
    ): Any? {
        // The block runs on the current thread with receiver as its receiver and scope as its
        // completion. A synchronous throw is wrapped as CompletedExceptionally so it takes the
        // same completion path as a normal result.
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, scope)
        } catch (e: Throwable) {
            CompletedExceptionally(e, false)
        }

        // A block that suspended will later resume scope itself, so nothing is completed here.
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        // makeCompletingOnce records the result on the scope job. COMPLETING_WAITING_CHILDREN
        // means child coroutines are still active, and the scope finishes when they end.
        val state = scope.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) {
            return COROUTINE_SUSPENDED
        }
        // Runs only once the state is final, before the result is unboxed or the failure is
        // rethrown to the caller.
        scope.afterCompletionUndispatched()
        if (state is CompletedExceptionally) {
            // A failure stored by the block or by a child is rethrown as is, without wrapping.
            throw state.cause
        }
        return state.unboxState()
    }

    fun toCanonicalHost(host: String): String? {
        // Only an IPv6 literal can contain a colon, so any host with one takes the address path.
        // Brackets are dropped by narrowing the range passed to decodeIpv6, not by taking a
        // substring.
        if (host.contains(":")) {
            val address: InetAddress? = if (host.startsWith("[") && host.endsWith("]"))
                decodeIpv6(host, 1, host.length - 1)
            else
                decodeIpv6(host, 0, host.length)
            // decodeIpv6 returns null for malformed input, so the whole host is rejected.
            if (address == null) {
                return null
            }
            // InetAddress.getByAddress returns an Inet4Address for an IPv4-mapped 16-byte input.
            // That is why a 4-byte array can appear here, and it is then printed in dotted form.
            val byteArray = address.address
            if (byteArray.size == 16) {
                // Find the longest run of zero groups, which is written as "::"
                var longestRunLength = 0
                // Runs are measured in bytes. A run must cover at least 4 bytes, that is two zero
                // groups, to be compressed. A later run replaces the current one only if it is
                // strictly longer, so the first of two equal runs wins.
                var longestRunOffset = -1
                var offset = 0
                while (offset < byteArray.size) {
                    var runEnd: Int = offset
                    // runEnd moves forward one two-byte group at a time while both bytes are zero,
                    // and runEnd < 16 stops it at the end of the array.
                    while (runEnd < 16 && byteArray[runEnd].toInt() == 0 && byteArray[runEnd + 1].toInt() == 0) {
                        runEnd += 2
                    }
                    val runLength = runEnd - offset
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunLength = runLength
                        longestRunOffset = offset
                    }
                    // Skips past the nonzero group that ended the run, so scanning always stays on
                    // group boundaries.
                    offset = runEnd + 2
                }
                val buffer = Buffer()
                var index: Int = 0
                while (index < byteArray.size) {
                    // Example: ::1 has a 14-byte run at offset 0. One separator is written here
                    // and index jumps to 14. The last group then writes its own leading separator
                    // followed by 1, giving ::1. When the run reaches the end, index becomes 16
                    // and the second separator is written here instead.
                    if (index == longestRunOffset) {
                        buffer.writeByte(58)
                        index += longestRunLength
                        if (index == 16) {
                            buffer.writeByte(58)
                        }
                    } else {
                        if (index > 0) {
                            buffer.writeByte(58)
                        }
                        // Each group is rebuilt from its two bytes as an unsigned 16-bit value and
                        // written in hex without leading zeros.
                        val group = ((byteArray[index].toInt() and 0xff) shl 8) or (byteArray[index + 1].toInt() and 0xff)
                        buffer.writeHexadecimalUnsignedLong(group.toLong())
                        index += 2
                    }
                }
                // readUtf8 drains the buffer, so the Buffer is used once and left empty.
                return buffer.readUtf8()
            } else if (byteArray.size == 4) {
                return address.hostAddress
            } else {
                throw AssertionError(
                    android.support.v4.media.d.h(
                        '\'',
                        "Invalid IPv6 address: '",
                        host
                    )
                )
            }
        } else {
            try {
                // IDN.toASCII converts international labels to their ASCII form and throws
                // IllegalArgumentException on invalid input, which makes the method return null
                // below. Lowercasing uses Locale.US, so the result does not depend on the device
                // locale.
                val lowercase =
                    IDN.toASCII(host).lowercase(Locale.US)
                // An empty result, any control or non-ASCII character, or any of the listed
                // characters rejects the host. Null is returned rather than a partly cleaned
                // value.
                if (lowercase.isEmpty()) {
                    return null
                }
                for (c in lowercase) {
                    if (c <= '\u001f' || c >= '\u007f') {
                        return null
                    }
                    if (" #%/:?@[\\]".indexOf(c) != -1) {
                        return null
                    }
                }
                return lowercase
            } catch (e: IllegalArgumentException) {
                return null
            }

        }
    }


    /**
     * Cache for getWallpaperResId; 0 means not yet looked up.
     */
    @JvmField
    var wallpaperResId = 0

    /**
     * Get the id of the bundled "wallpaper" drawable, cached after the first lookup
     * @param resources Resources
     * @return id of wallpaper resource, or the keyboard background if there is none
     */
    fun getWallpaperResId(resources: Resources?): Int {
        if (wallpaperResId != 0) {
            return wallpaperResId
        }
        // The local variable shadows the field, and the field is written only at the end through
        // this.
        var wallpaperResId = 0
        // A null resources makes !! throw, and the catch turns that into the keyboard_background
        // fallback. As a result, a bad lookup still yields a usable drawable id.
        try {
            wallpaperResId =
                resources!!.getIdentifier(
                    "wallpaper",
                    "drawable",
                    "com.ikeyboard.theme.silver.pink.minny"
                )
            // getIdentifier returns 0 when that package has no drawable named wallpaper.
            if (wallpaperResId == 0) {
                wallpaperResId =
                    R.drawable.keyboard_background
            }
        } catch (e: Exception) {
            wallpaperResId =
                R.drawable.keyboard_background
        }

        // The fallback is cached as well, so later calls return it even when given different
        // resources.
        this.wallpaperResId = wallpaperResId
        return wallpaperResId
    }

    /**
     * Runs [block] in [resource] without dispatching, with the thread context of
     * [resource] installed while it starts.
     */
    suspend fun <T, V> useResource(
        resource: CoroutineContext,
        cause: V,
        countOrElement: Any?,
        block: suspend (V) -> T
    ): T = suspendCoroutineUninterceptedOrReturn { continuation ->
        val oldState = updateThreadContext(resource, countOrElement)
        // The thread context of resource is installed before the block starts and restored in
        // finally. It is undone whether the block returns, suspends or throws. COROUTINE_SUSPENDED
        // returned here tells suspendCoroutineUninterceptedOrReturn that the caller suspends until
        // continuation is resumed.
        try {
            block.startCoroutineUninterceptedOrReturn(cause, StackFrameContinuation(continuation, resource))
        } finally {
            restoreThreadContext(resource, oldState)
        }
    }

    fun checkStarted(adSession: KeyboardController) {
        // started is checked before finished, so a session that never started reports "not
        // started" even when it is also finished.
        if (!adSession.started) {
            throw IllegalStateException("AdSession is not started")
        }
        checkNotFinished(adSession)
    }

    fun requireNonNull(obj: Any?, msg: String) {
        // Only null is rejected here; empty strings and other values pass.
        if (obj == null) {
            throw IllegalArgumentException(msg)
        }
    }


    fun requireNotEmpty(str: String?, msg: String) {
        // TextUtils.isEmpty is true both for null and for a zero-length string, so both throw.
        if (TextUtils.isEmpty(str)) {
            throw IllegalArgumentException(msg)
        }
    }

    fun checkNotFinished(adSession: KeyboardController) {
        // Called on its own or at the end of checkStarted; a finished session always throws here.
        if (adSession.finished) {
            throw IllegalStateException("AdSession is finished")
        }
    }

    fun buildZalleRioTrackSpec(pageName: String, resouce: ZalleRioResouce?): TrackSpec {
        // type is always cool_font. title, key, unlock list, target and isTp are filled only when
        // resouce is not null, while applyUnlockInfo runs in both cases.
        val type = "cool_font"
        val spec = TrackSpec()
        spec.pageName = pageName
        spec.type = type
        if (resouce != null) {
            spec.title = resouce.preview
            spec.key = resouce.id
            spec.unlockList = zalleRioLockLabel(resouce)
            spec.target = "0"
            spec.isTp = "0"
        }
        spec.applyUnlockInfo(resouce.lock())
        return spec
    }


    /**
     * Compile both shaders and link them; returns 0 if any step fails
     */
    fun createShaderProgram(vertexshadercode: String, fragmentshadercode: String): Int {
        // Needs a current GL context on the calling thread. Each shader is compiled and checked on
        // its own. A compile failure deletes the shader and sets its handle to 0, the same value
        // glCreateShader returns when creation fails.
        var vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        if (vertexShader != 0) {
            GLES20.glShaderSource(vertexShader, vertexshadercode);
            GLES20.glCompileShader(vertexShader);
            val status = IntArray(1)
            GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] == GLES20.GL_FALSE) {
                GLES20.glDeleteShader(vertexShader)
                vertexShader = 0;
            }
        }

        var fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
        if (fragmentShader != 0) {
            GLES20.glShaderSource(fragmentShader, fragmentshadercode);
            GLES20.glCompileShader(fragmentShader);
            val status = IntArray(1)
            GLES20.glGetShaderiv(fragmentShader, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] == GLES20.GL_FALSE) {
                GLES20.glDeleteShader(fragmentShader)
                fragmentShader = 0;
            }
        }

        // A program is created only when both shaders compiled.
        if (vertexShader != 0 && fragmentShader != 0) {
            val program = GLES20.glCreateProgram()
            if (program != 0) {
                GLES20.glAttachShader(program, vertexShader)
                GLES20.glAttachShader(program, fragmentShader)
                GLES20.glLinkProgram(program)
                val linkStatus = IntArray(1)
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
                // The shaders are deleted right after a successful link. GL keeps them alive while
                // they are attached to the program, so only the program handle has to be freed
                // later.
                if (linkStatus[0] > 0) {
                    GLES20.glDeleteShader(vertexShader)
                    GLES20.glDeleteShader(fragmentShader)
                    return program
                }
                GLES20.glDeleteProgram(program)
            }
        }
        // Reached on any failure. Deleting handle 0 is silently ignored by GL, so shaders that
        // were set to 0 need no check.
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
        return 0;
    }

    fun checkArgument(b: Boolean) {
        // Throws with no message, so callers get no detail about which argument failed.
        if (!b) {
            throw IllegalArgumentException()
        }
    }

    fun checkEntry(key: Object?, value: Object?) {
        // The key is checked first, so an entry where both are null reports the key.
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        } else if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }


    fun checkNonNegative(x: Int, msg: String) {
        if (x < 0) {
            throw IllegalArgumentException(android.support.v4.media.d.i(x, msg, " cannot be negative but was: "))
        }
    }

    fun copyStream(input: InputStream, output: FileOutputStream): Long {
        // Returns the number of bytes copied, or 0 for an empty input. Neither stream is closed
        // here.
        val buffer = ByteArray(8192)
        var bytesRead: Int
        var total: Long = 0

        while (input.read(buffer).also { bytesRead = it } >= 0) {
            output.write(buffer, 0, bytesRead)
            total += bytesRead.toLong()
        }

        return total
    }


    fun decodeIpv6(input: String, pos: Int, limit: Int): InetAddress? {
        // Example: 1::2 writes group 1 to bytes 0-1. The :: reserves bytes 2-3 and sets
        // delimiterOffset to 4. Group 2 lands in bytes 4-5. The copy at the end then moves bytes
        // 4-5 to 14-15 and zeroes bytes 4-13.
        var pos = pos
        val address = ByteArray(16)
        var delimiterOffset = -1
        var addressByteIndex = 0
        var groupOffset = -1

        while (true) {
            if (pos >= limit) {
                // We've reached the end of the string.
                break
            }
            if (addressByteIndex == address.size) {
                // The address is too long.
                return null
            }

            // Detect a "::" at the current position.
            if (pos + 2 <= limit && input.startsWith("::", pos)) {
                // There's a "::" in the input. There is only one allowed per address.
                if (delimiterOffset != -1) {
                    return null
                }
                // The two reserved bytes stand for the zero group that :: always implies, and
                // delimiterOffset marks where the groups written after it begin.
                addressByteIndex += 2
                delimiterOffset = addressByteIndex
                if (pos + 2 == limit) {
                    // "::" is the end of the string. We're done.
                    break
                }
                // After ::, the loop goes straight to reading the next group without expecting
                // another colon.
                pos += 2
            } else if (addressByteIndex != 0) {
                // If this isn't the first group, we require a ':' delimiter.
                if (input.startsWith(":", pos)) {
                    pos++
                } else if (input.startsWith(".", pos)) {
                    // An IPv4 mapped address: rewind to the start of the previous group and parse it as IPv4.

                    val ipv4StartIndex = addressByteIndex - 2
                    // groupOffset still points at the digits just parsed as hex, such as the 1 in
                    // ::ffff:1.2.3.4. Those digits are parsed again as decimal, starting at the
                    // two bytes that group used.
                    var ipv4ByteIndex = ipv4StartIndex
                    var ipv4Pos = groupOffset
                    while (ipv4Pos < limit) {
                        if (ipv4ByteIndex == address.size) {
                            // There are too many groups.
                            return null
                        }

                        if (ipv4ByteIndex != ipv4StartIndex) {
                            // If this isn't the first group, we require a '.' delimiter.
                            if (input[ipv4Pos] != '.') {
                                return null
                            }
                            ipv4Pos++
                        }

                        // An 8-bit decimal number.
                        var groupValue = 0
                        val ipv4GroupOffset = ipv4Pos
                        while (ipv4Pos < limit) {
                            val c = input[ipv4Pos]
                            if (c < '0' || c > '9') break

                            // Disallow leading zeros.
                            if (groupValue == 0 && ipv4GroupOffset != ipv4Pos) {
                                return null
                            }
                            groupValue = groupValue * 10 + (c - '0')
                            if (groupValue > 255) {
                                return null
                            }
                            ipv4Pos++
                        }
                        val groupLength = ipv4Pos - ipv4GroupOffset
                        if (groupLength == 0) {
                            // No digits.
                            return null
                        }


                        address[ipv4ByteIndex] = groupValue.toByte()
                        ipv4ByteIndex++
                    }

                    // Exactly four bytes means ipv4ByteIndex ends two past the current
                    // addressByteIndex.
                    if (ipv4ByteIndex != addressByteIndex + 2) {
                        // The IPv4 part must fill exactly four bytes.
                        return null
                    }
                    // Successfully decoded the IPv4 mapped address.
                    addressByteIndex += 2
                    break
                } else {
                    // Wrong delimiter.
                    return null
                }
            }

            // Read an IPv6 group.
            var groupValue = 0
            groupOffset = pos
            while (pos < limit) {
                // parseHexDigit accepts 0-9, a-f and A-F and returns -1 for anything else, which
                // ends the group.
                val hexDigit = input[pos].parseHexDigit()
                if (hexDigit == -1) break
                groupValue = (groupValue shl 4) + hexDigit
                pos++
            }
            val groupLength = pos - groupOffset
            // At most four hex digits keep groupValue within 16 bits, so the two bytes below hold
            // it whole.
            if (groupLength == 0 || groupLength > 4) {
                return null // Group is the wrong size.
            }

            // We've successfully read a group. Assign its value to our byte array.

            address[addressByteIndex++] = (groupValue ushr 8 and 0xff).toByte()

            address[addressByteIndex++] = (groupValue and 0xff).toByte()

        }

        // All done. If compression happened, we need to move bytes around.
        if (addressByteIndex != address.size) {
            if (delimiterOffset == -1) {
                // We didn't see a '::' and we didn't use all of the bytes.
                return null
            }
            // Moves the groups written after :: to the end of the array. The source and
            // destination ranges may overlap, which System.arraycopy handles as if it copied
            // through a temporary array.
            System.arraycopy(
                /* src = */ address,
                /* srcPos = */ delimiterOffset,
                /* dst = */ address,
                /* dstPos = */  address.size - (addressByteIndex - delimiterOffset),
                /* length = */ addressByteIndex - delimiterOffset
            )

            // Zeroes the gap between the :: position and the moved groups.
            Arrays.fill(address, delimiterOffset, address.size - (addressByteIndex - delimiterOffset), 0.toByte());
        }
        // With a raw byte array, getByAddress does no name lookup.
        return InetAddress.getByAddress(address)
    }



    fun checkNativeImpression(kClientSession: KeyboardController) {
        // Only sessions configured with the NATIVE event transport may report this impression; any
        // other transport throws.
        if (EventTransport.NATIVE != kClientSession.configuration.eventTransport) {
            throw IllegalStateException("Impression event is not expected from the Native AdSession")
        }
    }

    /**
     * Emits every element of [channel] to [collector]; when [cancelConsumed] is set
     * the channel is cancelled afterwards, with the failure as cause if one occurred.
     */
    suspend fun <T> collectFlow(collector: FlowCollector<T>, channel: ReceiveChannel<T>, cancelConsumed: Boolean) {
        // A ThrowingCollector holds an earlier failure, so that failure is rethrown before any
        // element is read.
        if (collector is ThrowingCollector) {
            throw collector.e
        }
        try {
            // Iteration suspends until elements arrive and ends when the channel is closed. A
            // channel closed with an error throws here.
            for (itm in channel) {
                collector.emit(itm)
            }
        } catch (e: Throwable) {
            if (cancelConsumed) {
                // A CancellationException is passed on as is. Any other failure becomes the cause
                // of a new CancellationException, because cancel takes only that type.
                val cause =
                    e as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed").apply {
                        initCause(e)
                    }
                channel.cancel(cause)
            }
            // The original exception is rethrown, not the wrapper.
            throw e
        }
        if (cancelConsumed) {
            // Reached only after the channel is closed and fully read, so cancelling here drops no
            // elements.
            channel.cancel(null)
        }
    }

    /** Particle effects **/
    fun playBurstEffect(
        effectView: ViewGroup,
        bitmap: Bitmap,
        x: Int,
        y: Int,
        effectToView: View?
    ) {
        // Every effect builds a new ParticleSystem on each call and scales particles by
        // getDensity, which is half the screen density. With no effectToView the particles start
        // at x, y; otherwise they start from that view. The count passed there equals the count
        // given to the constructor.
        val density = getDensity()
        val particleSystem = ParticleSystem(effectView, 1, bitmap, 500L)
        particleSystem.setRotationSpeed(150.0f)
        particleSystem.setScaleRange(density, density)
        // These modifiers end at 500, the same value passed to the constructor, so the numbers
        // move together.
        particleSystem.addModifier(FadeEffect(250, 500))
        particleSystem.addModifier(ScaleEffect(0.9f, 1.2f, 0, 500))

        if (effectToView == null) {
            particleSystem.emitAt(x, y, 1)
        } else particleSystem.oneShot(effectToView, 1)
    }

    fun playConfettiEffect(
        effectView: ViewGroup,
        bitmap: Bitmap,
        x: Int,
        y: Int,
        effectToView: View?
    ) {
        val density = getDensity()
        // Confetti uses three particles, random rotation and a slight acceleration, fading out
        // over the second half of its 600 lifetime.
        val particleSystem = ParticleSystem(effectView, 3, bitmap, 600L)
        particleSystem.setSpeedModuleAndAngleRange(0.3f, 0.35f, 240, 300)
        particleSystem.initializers.add(RandomRotationInitializer())
        particleSystem.setScaleRange(density, density)
        particleSystem.setAcceleration(0.001f)
        particleSystem.addModifier(FadeEffect(300L, 600L, AccelerateInterpolator()))
        particleSystem.addModifier(ScaleEffect(1.0f, 0.9f, 0L, 600L))
        if (effectToView == null) {
            particleSystem.emitAt(x, y, 3)
        } else particleSystem.oneShot(effectToView, 3)
    }

    fun playSparkleEffect(
        effectView: ViewGroup,
        bitmap: Bitmap,
        x: Int,
        y: Int,
        effectToView: View?
    ) {
        val density = getDensity()
        val particleSystem = ParticleSystem(effectView, 3, bitmap, 400L)
        val mParticleRadius = particleSystem.particleRadius
        // The polar ranges come from the system's particleRadius, so they follow the particle size
        // instead of being fixed numbers.
        particleSystem.initializers.add(
            RandomPolarInitializer(
                0.09f * mParticleRadius,
                0.1f * mParticleRadius,
                0,
                360
            )
        )
        particleSystem.initializers.add(RandomRotationInitializer())

        particleSystem.setScaleRange(density, density)
        particleSystem.setRotationSpeed(150f)
        particleSystem.addModifier(FadeEffect(200L, 400L))
        if (effectToView == null) {
            particleSystem.emitAt(x, y, 3)
        } else particleSystem.oneShot(effectToView, 3)
    }

    fun playPopEffect(
        effectView: ViewGroup,
        bitmap: Bitmap,
        x: Int,
        y: Int,
        effectToView: View?
    ) {
        val density = getDensity()
        // Two ScaleEffects run back to back: the first covers 150 to 300 and the second starts at
        // 300 from the first one's end value of 1.2.
        val particleSystem = ParticleSystem(effectView, 1, bitmap, 800L)
        particleSystem.setSpeedModuleAndAngleRange(0.3f, 0.4f, 265, 275)
        particleSystem.setRotationSpeed(200.0f)
        particleSystem.setScaleRange(density, density)
        particleSystem.setAcceleration(0.001f)
        particleSystem.addModifier(ScaleEffect(0.9f, 1.2f, 150L, 300L))
        particleSystem.addModifier(ScaleEffect(1.2f, 0.5f, 300L, 800L))
        particleSystem.addModifier(FadeEffect(400L, 800L))
        if (effectToView == null) {
            particleSystem.emitAt(x, y, 1)
        } else particleSystem.oneShot(effectToView, 1)
    }

    fun playSpinEffect(
        effectView: ViewGroup,
        bitmap: Bitmap,
        x: Int,
        y: Int,
        effectToView: View?
    ) {
        val density = getDensity()
        val particleSystem = ParticleSystem(effectView, 3, bitmap, 800L)
        particleSystem.setRotationSpeed(100.0f)
        particleSystem.setSpeedModuleAndAngleRange(0.035f, 0.04f, 30, 150)
        val interpolator = LinearInterpolator()
        // The fade covers the last 200 of timeToLive, read back from the system, so it follows
        // whatever lifetime the constructor was given.
        val timeToLive = particleSystem.timeToLive
        particleSystem.modifiers.add(
            FadeEffect(
                timeToLive - 200L,
                timeToLive,
                interpolator
            )
        )
        // This is the only effect with a real scale range, from 0.3 to 1 times getDensity; every
        // other effect passes the same value twice.
        particleSystem.setScaleRange(0.3f * density, 1.0f * density)
        particleSystem.addModifier(ScaleEffect(0.5f, 1.2f, 0L, 800L))
        if (effectToView == null) {
            particleSystem.emitAt(x, y, 3)
        } else particleSystem.oneShot(effectToView, 3)
    }

    fun playFadeEffect(
        effectView: ViewGroup,
        bitmap: Bitmap,
        x: Int,
        y: Int,
        effectToView: View?
    ) {
        val density = getDensity()
        // One particle rises within 260 to 280 with a very small acceleration and fades over the
        // last half of its 500 lifetime.
        val particleSystem = ParticleSystem(effectView, 1, bitmap, 500L)
        particleSystem.setSpeedModuleAndAngleRange(0.16f, 0.18f, 260, 280)
        particleSystem.setScaleRange(density, density)
        particleSystem.setAcceleration(0.0001f)
        particleSystem.addModifier(FadeEffect(250L, 500L, AccelerateInterpolator()))
        if (effectToView == null) {
            particleSystem.emitAt(x, y, 1)
        } else particleSystem.oneShot(effectToView, 1)
    }

    /**
     * Get the caps modes that apply at the end of a text
     * @param text CharSequence to process
     * @param reqModes requested caps modes
     * @return the part of [reqModes] made of [InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS],
     * [InputType.TYPE_TEXT_FLAG_CAP_WORDS] and [InputType.TYPE_TEXT_FLAG_CAP_SENTENCES] that applies
     */
    @JvmStatic
    fun getCapsMode(text: CharSequence, reqModes: Int, enableSmartPunctuation: Boolean): Int {
        // Without word or sentence caps requested only character caps can apply
        if (reqModes and (InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) == 0)
            // When neither word nor sentence caps are requested, the text is not examined at all.
            return reqModes and InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        var length = text.length
        // Without smart punctuation, trailing quotes and opening brackets are skipped first, so
        // length marks the end before them. With smart punctuation, length is set one past the
        // end, so the length == i test below can never match.
        if (!enableSmartPunctuation) {
            // Skip quotes and opening punctuation at the end
            while (length > 0) {
                val c = text[length - 1]
                if (c != '"' && c != '\'' && Character.getType(c) != Character.START_PUNCTUATION.toInt())
                    break
                length--
            }
        } else {
            length = text.length + 1
        }
        var codePoint = ' '
        // i then moves back over spaces and tabs. codePoint ends as the last other character, or
        // stays a space if there is none.
        var i = if (enableSmartPunctuation) length - 1 else length
        while (i > 0) {
            codePoint = text[i - 1]
            if (!Character.isSpaceChar(codePoint) && codePoint != '\t')
                break
            i--
        }
        // Empty text, text of only spaces, or a last character that is other whitespace such as a
        // newline counts as a fresh start, so every requested mode applies.
        if (i <= 0 || Character.isWhitespace(codePoint))
            return reqModes and (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        // No space between the last character and the end, or the skipped quotes, means the cursor
        // is inside a word, so only character caps apply.
        if (length == i)
            return reqModes and InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        if (reqModes and InputType.TYPE_TEXT_FLAG_CAP_SENTENCES == 0) {
            return reqModes and (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        }
        // Closing quotes and brackets are skipped only for an English subtype. There, a period
        // followed by a closing quote still reaches the period check.
        if (Locale.ENGLISH.language == SubtypeSwitcher.INSTANCE.getLocale().language) {
            // Skip quotes and closing punctuation
            while (i > 0) {
                val c = text[i - 1]
                if (c != '"' && c != '\'' && Character.getType(c) != Character.END_PUNCTUATION.toInt())
                    break
                i--
            }
        }
        if (i <= 0)
            return reqModes and InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        // After this step codePoint1 is the last character before the spaces and any skipped
        // closing punctuation.
        i--
        val codePoint1 = text[i]
        // ? and ! always end a sentence, so sentence caps apply without the abbreviation check.
        if (codePoint1 == '?' || codePoint1 == '!')
            return reqModes and (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        val keyboardPrefs = ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING)
        // Only the configured sentence separator gets the abbreviation check. Any other character,
        // or a separator at the very start of the text, gives word caps without sentence caps.
        if (keyboardPrefs.getSentenceSeparator() != codePoint1.code || i <= 0) {
            return reqModes and (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        }

        // Walk back over the word before the separator to tell an abbreviation from a sentence end
        val adjustModes = reqModes and (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        val noAdjustModes = reqModes and (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        var state: Int = 0
        // Example: in "Hello. " the loop reads o, l, l, e, H in state 1 and ends there, so
        // sentence caps apply. In "e.g. " it reads g (state 1), the inner separator (state 2) and
        // e (state 3), then ends in state 3, so the text is taken as an abbreviation and sentence
        // caps are dropped.
        while (i > 0) {
            i--
            val current = text[i]
            when (state) {
                // State 0 looks at the character just before the separator. Whitespace there
                // returns adjustModes, and any other non-letter returns noAdjustModes.
                0 -> if (!Character.isLetter(current)) {
                    return if (Character.isWhitespace(current)) {
                        adjustModes
                    } else {
                        noAdjustModes
                    }
                } else {
                    state = 1
                }
                // State 1 walks the last word. A separator inside it moves to state 2, and any
                // other non-letter ends the check with sentence caps.
                1 -> if (!Character.isLetter(current)) {
                    if (keyboardPrefs.getSentenceSeparator() != current.code)
                        return noAdjustModes
                    state = 2
                } else {
                    state = 1
                }
                // States 2 and 3 walk a word that already had a separator in it. In state 3
                // another separator repeats the pattern, while any other non-letter, such as the
                // space before e.g., marks an abbreviation.
                2 -> if (!Character.isLetter(current)) {
                    return noAdjustModes
                } else {
                    state = 3
                }
                3 -> if (!Character.isLetter(current)) {
                    if (keyboardPrefs.getSentenceSeparator() != current.code)
                        return adjustModes
                    state = 2
                } else {
                    state = 3
                }
            }
        }

        // Reaching the start of the text decides by state: states 0 and 3 drop sentence caps, and
        // states 1 and 2 keep them.
        return if (state == 0 || 3 == state) {
            adjustModes
        } else {
            noAdjustModes
        }
    }

    /**
     * Get wallpaper metadata if it is live wallpaper, otherwise null.
     */
    fun getCurrentWallpaperInfo(context: Context): WallpaperInfo? {
        try {
            // WallpaperManager.getWallpaperInfo is null when the current wallpaper is not a live
            // wallpaper. A missing service makes !! throw, and that exception, like any other, is
            // printed and gives null.
            val wallpaperManager: WallpaperManager? = context.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager?
            val wallpaperInfo: WallpaperInfo? = wallpaperManager!!.wallpaperInfo
            wallpaperInfo ?: return null
            return wallpaperInfo
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun last(iterable: Iterable<*>): Any? {
        if (iterable is List<*>) {
            if ((iterable as List<*>).isEmpty()) {
                throw  NoSuchElementException()
            } else {
                return android.support.v4.media.d.g(1, iterable)
            }
        } else {
            // For a non-list the iterator is walked to the end. An empty iterable throws
            // NoSuchElementException from the first next(), as the list branch does.
            val iterator = iterable.iterator()
            var next: Any? = iterator.next()
            while (iterator.hasNext()) {
                next = iterator.next()
            }
            return next
        }
    }


    /**
     * Cache for getDensity; 0 means not yet computed.
     */
    @JvmField
    var density = 0f

    fun getDensity(): Float {
        // Computed once from ContextHolder's context and halved, so a screen density of 3.0 gives
        // 1.5 on every later call. ContextHolder must already hold a context at the first call.
        if (FloatUtils.isEqual(density, 0.0f)) {
            val context = ContextHolder.getInstance().context
            density = context.resources.displayMetrics.density / 2.0f
        }
        return density
    }

    /**
     * Replaces each "%s" in the template with the next argument; leftover
     * arguments are appended in square brackets.
     */
    fun formatMessage(template: String, vararg args: Any?): String {
        // Warnings go to the java.util.logging logger with this name, not to Android's Log.
        fun warnBadFormat(id: String, e: Exception) {
            Logger.getLogger("com.google.common.base.Strings")
                .log(Level.WARNING, "Exception during lenientFormat for $id", e)
        }

        fun lenientToString(obj: Any?): String {
            if (obj == null) return "null"
            // A toString that throws does not stop the formatting. The object is identified by
            // class name and identity hash instead, and the exception is logged.
            try {
                return obj.toString()
            } catch (thrown: Exception) {
                val objectToString = obj.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(obj))
                warnBadFormat(objectToString, thrown)
                return android.support.v4.media.c_2.n("<", objectToString, " threw ").append(thrown.javaClass.name).append(">").toString()
            }
        }

        // Called only when at least one argument is left over, so args[offset] exists. Example:
        // template "a %s b" with arguments 1, 2, 3 gives "a 1 b [2, 3]".
        fun appendArgsPlaceholder(builder: StringBuilder, args: Array<out Any?>, offset: Int) {
            builder.append(" [")
            builder.append(args[offset])
            for (index in offset + 1..args.lastIndex) {
                builder.append(", ")
                builder.append(args[index])
            }
            builder.append(']')
        }

        // The arguments are replaced in place by their string forms
        @Suppress("UNCHECKED_CAST")
        val argsStr = args as Array<Any?>
        // Every argument, null included, is turned into a string exactly once, in place, before
        // the template is scanned.
        for (index in argsStr.indices) {
            argsStr[index] = lenientToString(argsStr[index])
        }
        // The capacity reserves 16 characters per argument on top of the template; the builder
        // grows if that is not enough.
        val builder = StringBuilder(template.length + 16*argsStr.size)
        var templateStart = 0
        var i = 0
        // Scanning stops when either the arguments or the %s markers run out. Markers with no
        // argument stay in the output unchanged.
        while (i < argsStr.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) break
            builder.append(template, templateStart, placeholderStart)
            builder.append(argsStr[i++])
            templateStart = placeholderStart + 2
        }
        builder.append(template, templateStart, template.length)

        if (i < argsStr.size) {
            appendArgsPlaceholder(builder, argsStr, i++)
        }

        return builder.toString()
    }

    /**
     * Create a GL texture
     */
    fun loadTexture(bitmap: Bitmap): Int {
        // Needs a current GL context on the calling thread; a handle of 0 is returned as failure
        // before anything is set.
        val textureIds = IntArray(1)
        GLES20.glGenTextures(1, textureIds, 0)
        val textureHandle = textureIds[0]
        if (textureHandle == 0) return 0
        // Bind to the texture in OpenGL
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle)
        // Set filtering and wrapping
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR.toFloat()
        )
        // Both filters are linear and both axes clamp. No mipmaps are generated, and a non-mipmap
        // minification filter does not need them.
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        // Load the bitmap into the bound texture.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        // The texture is left bound to GL_TEXTURE_2D, and the bitmap is neither recycled nor kept
        // here.
        return textureIds[0]
    }


    fun handleMeResponse(jsonObject: JSONObject?) {
        // The id is read first; without one no profile is built and the current profile stays
        // unchanged.
        val id = jsonObject?.optString("id")
        if (id == null) {
            Log.w("Profile", "No user ID returned on Me request")
            return
        }
        val linkUri = jsonObject!!.optString("link")
        // The null fallback makes picture null when the key is missing, and then the profile gets
        // no picture Uri.
        val picture = jsonObject!!.optString("profile_picture", null)
        val profile = Profile(id,
            jsonObject!!.optString("first_name"),
            jsonObject!!.optString("middle_name"),
            jsonObject!!.optString("last_name"),
            jsonObject!!.optString("name"),
            if (linkUri != null) Uri.parse(linkUri) else null,
            if (picture != null) Uri.parse(picture) else null)
        // The newly built profile replaces the current one held by ProfileManager.
        ProfileManager.getInstance().setCurrentProfile(profile, true)
    }
}
