/*
 * Wraps a single object so it can act in one of several unrelated roles, each role cast from
 * wrapper by the methods that need it. Depending on the constructor or the caller, it serves as a
 * DASH segment index over one RangedUri, a timing proxy around another AdLoader2, a reader of the
 * app's manifest meta-data bundle, a holder of a native float buffer or a reflective Field, a
 * selection controller for a SelleDorUnlockDialog, or a sound-selection listener for a
 * SoundListFragment. Calling a method from a role other than the wrapped object's throws
 * ClassCastException, and only toString reads the type code.
 */
package app.ui

import ads3.AdLoader2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup
import app.ads5.FullScreenAd
import app.ads5.ViewAd
import app.selledor.model.SelleDorSelection
import app.selledor.time.SelleDorUnlockDialog
import app.selledor.viewmodel.AutoWallpaperViewModel
import app.callback4.ValueListener
import app.soundlist.SoundListFragment
import app.util.AppUtils
import app.ui.util.ConsumableEvent
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.data.model.Item
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.sound.model.SoundItem
import com.bralerix.sound.ui.SoundDetailActivity
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Objects
import com.google.android.exoplayer2.source.dash.DashSegmentIndex
import com.google.android.exoplayer2.source.dash.manifest.RangedUri
import tracking2.putTrackSpec
import tracking2.reportEvent
import tracking2.toBundle

class WrapperHolder : AdLoader2, DashSegmentIndex, ValueListener<SoundItem> {
    /**
     * Set only by the constructors: 11 with no wrapper, 7 for the meta-data bundle, 9 for the
     * float buffer, 2 for a Field, or any value a caller passes.
     */
    @JvmField
    val type: Int

    @JvmField
    var wrapper: Any? = null

    constructor() {
        type = 11
    }

    /**
     * Stores the application's manifest meta-data, or an empty Bundle when the app declares none,
     * so getFirebaseSessionsEnabled always has a bundle to query.
     */
    constructor(context: Context) {
        type = 7
        wrapper = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle.EMPTY
    }

    constructor(wrapper: Any?, type: Int) {
        this.type = type
        this.wrapper = wrapper
    }

    /**
     * Copies the samples into a direct buffer in native byte order at 4 bytes per float (3 samples
     * take 12 bytes). The stored FloatBuffer's position ends after the copied data, because put
     * advances it.
     */
    constructor(samples: FloatArray) {
        type = 9
        wrapper = ByteBuffer.allocateDirect(samples.size * Float.SIZE_BYTES)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(samples)
    }

    /**
     * Rejects a null Field up front, so toString can cast without a null check.
     */
    constructor(wrapper: Field) {
        type = 2
        this.wrapper = Objects.requireNonNull(wrapper)
    }

    /**
     * As a segment index (the wrapper is its one RangedUri), these methods return constants and
     * ignore their arguments: one segment that covers the whole period.
     */
    override fun getDurationUs(first: Long, second: Long): Long {
        // The duration is simply the period duration passed as the second argument.
        return second
    }

    override fun getSegmentNum(first: Long, second: Long): Long {
        return 0
    }

    override fun getNextSegmentAvailableTimeUs(first: Long, second: Long): Long {
        return -9223372036854775807L
    }

    /**
     * The segment number is ignored: every request gets the one wrapped RangedUri.
     */
    override fun getSegmentUrl(value: Long): RangedUri {
        return this.wrapper as RangedUri
    }

    override fun getFirstAvailableSegmentNum(first: Long, second: Long): Long {
        return 0L
    }

    override fun getSegmentCount(value: Long): Long {
        return 1L
    }

    override fun getTimeUs(value: Long): Long {
        return 0
    }

    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    override fun getAvailableSegmentCount(first: Long, second: Long): Long {
        return 1
    }

    override fun shouldIntercept(activity: Activity, ad: FullScreenAd): Boolean {
        // Uptime, so the measured delta excludes deep sleep. It is logged only while AppUtils'
        // logging is enabled.
        val elapsedRealtime = SystemClock.uptimeMillis()
        // The wrapped loader's answer is returned unchanged; the wrapper only adds timing.
        val result = (this.wrapper as AdLoader2).shouldIntercept(activity, ad)
        if (AppUtils.enabled) {
            Log.i(AppUtils.logTag, "$ad show elapsed: " + (SystemClock.uptimeMillis() - elapsedRealtime))
        }
        return result
    }

