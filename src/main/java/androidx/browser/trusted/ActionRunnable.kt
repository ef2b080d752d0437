/*
 * Bundles many small deferred tasks into one Runnable type. The constructor stores an integer
 * action code plus two untyped arguments, and run() switches on that code. Each branch casts
 * target and payload to the types it expects and then does its work. The caller picks the code
 * when posting the runnable, so a code paired with the wrong arguments fails only at run time with
 * a ClassCastException. Apart from the three immutable fields, no state is kept between runs;
 * branches act on objects reached through their arguments or on shared static collections. Code 23
 * delegates to detach(), and every code outside 0 to 28 takes the dialog-dismissal branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.browser.trusted

import android.app.Activity
import android.app.job.JobParameters
import android.content.res.Resources
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.util.Pair
import android.util.Patterns
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.QueryInterceptorDatabase
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.embedding.SplitInfo
import app.selledor.time.SelleDorSettingsDialog
import app.selledor.time.SelleDorUnlockDialog
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.ae_2
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.l_2
import com.applovin.impl.sdk.utils.m_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.bumptech.glide.Glide
import com.facebook.GraphRequest
import com.facebook.appevents.h
import com.facebook.appevents.o_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import com.bralerix.ui.detail.DetailDialogFragment
import com.vungle.ads.z_2
import graph.RequestBatch
import graph.Response
import graph.SdkSettings
import app.theme.list.HotThemeListFragment
import matching.IndicatorMatcher
import media.MediaEntry
import metadata.MetadataObserver
import metadata.UserDataRule
import session.SessionHolder
import tasks.ListenableTask
import transform.ImageCropTransform
import transform.RoundedCornersTransform
import app.tryout.StyleThemeResult
import viewtracking.ViewTreeUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Runs one of several deferred actions; [action] selects the action, [target] and [payload] are its arguments.
 */
