// Reaches into private members of CameraX, Material and ExoPlayer whose lambdas this class stands for
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callback.dispatch

import revenue.AdRevenueHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.CameraRepository
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.FragmentResultListener
import app.galvedex.GalveDexRewardManager
import app.callbacks.ResultCallback
import app.dialog3.GeneralDialog
import app.event.EventMessage
import app.keyboard.ui.KeyboardUtils
import app.soundlist.SoundListFragment2
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import app.wallpaper.Assertions
import app.wallpaper.FlagSet
import app.wallpaper.ListenerSet
import app.ContextHolder
import picker.ImagePicker
import kotlin.text.Charsets
import com.applovin.exoplayer2.c.i_2
import com.applovin.exoplayer2.i.d_2
import com.applovin.exoplayer2.i.k_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.internal.d
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.internal.ViewUtils
import com.google.android.material.search.SearchView
import com.kika.modulesystem.workman.WorkMan
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView
import com.bralerix.manager.PermissionChecker
import com.bralerix.manager.StickerManager
import com.bralerix.model.Sticker2
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.detail.StickerDetailActivity
import com.bralerix.ui.britenix.data.BritenixKbGroup
import com.bralerix.ui.britenix.data.BritenixProfile
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import com.bralerix.utils.app.DensityUtils
import config.BuildConfig
import dialogaction.NegativeCallback
import download.FileDownloadTask
import kotlin.jvm.functions.Function1
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import britenix.db.BritenixDBSource
import mapping.Mapper
import messaging.WakeLockHolder
import mlmodel.Model
import mlmodel.ModelFiles
import mlmodel.ModelManager
import n2.Tensor
import theme.animation.UnlockRw
import payload.Payload
import payload.PayloadSource
import permissionaction.PositiveRunnable
import com.google.android.exoplayer2.ExoPlayerImpl
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.exoplayer2.video.VideoSize
import report.ReportData
import social.request.ReportStorage
import app.sticker3.StickerPanel
import tracking2.createInstallBundle
import tracking2.logEvent
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.EnumSet
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import com.kika.modulesystem.R as ModuleR
import com.ikeyboard.theme.silver.pink.minny.R as ThemeR
import app.util.PrivateCalls