    /**
     * Applies the same timing as shouldIntercept around the wrapped loader, passing its view,
     * possibly null, straight through.
     */
    override fun createAdView(viewGroup: ViewGroup, viewAd: ViewAd): ViewAd? {
        val elapsedRealtime = SystemClock.uptimeMillis()
        val createAdView = (this.wrapper as AdLoader2).createAdView(viewGroup, viewAd)
        if (AppUtils.enabled) {
            Log.i(AppUtils.logTag, viewAd.toString() + " show elapsed: " + (SystemClock.uptimeMillis() - elapsedRealtime))
        }
        return createAdView
    }

    override fun isExplicit(): Boolean {
        return true
    }

    /**
     * Returns null when the key is absent, so a missing setting stays distinct from false. Needs
     * the bundle stored by the Context constructor.
     */
    fun getFirebaseSessionsEnabled(): Boolean? {
        val bundle = wrapper as Bundle?
        return if (bundle!!.containsKey("firebase_sessions_enabled")) bundle.getBoolean("firebase_sessions_enabled") else null
    }

    /**
     * Expects the first adapter item to be a SelleDorSelection or the list to be empty; that item
     * is enabled only when isFold is false. The whole list is redrawn, and one of two events,
     * chosen by isFold, is reported with the view model's track spec.
     */
    fun onFoldChanged(isFold: Boolean) {
        (wrapper as SelleDorUnlockDialog).run {
            val selection = adapter.items.firstOrNull() as SelleDorSelection?
            if (selection != null) {
                selection.isEnabled = !isFold
            }
            adapter.notifyDataSetChanged()

            if (isFold) {
                reportEvent(1, "selledor", "select_unfoldclick", viewModel.createTrackSpec().toBundle())
            } else {
                reportEvent(1, "selledor", "select_foldclick", viewModel.createTrackSpec().toBundle())
            }
        }
    }

    /**
     * selectItem and deselectItem set the flag first, so updateSelectCount counts the new state.
     */
    fun selectItem(model: SelleDorChildItem) {
        model.isSelect = true
        (wrapper as SelleDorUnlockDialog).viewModel.updateSelectCount()
    }

    fun deselectItem(model: SelleDorChildItem) {
        model.isSelect = false
        (wrapper as SelleDorUnlockDialog).viewModel.updateSelectCount()
    }

    /**
     * Stores the tag and item before posting a fresh ConsumableEvent, so observers of
     * selectionEvent read the new selection; the count is refreshed last. Either argument may be
     * null.
     */
    fun setSelectedItem(selectedItem: SelleDorChildItem?, countryTag: String?) {
        val dialog = wrapper as SelleDorUnlockDialog
        val viewModel: AutoWallpaperViewModel = dialog.viewModel
        viewModel.selectedTag = countryTag
        viewModel.selectedItem = selectedItem
        viewModel.selectionEvent.setValue(ConsumableEvent(true))
        dialog.viewModel.updateSelectCount()
    }

    override fun toString(): String {
        return when (type) {
            // Type 2 holds a Field and prints it; every other type uses the default object string.
            2 -> (wrapper as Field).toString()
            else -> super.toString()
        }
    }

    /**
     * Moves the single selection to the tapped sound. Each selected sound is cleared and its
     * position recorded, the sound equal to item.sound is selected, and every recorded position is
     * redrawn. Example: index 2 selected and a tap on index 5 refreshes positions 2 and 5; tapping
     * the already selected sound refreshes it twice and it stays selected.
     */
    override fun onValue(item: SoundItem) {
        val soundListFragment = wrapper as SoundListFragment
        soundListFragment.adapter?.let { adapter ->
            val list = mutableListOf<Int>()
            val list2 = mutableListOf<Int>()

            adapter.items.forEachIndexed { post, entry ->
                val listItem = entry as Item
                if (listItem is SoundItem) {
                    val sound: Sound = listItem.sound
                    if (sound.isSelect) {
                        list.add(post)
                        sound.isSelect = false
                    }
                    if (sound == item.sound) {
                        list2.add(post)
                        sound.isSelect = true
                    }
                }
            }

            list.forEach {
                if (it >= 0) {
                    adapter.notifyItemChanged(it)
                }
            }
            list2.forEach {
                if (it >= 0) {
                    adapter.notifyItemChanged(it)
                }
            }
        }

        // Runs even when the adapter is null, and requireActivity throws if the fragment is
        // detached. The detail screen gets the sound and a track spec for the customize sound
        // page.
        val trackSpec = TrackSpec()
        trackSpec.pageName = "customize_page_Sound"
        val activity = soundListFragment.requireActivity()
        val sound = item.sound
        val intent = Intent(activity, SoundDetailActivity::class.java)
        intent.putExtra("key_sound", sound as Parcelable)
        putTrackSpec(intent, trackSpec)
        AppUtils.startFragmentActivitySafely(soundListFragment, intent)
    }

}