class ActionRunnable(
    public final val action: Int,
    public final val target: Any?,
    public final val payload: Any?,
) : Runnable {

    /**
     * Shortcut for the image case: it fixes the action to 16 and swaps the argument order, so
     * run() later reads the Uri from payload and the ImageView from target.
     */
    public constructor(payload: Uri, target: ImageView) : this(16, target, payload)

    /**
     * Backs action 23. It reaches the owning session through the holder's handle, removes the
     * entry from its entries and clears pendingEntry. pendingEntry is cleared whether or not the
     * removed entry was the pending one.
     */
    private fun detach() {
        val holder = this.target as SessionHolder
        val entry = this.payload as MediaEntry
        synchronized(entry) {}
        val session = holder.handle.`this$0`
        session.entries.remove(entry)
        session.pendingEntry = null
    }

    /**
     * The completer, split-info list and task-source casts in branches 1, 5 and 21 involve erased
     * generic types, so they cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun run() {
        // The branch chosen by action decides how target and payload are cast. Nothing checks the
        // pairing at construction, so a mismatch only surfaces here.
        when (this.action) {
            // Drops whatever connection the pool keeps under the Uri in payload.
            0 -> {
                (this.target as TrustedWebActivityServiceConnectionPool).mConnections.remove(this.payload as Uri)
            }

            1 -> {
                val source = this.target as AudioSource
                val completer = this.payload as CallbackToFutureAdapter.Completer<Void>
                // Releases a configured or started source; the completer hears of the end or the failure.
                try {
                    // The state check makes release idempotent: a source already RELEASED skips
                    // the teardown but still completes the future with null.
                    if (source.mState !== enumValueOf<AudioSource.InternalState>("RELEASED")) {
                        // Teardown order is buffer provider, both streams, stop sending, then
                        // state. RELEASED is set only after every step succeeded; a throw from any
                        // step leaves the state unchanged and fails the completer instead.
                        source.resetBufferProvider(null)
                        source.mSilentAudioStream.release()
                        source.mAudioStream.release()
                        source.stopSendingAudio()
                        val released = enumValueOf<AudioSource.InternalState>("RELEASED")
                        source.setState(released)
                    }
                    completer.set(null)
                } catch (throwable: Throwable) {
                    completer.setException(throwable)
                }
            }

            2 -> {
                val transition = this.target as ViewTransition
                val views = this.payload as Array<View>
                // -1 marks an unset tag key. Setting stamps each view with the current
                // System.nanoTime() under mSetsTag; clearing stores null under mClearsTag. When
                // both keys are set, the set runs first and the clear second.
                if (transition.mSetsTag != -1) {
                    for (view in views) view.setTag(transition.mSetsTag, System.nanoTime())
                }
                if (transition.mClearsTag != -1) {
                    for (view in views) view.setTag(transition.mClearsTag, null)
                }
            }

            // Delivers the loaded typeface to the font callback on whatever thread runs this
            // runnable.
            3 -> {
                (this.target as ResourcesCompat.FontCallback).onFontRetrieved(this.payload as Typeface)
            }

            // Reports the SQL text in payload to the query callback with an empty bind-argument
            // list.
            4 -> {
                (this.target as QueryInterceptorDatabase).queryCallback.onQuery(this.payload as String, emptyList())
            }

            // Forwards the split-info list in payload to the wrapped callback unchanged.
            5 -> {
                (this.target as ExtensionEmbeddingBackend.SplitListenerWrapper).callback
                    .accept(this.payload as ArrayList<SplitInfo>)
            }

            // Runs the wrapped task. An Exception is routed into the outer task through the
            // runner's enclosing instance, while Errors propagate out of run(). Payload is only
            // cast when the task fails.
            6 -> {
                val runnable: Runnable = this.target as Runnable
                try {
                    runnable.run()
                } catch (exception: Exception) {
                    (this.payload as ListenableTask.Runner).`this$0`.setException(exception)
                }
            }

            // The false flag tells the job scheduler that the finished job should not be
            // rescheduled.
            7 -> {
                (this.target as JobInfoSchedulerService).jobFinished(this.payload as JobParameters, false)
            }

            // Actions 8 to 15 and 17 only pass target and payload, cast to the expected types, to
            // a static method; all the behavior lives in that method.
            8 -> {
                com.applovin.exoplayer2.b.g.a_2.c(
                    this.target as com.applovin.exoplayer2.b.g.a_2,
                    this.payload as com.applovin.exoplayer2.c.e
                )
            }

            9 -> {
                com.applovin.impl.adview.b.s(this.target as com.applovin.impl.adview.b, this.payload as WebView)
            }

            10 -> {
                AppLovinAdServiceImpl.a(
                    this.target as AppLovinAdServiceImpl,
                    this.payload as com.applovin.impl.adview.activity.b.a_2
                )
            }

            11 -> {
                com.applovin.impl.sdk.a.b.b(this.target as com.applovin.impl.sdk.a.b, this.payload as String)
            }

            12 -> {
                ae_2.c(this.target as ae_2, this.payload as WebView)
            }

            13 -> {
                j_2.g(this.target as j_2, this.payload as View)
            }

            14 -> {
                com.applovin.impl.sdk.nativeAd.e.a(
                    this.target as com.applovin.impl.sdk.nativeAd.e,
                    this.payload as AppLovinNativeAdImpl
                )
            }

            15 -> {
                com.applovin.impl.sdk.utils.f.a(this.target as com.applovin.impl.sdk.utils.f, this.payload as Runnable)
            }

            16 -> {
                // Argument order follows the secondary constructor: payload carries the Uri and
                // target the ImageView.
                l_2.e(this.payload as Uri, this.target as ImageView)
            }

            17 -> {
                m_2.J(this.target as AppLovinAdVideoPlaybackListener, this.payload as AppLovinAd)
            }

            18 -> {
                // Adds the event to the state that h.c keeps for this key. If b returns null for
                // the key, the null-safe call drops the event without error.
                val accessTokenAppId = this.target as com.facebook.appevents.a_2
                val appEvent = this.payload as com.facebook.appevents.d
                val collection = h.c
                synchronized(collection) {
                    collection.b(accessTokenAppId)?.a(appEvent)
                }
                synchronized(com.facebook.appevents.m_2.e_3) {}
                val countCollection = h.c
                // Counts queued events across every state. The collection is locked and then each
                // state in turn, so sizes are not read while another thread is adding to them.
                var eventCount = 0
                synchronized(countCollection) {
                    for (state in countCollection.a.values) {
                        synchronized(state) {
                            eventCount += state.c.size
                        }
                    }
                }
                // Flush once enough events are queued, otherwise schedule a delayed flush.
                if (eventCount > h.b_3) {
                    // The comparison is strict, so a count equal to h.b_3 still takes the delayed
                    // path.
                    h.a(o_2.EVENT_THRESHOLD)
                } else if (h.e_3 == null) {
                    // At most one delayed flush is pending at a time. h.e_3 holds the scheduled
                    // future, and while it is non-null no second one is queued 15 seconds out.
                    h.e_3 = h.d_3.schedule(h.f_3, 15L, TimeUnit.SECONDS)
                }
            }

            19 -> {
                com.vungle.ads.internal.f.c(this.target as z_2, this.payload as com.vungle.ads.internal.f)
            }

            20 -> {
                // Each request's own callback receives its response first, pairing callback and
                // response from target's list. Only then are the batch callbacks notified, so they
                // run after every per-request callback. An empty list still notifies the batch
                // callbacks.
                val batch = this.payload as RequestBatch
                for (item in this.target as ArrayList<*>) {
                    val pair = item as Pair<*, *>
                    (pair.first as GraphRequest.b).a(pair.second as Response)
                }
                for (callback in batch.callbacks) {
                    callback.onBatchCompleted(batch)
                }
            }

            21 -> {
                // Bridges a blocking call into a task: the result of messaging.a(), or any
                // Exception it throws, completes the task source, so waiters on its task are
                // released in both cases.
                val completion = this.payload as TaskCompletionSource<Any?>
                val messaging = this.target as FirebaseMessaging
                try {
                    completion.setResult(messaging.a())
                } catch (exception: Exception) {
                    completion.setException(exception)
                }
            }

            22 -> {
                // Collects user data typed into a text field according to the metadata rules,
                // then normalizes, hashes and stores it.
                val view = this.target as View
                val observer = this.payload as MetadataObserver
                // Only EditText views are read; other views leave the observer untouched.
                if (view is EditText) {
                    val lowerCase: String = view.text.toString().trim().lowercase(Locale.getDefault())
                    if (lowerCase.length != 0) {
                        val processedTexts = observer.processedTexts
                        // Texts already seen, or longer than 100 characters, are skipped, so each
                        // distinct entry is processed at most once per observer. A skipped long
                        // text is not added to processedTexts.
                        if (!processedTexts.contains(lowerCase) && lowerCase.length <= 100) {
                            processedTexts.add(lowerCase)
                            val userData = HashMap<String, String>()
                            // Indicators describing the field: its own text, its tag, its content
                            // description and the entry part of its resource name.
                            val list = ArrayList<String>()
                            list.add(ViewTreeUtils.getTextOfView(view))
                            val tag = view.tag
                            if (tag != null) {
                                list.add(tag.toString())
                            }
                            val contentDescription = view.contentDescription
                            if (contentDescription != null) {
                                list.add(contentDescription.toString())
                            }
                            // A missing resource throws NotFoundException, which is swallowed so
                            // the other indicators are still used.
                            try {
                                if (view.id != -1) {
                                    val resourceName = view.resources.getResourceName(view.id)
                                    // A name such as "pkg:id/email_field" splits into two parts
                                    // and contributes "email_field". A name with no slash or
                                    // several slashes adds nothing.
                                    val parts = Regex("/").split(resourceName).toTypedArray()
                                    if (parts.size == 2) {
                                        list.add(parts[1])
                                    }
                                }
                            } catch (notFoundException: Resources.NotFoundException) {
                            }
                            val indicators = ArrayList<String>()
                            for (text in list) {
                                // Empty and over-100-character indicators are dropped; the rest
                                // are lowercased to compare with rule keys.
                                if (text.length > 0 && text.length <= 100) {
                                    indicators.add(text.lowercase(Locale.getDefault()))
                                }
                            }
                            var aroundIndicators: ArrayList<String>? = null
                            // Iterates a copy of the shared rule set, so changes to
                            // UserDataRule.rules during the loop do not affect this pass.
                            for (rule in HashSet(UserDataRule.rules)) {
                                // For rule r2, every character except digits and dots is stripped
                                // first; for example, "12.34 kg" becomes "12.34".
                                val value: String = if ("r2" == rule.name) {
                                    Regex("[^\\d.]").replace(lowerCase, "")
                                } else {
                                    lowerCase
                                }
                                val valuePattern = rule.valuePattern
                                // An empty valuePattern accepts any value; otherwise the whole
                                // value must match the pattern.
                                if (valuePattern.length > 0) {
                                    if (!Regex(valuePattern).matches(value)) {
                                        continue
                                    }
                                }
                                val keys = rule.keys
                                // A rule that matches the field's own indicators records the value
                                // and skips the neighbor check.
                                if (IndicatorMatcher.matches(indicators, ArrayList(keys))) {
                                    MetadataObserver.Companion.putUserData(rule.name, value, userData)
                                    continue
                                }
                                // Sibling indicators are gathered lazily, at most once per field,
                                // and only when some rule fails on the field's own indicators. The
                                // field itself is excluded.
                                if (aroundIndicators == null) {
                                    aroundIndicators = ArrayList()
                                    val parent = view.parent
                                    val group: ViewGroup? = if (parent is ViewGroup) parent else null
                                    if (group != null) {
                                        for (child in group.children) {
                                            if (view !== child) {
                                                aroundIndicators.addAll(IndicatorMatcher.collectIndicators(child))
                                            }
                                        }
                                    }
                                }
                                if (IndicatorMatcher.matches(aroundIndicators, ArrayList(keys))) {
                                    MetadataObserver.Companion.putUserData(rule.name, value, userData)
                                }
                            }
                            val userDataStore = com.facebook.appevents.u_2.a
                            if (!com.facebook.appevents.u_2.d.get()) {
                                userDataStore.a()
                            }
                            val hashedUserData = com.facebook.appevents.u_2.f
                            for ((key, rawValue) in userData) {
                                // Normalization depends on the key: "em" must be a valid email
                                // address, "ph" keeps only digits, and "ge" keeps the first letter
                                // and accepts only f or m. A rejected value becomes an empty
                                // string, which is still hashed and stored.
                                val trimmed = rawValue.trim { it <= ' ' }
                                var normalized = trimmed.trim { it <= ' ' }.lowercase(Locale.getDefault())
                                val logTag = com.facebook.appevents.u_2.b
                                if ("em" == key) {
                                    if (!Patterns.EMAIL_ADDRESS.matcher(normalized).matches()) {
                                        Log.e(logTag, "Setting email failure: this is not a valid email address")
                                        normalized = ""
                                    }
                                } else if ("ph" == key) {
                                    // For example, "+1 (555) 010-2000" becomes "15550102000".
                                    normalized = Regex("[^0-9]").replace(normalized, "")
                                } else if ("ge" == key) {
                                    // For example, "female" becomes "f", while "x" becomes "" and
                                    // is logged as a failure.
                                    normalized = if (normalized.length > 0) normalized.substring(0, 1) else ""
                                    if ("f" != normalized && "m" != normalized) {
                                        Log.e(logTag, "Setting gender failure: the supported value for gender is f or m")
                                        normalized = ""
                                    }
                                }
                                val hashedValue = com.facebook.internal.r_2.z(normalized)
                                // A key already present holds a comma-separated list of hashes. A
                                // hash already in that list is skipped; otherwise the new hash is
                                // added.
                                if (hashedUserData.containsKey(key)) {
                                    val previous = hashedUserData[key]
                                    val existing: Array<String> =
                                        previous?.let { Regex(",").split(it).toTypedArray() } ?: arrayOf()
                                    val existingSet = mutableSetOf(*existing)
                                    if (existingSet.contains(hashedValue)) {
                                        continue
                                    }
                                    val builder = StringBuilder()
                                    // existing is empty only when the stored value is null. An
                                    // empty stored string splits into one empty element and goes
                                    // to the append branch.
                                    if (existing.size == 0) {
                                        builder.append(hashedValue)
                                    } else if (existing.size >= 5) {
                                        // Keeps at most five values by dropping the oldest one.
                                        for (index in 1 until 5) {
                                            // Example with stored h1,h2,h3,h4,h5 and new h6:
                                            // indices 1 to 4 give "h2,h3,h4,h5," and h6 is
                                            // appended. Any stored entries past index 4 are
                                            // dropped as well.
                                            builder.append(existing[index])
                                            builder.append(",")
                                        }
                                        builder.append(hashedValue)
                                        existingSet.remove(existing[0])
                                    } else {
                                        builder.append(previous)
                                        builder.append(",")
                                        builder.append(hashedValue)
                                    }
                                    hashedUserData[key] = builder.toString()
                                    continue
                                }
                                hashedUserData[key] = hashedValue
                            }
                            // r_2.v turns the merged map into a string, which is passed with
                            // action code 19 to a ProcessingTask run on the SDK executor.
                            val json = com.facebook.internal.r_2.v(hashedUserData)
                            SdkSettings.getExecutor().execute(androidx.camera.core.processing.ProcessingTask(json, 19))
                        }
                    }
                }
            }

            23 -> {
                detach()
            }

            24 -> {
                // The new Surface is built over the payload texture and installed before listeners
                // hear of it. The previous texture and surface are released only after every
                // listener has received the new surface.
                val surfaceView = this.target as SphericalGLSurfaceView
                val oldTexture = surfaceView.surfaceTexture
                val oldSurface = surfaceView.surface
                val texture = this.payload as SurfaceTexture
                val surface = Surface(texture)
                surfaceView.surfaceTexture = texture
                surfaceView.surface = surface
                for (listener in surfaceView.videoSurfaceListeners) {
                    listener.onVideoSurfaceCreated(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }

            // Runs only while the dialog is attached. It makes the sheet's container transparent
            // and sets the peek height to the display height. Any failure, such as a parent that
            // is not a View or has no BottomSheetBehavior, is ignored.
            25 -> {
                val content = this.payload as View
                if ((this.target as SelleDorSettingsDialog).isAdded) {
                    try {
                        val parent = content.parent as View
                        parent.setBackgroundColor(0)
                        val behavior = BottomSheetBehavior.from(parent)
                        behavior.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels)
                    } catch (exception: Exception) {
                    }
                }
            }

            // Same steps as action 25, applied for the unlock dialog.
            26 -> {
                val content = this.payload as View
                if ((this.target as SelleDorUnlockDialog).isAdded) {
                    try {
                        val parent = content.parent as View
                        parent.setBackgroundColor(0)
                        val behavior = BottomSheetBehavior.from(parent)
                        behavior.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels)
                    } catch (exception: Exception) {
                    }
                }
            }

            27 -> {
                // GridLayoutManager extends LinearLayoutManager, so both branches yield a
                // LinearLayoutManager. Any other manager, or none, ends run() here.
                val layoutManager = (this.target as RecyclerView).layoutManager
                val manager: LinearLayoutManager
                if (layoutManager is GridLayoutManager) {
                    manager = layoutManager
                } else {
                    if (layoutManager !is LinearLayoutManager) {
                        return
                    }
                    manager = layoutManager
                }
                // Returns -1 when nothing is visible, which counts as not at the top.
                val firstVisiblePosition = manager.findFirstVisibleItemPosition()
                val adapter = (this.payload as HotThemeListFragment).adapter
                if (adapter != null) {
                    val bannerController = adapter.themeTopHolder
                    if (bannerController != null) {
                        // The banner and indicator run only while item 0 is the first visible
                        // item. setAutoPlay runs only when canStart actually changes.
                        val atTop = firstVisiblePosition == 0
                        val binding = bannerController.binding
                        if (atTop) {
                            binding.bannerIndicator.resume()
                            val bannerView = binding.bannerView
                            if (!bannerView.canStart) {
                                bannerView.canStart = true
                                bannerController.setAutoPlay(true)
                            }
                        } else {
                            binding.bannerIndicator.pause()
                            val bannerView = binding.bannerView
                            if (bannerView.canStart) {
                                bannerView.canStart = false
                                bannerController.setAutoPlay(false)
                            }
                        }
                    }
                }
            }

            // Loads the background only while the view's context is a live Activity. A finishing
            // or destroyed one, or a non-Activity context, is skipped, since Glide rejects
            // requests for a destroyed Activity.
            28 -> {
                val appCompatImageView = this.target as AppCompatImageView
                val context = appCompatImageView.context
                val activity: Activity? = if (context is Activity) context else null
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    // Size is read when the runnable runs; before layout both values are 0.
                    val width = appCompatImageView.width
                    val height = appCompatImageView.height
                    val request = Glide.with(appCompatImageView)
                        .load((this.payload as StyleThemeResult).background)
                    val position = ImageCropTransform.CropPosition.CENTER
                    val crop = ImageCropTransform()
                    crop.targetWidth = width
                    crop.targetHeight = height
                    crop.cropPosition = position
                    // The crop to the view's size runs before the rounded corners, so the corners
                    // are cut on the cropped image.
                    request.transform(crop, RoundedCornersTransform()).into(appCompatImageView)
                }
            }

            else -> {
                // Fallback for any other action code. It dismisses the dialog only if it is still
                // attached, allowing state loss so the call works after state has been saved. It
                // then reports payload as a nullable Int to the listener if one is set; a detached
                // dialog gets neither.
                val dialog = this.target as DetailDialogFragment
                if (dialog.isAdded) {
                    dialog.dismissAllowingStateLoss()
                    val listener = dialog.listener
                    listener?.onResult(this.payload as Int?)
                }
            }
        }
    }
}