/**
 * One object stands in for many single-method callbacks. Each overridden method casts target to
 * the class that callback works on, and methods with several uses pick their branch by type. The
 * creator must pair target and type to match the callback being registered, because a mismatched
 * target throws ClassCastException at the first call. The branches use type values 1, 23 and 24
 * for activity results, 3 and 14 to 19 for listener events, and 7 for d(). Every other value falls
 * to each method's default branch.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val type: Int) :
    MaxAdRevenueListener,
    ActivityResultCallback<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    p_2.a_2,
    i_2.a_2,
    AccessibilityViewCommand,
    ViewUtils.OnApplyWindowInsetsListener,
    com.google.gson.internal.i_2<Any?>,
    d.a_2,
    OnCompleteListener<Any?>,
    WorkMan.WorkNextCallback<Any?>,
    CacheWriter.ProgressListener,
    OnApplyWindowInsetsListener,
    ListenerSet.IterationFinishedEvent<Any?>,
    ListenerSet.Event<Any?>,
    FileDownloadTask.Callback,
    WorkMan.WorkSubmitCallback<Any?>,
    app.callback3.ResultCallback,
    Mapper,
    FragmentResultListener {

    /** The type that type 8's instance creator is asked for. */
    private var instanceType: Type? = null

    /**
     * Always uses type 8, so d() asks source for an instance of instanceType.
     */
    constructor(source: com.google.gson.InstanceCreator<*>, instanceType: Type) : this(source, 8) {
        // Only d()'s non-7 branch reads instanceType. The primary constructor leaves it null, so a
        // creator built that way is asked for an instance of null.
        this.instanceType = instanceType
    }

    /** The time of the analytics event that type 19 reports. */
    private var eventTime: AnalyticsListener.EventTime? = null

    /**
     * Keeps eventTime for the analytics event that type 19 reports.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime,
        target: Any?,
        type: Int
    ) : this(target, type) {
        // invoke's type 19 branch dereferences eventTime with !!. A type 19 dispatcher built with
        // the primary constructor therefore throws NullPointerException when that event is
        // delivered.
        this.eventTime = eventTime
    }

    // ==================== MaxAdRevenueListener ====================
    override fun onAdRevenuePaid(maxAd: MaxAd) {
        // The target must be the wrapper whose show() registered this listener.
        val ad = target as MaxInterstitialWrapper
        // Revenue is booked under delegateOid once notifyDelegate has set it. While delegateOid is
        // null, the wrapper's own oid is used instead.
        AdRevenueHelper.onRevenuePaid(ad.delegateOid ?: ad.oid, maxAd)
    }

    // 目标为 Type（EnumSet）或 com.google.gson.InstanceCreator
    override fun d(): Any? {
        // Type 7 builds an empty EnumSet for a Gson field type. Any other type delegates to the
        // wrapped InstanceCreator with instanceType.
        return when (type) {
            7 -> {
                val source = target as Type
                // A raw EnumSet type has no type argument to read the element class from, so it is
                // rejected with JsonIOException.
                if (source !is ParameterizedType) {
                    throw com.google.gson.JsonIOException("Invalid EnumSet type: ${source.toString()}")
                }
                val elementType = source.actualTypeArguments[0]
                // The element type must be a concrete Class, so a wildcard or a type variable such
                // as EnumSet<T> is rejected. For EnumSet<TimeUnit> the result is an empty set of
                // TimeUnit.
                if (elementType !is Class<*>) {
                    throw com.google.gson.JsonIOException("Invalid EnumSet type: ${source.toString()}")
                }
                // 泛型参数在运行时被擦除，这里的枚举类型只用于满足 noneOf 的类型约束
                @Suppress("UNCHECKED_CAST")
                EnumSet.noneOf(elementType as Class<TimeUnit>)
            }
            else -> {
                // 目标为 com.google.gson.InstanceCreator
                (target as com.google.gson.InstanceCreator<*>).createInstance(instanceType)
            }
        }
    }

    // 目标为 PayloadSource
    override fun apply(o: Any?): Any? {
        // Returns the payload unchanged. The cast of target only checks that it is a PayloadSource
        // and throws if it is not.
        val future = o as Payload
        target as PayloadSource
        return future
    }

    // 目标为 CameraRepository
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // CameraRepository.deinit's resolver: the repository keeps the completer it finishes.
        val repository = target as CameraRepository
        @Suppress("UNCHECKED_CAST")
        val deinitCompleter = completer as CallbackToFutureAdapter.Completer<Void>
        // The completer is written while holding mCamerasLock, so code that reads mDeinitCompleter
        // under the same lock sees it.
        synchronized(repository.mCamerasLock) {
            repository.mDeinitCompleter = deinitCompleter
        }
        // CallbackToFutureAdapter uses the returned object only as a debug tag for the future.
        return "CameraRepository-deinit"
    }

    /**
     * Type 1 forwards the raw result to a Kotlin function. Types 24 and 23 handle ActivityResult
     * objects from a reward screen and a sound list. Every other type treats the result as a
     * permission map for the image picker.
     */
    override fun onActivityResult(obj: Any?) {
        when (type) {
            1 -> {
                (target as Function1<Any?, *>).invoke(obj)
            }
            24 -> {
                val result = obj as ActivityResult
                // A result that is not RESULT_OK, or is OK but has no Intent, ends here with no
                // state change and no event.
                if (result.resultCode != Activity.RESULT_OK) return
                val data = result.data ?: return
                val isSuccess = data.getBooleanExtra("galvedex_reward_result", false)
                // A missing "request" extra reads as 0.
                val requestCode = data.getIntExtra("request", 0)
                val activity = target as StickerDetailActivity
                if (BuildConfig.DEBUG) {
                    Log.d("", "request code = $requestCode, isSuccess = $isSuccess")
                }
                // Only a successful reward unlocks the download and logs an event; a failed one
                // returns silently.
                if (isSuccess) {
                    activity.handleDownloadState(true)
                    // Request code 2 skips the reward-show count but is still tracked below.
                    if (requestCode != 2) {
                        GalveDexRewardManager.recordRewardShow()
                    }
                    // Request code 1 is logged as "reward_video"; 2, 0 and every other code are
                    // logged as "reward_video_timeout".
                    val enterType = if (requestCode == 1) "reward_video" else "reward_video_timeout"
                    val spec = TrackSpec().apply {
                        putExtra("page_name", activity.pageName)
                        putExtra("enter_type", enterType)
                        putExtra("oid", UnlockRw.oid)
                    }
                    // Extras from the spec are copied onto the install bundle, so a key present in
                    // both ends up with the spec's value.
                    val params = createInstallBundle(activity)
                    for ((key, value) in spec.getExtras()) {
                        params.put(key, value)
                    }
                    logEvent("galvedex_reward", "click", params)
                }
            }
            23 -> {
                val result = obj as ActivityResult?
                val fragment = target as SoundListFragment2
                // A null result makes resultCode null, which is not RESULT_OK, so it returns just
                // like a cancel.
                if (result?.resultCode != Activity.RESULT_OK) return
                // With the result OK, the fragment's stored sound is selected again with its saved
                // position and index. This happens only while PermissionChecker.check still
                // reports false.
                if (!PermissionChecker.check(fragment.requireContext())) {
                    fragment.selectSound(fragment.selectedSound, fragment.selectedPosition, fragment.selectedIndex)
                }
            }
            else -> {
                val permissions = obj as Map<*, *>
                val helper = target as ImagePicker
                // 有权限被拒绝时弹出说明对话框，否则直接打开相机
                if (permissions.isNotEmpty() && !permissions.values.all { it as Boolean }) {
                    val fragment = helper.host
                    val activity = fragment.requireActivity()
                    val appName = helper.getStringRes(ModuleR.string.app_name)
                    val builder = GeneralDialog.Companion
                    builder.setContent(helper.getStringRes(ThemeR.string.diy_permission_camera_hint_text, appName))
                    builder.setNegative(helper.getStringRes(ThemeR.string.diy_permission_negative))
                    // The negative and positive callbacks are assigned to GeneralDialog's
                    // companion fields rather than through the builder. Both are set before
                    // create() is called.
                    GeneralDialog.negativeCallback = NegativeCallback(3)
                    builder.setPositive(helper.getStringRes(ThemeR.string.diy_permission_positive))
                    builder.setPositiveColor(ThemeR.color.diy_permission_positive_color)
                    GeneralDialog.positiveCallback = PositiveRunnable(activity, 11)
                    val dialog = builder.create()
                    dialog.showSafely(fragment.childFragmentManager, "PermissionDialog")
                } else {
                    helper.openCamera()
                }
            }
        }
    }

    override fun perform(
        view: View,
        command: AccessibilityViewCommand.CommandArguments?
    ): Boolean {
        // Reports the command as handled only when the drag handle actually expanded or collapsed
        // its sheet.
        return (target as BottomSheetDragHandleView).expandOrCollapseBottomSheetIfPossible()
    }

    override fun onComplete(task: Task<Any?>) {
        // The task's outcome is never read, so the wakeful intent is completed whether the task
        // succeeded, failed or was cancelled.
        WakeLockHolder.completeWakefulIntent(target as Intent)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The request key is not checked. Any result whose "result_code_result" is "apply_theme"
        // opens the tryout; other values, including a missing one, are ignored.
        if (result.getString("result_code_result") == "apply_theme") {
            (target as ThemeDetailActivity).openTryoutWithPackage()
        }
    }

    /**
     * Each branch reads the event's data from target and calls the matching callback on the
     * listener it is given.
     */
    override fun invoke(listener: Any?) {
        when (type) {
            3 -> {
                com.applovin.exoplayer2.a.a_2.b0(
                    target as com.applovin.exoplayer2.a.b.a_2,
                    listener as com.applovin.exoplayer2.a.b
                )
            }
            14 -> {
                (listener as Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
            }
            16 -> {
                (listener as Player.Listener).onPlaybackSuppressionReasonChanged(
                    (target as PlaybackInfo).playbackSuppressionReason
                )
            }
            17 -> {
                // The listener's player is its outer instance, which only its synthetic field holds.
                val componentListener = target as ExoPlayerImpl.ComponentListener
                (listener as Player.Listener).onMediaMetadataChanged(
                    (PrivateCalls.outer(componentListener) as ExoPlayerImpl).mediaMetadata
                )
            }
            18 -> {
                (listener as Player.Listener).onVideoSizeChanged(target as VideoSize)
            }
            19 -> {
                (listener as AnalyticsListener).onPlayerError(eventTime!!, target as PlaybackException)
            }
            else -> {
                listener as AnalyticsListener
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val rootView = target as InputRootView
        // The flag is set on every insets pass, marking the root view as having this listener
        // installed.
        rootView.isHasOnApplyWindowInsetsListener = true
        // The bottom system-bar inset becomes both the stored flavor inset and the bottom padding.
        // With a 48 px navigation bar, the root gets bottom padding 48 and padding 0 on its left,
        // top and right.
        val navigationBarInsetHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        rootView.flavorBottomInsetHeight = navigationBarInsetHeight
        rootView.setPadding(0, 0, 0, navigationBarInsetHeight)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, padding: ViewUtils.RelativePadding): WindowInsetsCompat {
        val paddedView = (target as SearchView).toolbar
        val isRtl = ViewUtils.isLayoutRtl(paddedView)
        // In LTR, start goes on the left and end on the right. In RTL they swap sides. System window
        // insets are added to the horizontal sides only, and top and bottom stay as they are.
        val startPadding = if (isRtl) padding.end else padding.start
        val endPadding = if (isRtl) padding.start else padding.end
        // Example in LTR with start 16, end 8 and side insets of 0 left and 24 right: left padding
        // is 16 and right is 32. In RTL the same values give left 8 and right 40.
        paddedView.setPadding(
            insets.systemWindowInsetLeft + startPadding,
            padding.top,
            insets.systemWindowInsetRight + endPadding,
            padding.bottom
        )
        // The insets pass through unchanged to the rest of the hierarchy.
        return insets
    }

    /**
     * Saves the profile, makes sure a keyboard group exists for its kbGroupKey, then announces the
     * profile key with event 51.
     */
    override fun work(input: Any?): Any? {
        val britenix = target as BritenixProfile
        try {
            val dao = BritenixDBSource.database.britenixDao()
            dao.insertProfile(britenix)
            // A group is inserted only when none exists for the key, so profiles sharing one
            // kbGroupKey add that group once.
            if (dao.getKbGroups(britenix.kbGroupKey).isEmpty()) {
                dao.insertKbGroup(BritenixKbGroup(britenix.kbGroupKey, britenix.type, null, null))
            }
        } catch (e: Exception) {
            // Any database failure is dropped here, so the event below is still posted and true is
            // still returned.
            e.toString()
        }
        EventBus.getDefault().post(EventMessage(51, britenix.key))
        return true
    }

    /**
     * Moves the target sticker to the front of the stored recent list, adding it if absent, then
     * saves the list.
     */
    override fun done(result: Any?) {
        val list = StickerManager.loadRecentStickers()
        val sticker = target as Sticker2
        // 已存在时先移除，再放到最前面
        if (list.contains(sticker)) {
            val iterator = list.listIterator()
            while (iterator.hasNext()) {
                if ((iterator.next() as Sticker2) == sticker) {
                    iterator.remove()
                    break
                }
            }
        }
        list.add(0, sticker)
        StickerManager.saveRecentStickers(list)
    }

    /**
     * The first call of a long press takes over touch handling and shows a preview popup as tall
     * as the keyboard. Later calls made while the popup shows only reload its image when the path
     * changes.
     */
    override fun onResult(position: Int, gifPath: String?) {
        val panel = target as StickerPanel
        val currentKeyboardView = KeyboardUtils.getKeyboardView() ?: return
        // On the first call the parent is told not to intercept touches, so it cannot take the
        // gesture away mid-press, and hitRect is cleared.
        if (!panel.longPressing) {
            panel.longPressing = true
            panel.hitRect.set(0, 0, 0, 0)
            panel.parent.requestDisallowInterceptTouchEvent(true)
        }
        val popupWindowInstance = panel.popupWindow
        val decodeFormat = DecodeFormat.PREFER_ARGB_8888
        val selectedDrawable = panel.placeholderDrawable
        // A popup that was never made or has been dismissed is built again from the layout.
        // pendingKey records which path it shows.
        if (popupWindowInstance == null || !popupWindowInstance.isShowing) {
            panel.pendingKey = gifPath
            val previewView: View = View.inflate(ContextHolder.getInstance().context, ThemeR.layout.popup_image_preview, null)
            val imageView: ImageView = previewView.findViewById(ThemeR.id.iv_sticker_preview)
            val requestManager = Glide.with(panel)
            val glideRequest = requestManager.load(gifPath)
            // The image is fit to center and cached as source data. The placeholder drawable shows
            // while it loads and also on error.
            val options = RequestOptions()
            val preparedOptions = options.fitCenter()
            val cachedOptions = preparedOptions.diskCacheStrategy(DiskCacheStrategy.DATA)
            val withPlaceHolder = cachedOptions.placeholder(selectedDrawable)
            val loaded = withPlaceHolder.format(decodeFormat)
            val effectiveLoaded = loaded.error(selectedDrawable)
            val targetImageView = glideRequest.apply(effectiveLoaded)
            targetImageView.into(imageView)
            val popupWindow = PopupWindow(previewView, ViewGroup.LayoutParams.MATCH_PARENT, currentKeyboardView.height)
            panel.popupWindow = popupWindow
            // The popup neither needs the input method nor takes focus or touch events, so the
            // keyboard beneath keeps both.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED)
            popupWindow.isFocusable = false
            popupWindow.isTouchable = false
            popupWindow.isOutsideTouchable = false
            val locationInWindow = IntArray(2)
            currentKeyboardView.getLocationInWindow(locationInWindow)
            // The popup is anchored at the bottom and raised by the bottom inset, less half the
            // navigation bar and 4 dp. With inset 120, bar 96 and 4 dp as 8 px, the y offset is
            // 120 - 48 - 8 = 64.
            popupWindow.showAtLocation(
                currentKeyboardView,
                Gravity.BOTTOM,
                0,
                KeyboardUtils.getBottomInset() - KeyboardUtils.getNavigationBarHeight() / 2 -
                    DensityUtils.dp2px(currentKeyboardView.context, 4.0f)
            )
            return
        }
        // A null or empty path, or one that differs from pendingKey, reloads the image into the
        // same popup. Repeating the shown path does nothing.
        if (TextUtils.isEmpty(gifPath) || gifPath != panel.pendingKey) {
            panel.pendingKey = gifPath
            var rootView = popupWindowInstance.contentView
            // A popup without a content view gets a freshly inflated preview layout before the
            // image is loaded.
            if (rootView == null) {
                rootView = View.inflate(ContextHolder.getInstance().context, ThemeR.layout.popup_image_preview, null)
                popupWindowInstance.contentView = rootView
            }
            val imageView: ImageView = rootView.findViewById(ThemeR.id.iv_sticker_preview)
            val glideRequest = Glide.with(panel).load(gifPath)
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(selectedDrawable)
                .format(decodeFormat)
                .error(selectedDrawable)
            glideRequest.apply(requestOptions).into(imageView)
        }
    }

    override fun releaseOutputBuffer(outputBuffer: i_2) {
        val buffer = outputBuffer as k_2
        (target as d_2).releaseOutputBuffer(buffer)
    }

    /**
     * The flags are wrapped in Player.Events and reported against wrappingPlayer, not against the
     * ExoPlayerImpl itself.
     */
    override fun invoke(listener: Any?, flags: FlagSet) {
        val playerListener = listener as Player.Listener
        val player = target as ExoPlayerImpl
        playerListener.onEvents(player.wrappingPlayer, Player.Events(flags))
    }

    // 根据屏幕刷新率更新垂直同步间隔
    fun updateFrameRate(display: Display?) {
        val helper = target as VideoFrameReleaseHelper
        if (display != null) {
            // The vsync duration is one second in nanoseconds divided by the refresh rate, so 60
            // Hz gives 16,666,666 ns.
            val actualVsyncDivisor = (1.0e9 / display.refreshRate).toLong()
            helper.vsyncDurationNs = actualVsyncDivisor
            // The offset is 80 percent of the duration, which is 13,333,332 ns at 60 Hz.
            helper.vsyncOffsetNs = actualVsyncDivisor * 80 / 100
        } else {
            Assertions.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Loads a weight file into named tensors, renames them by Model.weightKeyMapping and builds a
     * Model. Then, for each handler in target, it runs that handler's rule-file callback,
     * downloading the rule file first when needed. Any parse or build failure leaves the model
     * null, and no handler is run.
     */
    override fun onFileReady(file: File) {
        @Suppress("UNCHECKED_CAST")
        val updatableVariables = target as ArrayList<ModelManager.TaskHandler>
        val backupRulesCache = Model.weightKeyMapping
        // 文件格式：4 字节小端 JSON 长度，JSON（张量名称到形状），再按名称排序依次存放小端 float 数据
        var modelAssets: HashMap<String, Tensor>? = null
        // Malformed JSON, a bad length or any read error is caught below and leaves modelAssets
        // null.
        try {
            val stream: InputStream = FileInputStream(file)
            // The whole file is read into memory, with available() taken as its length.
            val available = stream.available()
            val dataStream = DataInputStream(stream)
            val bytes = ByteArray(available)
            dataStream.readFully(bytes)
            dataStream.close()
            // A file shorter than the 4-byte header yields no assets.
            if (available >= 4) {
                val header = ByteBuffer.wrap(bytes, 0, 4)
                header.order(ByteOrder.LITTLE_ENDIAN)
                // With a JSON length of 30, the JSON spans bytes 4 to 33 and tensor data starts at
                // 34.
                val jsonLength = header.int
                var offset = jsonLength + 4
                // A file that ends before its JSON does yields no assets.
                if (available >= offset) {
                    val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                    val names = json.names()
                    val count = names.length()
                    val keys = arrayOfNulls<String>(count)
                    for (i in 0 until count) {
                        keys[i] = names.getString(i)
                    }
                    // Sorting matches the file's layout, where each tensor's floats follow those
                    // of the names before it in sort order.
                    if (count > 1) {
                        Arrays.sort(keys)
                    }
                    val parsed = HashMap<String, Tensor>()
                    var complete = true
                    for (key in keys) {
                        if (key == null) {
                            continue
                        }
                        val shapeArray = json.getJSONArray(key)
                        val shape = IntArray(shapeArray.length())
                        // The element count is the product of the dimensions, at 4 bytes each.
                        // Shape [2, 3] takes 6 floats or 24 bytes, and an empty shape counts as
                        // one float.
                        var size = 1
                        for (i in shape.indices) {
                            shape[i] = shapeArray.getInt(i)
                            size *= shape[i]
                        }
                        val byteCount = size * 4
                        val end = offset + byteCount
                        // One truncated tensor discards the whole set, not just that tensor.
                        if (end > available) {
                            complete = false
                            break
                        }
                        val weights = ByteBuffer.wrap(bytes, offset, byteCount)
                        weights.order(ByteOrder.LITTLE_ENDIAN)
                        val tensor = Tensor(shape)
                        weights.asFloatBuffer().get(tensor.data, 0, size)
                        parsed[key] = tensor
                        offset = end
                    }
                    if (complete) {
                        modelAssets = parsed
                    }
                }
            }
        } catch (e: Exception) {
        }
        var convertedAssets: HashMap<String, Tensor>? = null
        if (modelAssets != null) {
            val converted = HashMap<String, Tensor>()
            var complete = true
            for (entry in modelAssets.entries) {
                // Names found in weightKeyMapping are renamed and others keep their own name. A
                // name mapped to null abandons the whole conversion.
                val key = if (backupRulesCache.containsKey(entry.key)) backupRulesCache[entry.key] else entry.key
                if (key == null) {
                    complete = false
                    break
                }
                converted[key] = entry.value
            }
            if (complete) {
                convertedAssets = converted
            }
        }
        var ruleLoader: Model? = null
        if (convertedAssets != null) {
            try {
                // A Model that throws while being built is treated like missing weights.
                ruleLoader = Model(convertedAssets)
            } catch (e: Exception) {
                ruleLoader = null
            }
        }
        if (ruleLoader != null) {
            for (variable in updatableVariables) {
                // For name "en" and version 3, the rule file is "en_3_rule" in ModelFiles'
                // directory.
                val modelFileName = "${variable.name}_${variable.version}_rule"
                val onFileDownloaded = ResultCallback(10, variable, ruleLoader)
                val modelFilePath = File(ModelFiles.getDirectory(), modelFileName)
                val ruleUrl = variable.ruleUrl
                // Only a handler that has a rule URL and no local file starts a download.
                if (ruleUrl != null && !modelFilePath.exists()) {
                    FileDownloadTask(ruleUrl, modelFilePath, onFileDownloaded).execute()
                    continue
                }
                // Every other handler gets the path at once, even when it has no URL and the file
                // does not exist.
                onFileDownloaded.onFileReady(modelFilePath)
            }
        }
    }

    /**
     * Stores the report for target's local id only when success is true; a false result does
     * nothing.
     */
    override fun f(success: Boolean) {
        val localId = target as String
        if (success) {
            try {
                val mediaInfoModel = ReportData(localId)
                // Only a report with both a header and a body is written, under its own fileName.
                // Construction and write errors are dropped.
                if (mediaInfoModel.header != null && mediaInfoModel.body != null) {
                    ReportStorage.write(mediaInfoModel.fileName, mediaInfoModel.toString())
                }
            } catch (e: Exception) {
                // ignore exception
            }
        }
    }

    override fun onProgress(totalRawData: Long, fetchedRawData: Long, progress: Long) {
        // If the downloader has no listener, nothing is reported.
        val progressListener = (target as ProgressiveDownloader).progressListener ?: return
        // A total of -1 or 0 reports -1 percent, which avoids division by zero. 50 of 200 bytes
        // reports 25.0.
        val fetchProgress = if (totalRawData != -1L && totalRawData != 0L) fetchedRawData * 100.0f / totalRawData else -1.0f
        progressListener.onProgress(totalRawData, fetchedRawData, fetchProgress)
    }
}
