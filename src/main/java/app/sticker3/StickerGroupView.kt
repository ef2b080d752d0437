/*
 * Shows one sticker group as a grid inside the keyboard and lets a long press preview a sticker in
 * a popup over the keyboard. A group arrives through setSticker2Group: if it already carries
 * stickers they go straight into the adapter, otherwise setSticker2GroupKey fetches it by key and
 * hands the result to StickerLoadCallback. While a preview is up, touchCapturing is true and
 * dispatchTouchEvent consumes every event, moving the long press to whichever cell the finger
 * slides onto. Release, cancel, detaching or hiding the view all end the gesture through
 * dismissPopup. groupCall holds the one pending fetch, which is cancelled when a new fetch starts
 * or the adapter is cleared.
 */
package app.sticker3

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.inputmethodservice.InputMethodService
import android.os.AsyncTask
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback3.ResultCallback
import app.keyboard.ui.KeyboardUtils
import app.subtype.SubtypeSwitcher
import app.tracking.KeyboardPrefs
import app.ui.ClipboardListener
import com.android.inputmethod.latin.LatinIME
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.ResStickerItem
import com.bralerix.manager.StickerManager
import com.bralerix.model.Sticker2
import com.bralerix.model.app.ResultData
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.request.RequestManager
import com.bralerix.ui.MultiClickListener
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.utils.app.BitmapUtils
import com.bralerix.utils.app.DensityUtils
import java.lang.ref.WeakReference
import retrofit2.Call
import tracking2.createInstallBundle
import tracking2.fillOpenParams
import tracking2.logEvent

class StickerGroupView(context: Context) : SearchBaseView(context) {
    var stickerGroup: Sticker2.StickerGroup? = null
    /**
     * The fetch in flight; setSticker2GroupKey cancels it before storing a newer one, and
     * clearAdapter cancels it outright.
     */
    var groupCall: Call<ResultData<Sticker2.Stickers>>? = null
    /**
     * Held weakly so this view does not keep the view model reachable; onContentReady only checks
     * whether it is still there.
     */
    var trackCallback: WeakReference<WallpaperDetailViewModel>? = null
    @JvmField
    var dataList: List<StickerResViewItem>? = null
    /**
     * Set by setSticker2Group, not by createLayoutManager; while it is null, dispatchTouchEvent
     * falls back to normal dispatch even during a preview.
     */
    var layoutManager: GridLayoutManager? = null
    var popupWindow: PopupWindow? = null
    /**
     * True from the first showPreview until dismissPopup; while set, touches are consumed here
     * instead of reaching the children.
     */
    var touchCapturing = false
    var stickerKey: String? = null
    /**
     * Bounds of the cell whose preview is showing. It is emptied at the start of a gesture, and
     * because an empty rect at the origin contains only (0,0), the first move to any other point
     * searches for a cell.
     */
    val hitRect = Rect(0, 0, 0, 0)

    /**
     * Secondary-text-tinted default sticker icon, used as both the placeholder and the error image
     * of the preview.
     */
    val defaultIcon: Drawable? = BitmapUtils.getTintedDrawable(
        context, R.drawable.keyboard_sticker_default, ContextCompat.getColor(context, R.color.text_color_secondary),
    )

    override fun createAdapter(context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val color = this.color
        val group = stickerGroup
        val applicationContext = context.applicationContext
        val ime: InputMethodService? = LatinIME.instance
        // Share info targets the package of the editor the keyboard is typing into; when no IME
        // instance exists, a fixed package name is used.
        val packageName = if (ime != null) ime.currentInputEditorInfo.packageName else "com.facebook.orca"
        getKAELayout()
        val shareInfo = StickerAdapter.StickerShareInfo(applicationContext, packageName)
        val listener = ClipboardListener(this, 27)
        return StickerGroupAdapter(color, group, shareInfo, listener)
            .apply { isEnglish = false; layoutResId = R.layout.item_view_sticker2_content_no_title }
    }

    override fun createLayoutManager(): GridLayoutManager {
        // Five columns when the split layout is allowed, four otherwise; setSticker2Group applies
        // the same rule to its own layout manager.
        val columnsPerRow = if (KeyboardPrefs.canUseSplitLayout()) 5 else 4
        return GridLayoutManager(context, columnsPerRow, RecyclerView.VERTICAL, false)
    }

    /**
     * Empty: content arrives through setSticker2Group or setSticker2GroupKey instead.
     */
    override fun loadContent() {}

    override fun dispatchTouchEvent(point: MotionEvent): Boolean {
        if (touchCapturing) {
            val manager = layoutManager ?: return super.dispatchTouchEvent(point)
            when (point.action) {
                MotionEvent.ACTION_MOVE -> {
                    val pX = point.x.toInt()
                    val pY = point.y.toInt()
                    // A new search starts only once the finger leaves the cell already previewed,
                    // so small moves inside it do not fire its long click again.
                    if (pY < hitRect.top || pY > hitRect.bottom || pX < hitRect.left || pX > hitRect.right) {
                        val first = manager.findFirstVisibleItemPosition()
                        val last = manager.findLastVisibleItemPosition()
                        // Visible adapter positions map to layout children by their offset from
                        // first; e.g. with first = 8 and last = 15, position 10 is child 2.
                        for (i in first..last) {
                            val child = manager.getChildAt(i - first)
                            val x = point.x.toInt()
                            val y = point.y.toInt()
                            if (child != null) {
                                val l = child.left
                                val t = child.top
                                val r = l + child.measuredWidth
                                val b = t + child.measuredHeight
                                // Edges are inclusive and the loop stops at the first hit, so a
                                // point on a shared border goes to the earlier cell.
                                if (y in t..b && x >= l && x <= r) {
                                    hitRect.left = l
                                    hitRect.right = r
                                    hitRect.top = t
                                    hitRect.bottom = b
                                    // Fires the new cell's own long-click handling; hitRect now
                                    // holds that cell, so moves within it are ignored.
                                    child.performLongClick()
                                    break
                                }
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dismissPopup()
            }
            // Every event is consumed while capturing, not only moves and releases, so children
            // see none of them.
            return true
        }
        return super.dispatchTouchEvent(point)
    }

    override fun clearAdapter() {
        // Only the pending fetch is cancelled; the adapter's stickers are left as they are.
        groupCall?.cancel()
    }

    override fun getAdapter(): StickerGroupAdapter {
        // The cast holds because createAdapter returns a StickerGroupAdapter.
        return super.getAdapter() as StickerGroupAdapter
    }

    override fun getKAELayout(): String = "kb_sticker_content"

    override fun hideAll() {
        val adapter = getAdapter()
        // stickers is changed only under adapter.syncLock. The notify runs after the lock is
        // released.
        synchronized(adapter.syncLock) {
            adapter.stickers.clear()
        }
        adapter.notifyDataSetChanged()
    }

    override fun onContentReady() {
        if (trackCallback?.get() != null) {
            getKAELayout()
        }
        // The show event is logged only when a group is set, with empty strings in place of a
        // missing name or key.
        stickerGroup?.let {
            val name = it.name
            val key = it.key
            val spec = TrackSpec()
            spec.putExtra("source", "sticker")
            spec.putExtra("title", name ?: "")
            spec.putExtra("key", key ?: "")
            // App.context must be set by this point; if it is null, the !! throws.
            val context = App.context!!
            val builder = createInstallBundle(context)
            builder.fillOpenParams(spec)
            logEvent("lock_recommend", "show", builder)
        }
    }

    fun dismissPopup() {
        // No effect unless a preview gesture is active, so repeated calls from release, detach and
        // visibility changes do nothing more.
        if (touchCapturing) {
            touchCapturing = false
            // Hands touch interception back to the parent, undoing what showPreview requested.
            parent.requestDisallowInterceptTouchEvent(false)
            // Exceptions from dismiss are swallowed; if dismiss throws, popupWindow keeps its old
            // value.
            try {
                popupWindow?.run {
                    dismiss()
                    popupWindow = null
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The long-pressed sticker [url] shown over the keyboard; the first call claims the gesture,
     * later ones swap the image, and dismissPopup ends it. Without a keyboard view nothing shows.
     */
    fun showPreview(url: String?) {
        val keyboardView = KeyboardUtils.getKeyboardView() ?: return
        if (!touchCapturing) {
            touchCapturing = true
            // Emptying hitRect makes the next move search for the cell under the finger.
            hitRect.set(0, 0, 0, 0)
            // Keeps the parent from taking the gesture over while the finger slides between cells.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        // A popup that is still showing is reused, so only its image changes; otherwise a new one
        // as tall as the keyboard view is created and shown.
        val popup = popupWindow?.takeIf { it.isShowing } ?: PopupWindow(
            View.inflate(context, R.layout.popup_image_preview, null),
            ViewGroup.LayoutParams.MATCH_PARENT, keyboardView.height,
        ).apply {
            // Neither focusable nor touchable, so input and touches stay with the keyboard.
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            isFocusable = false
            isTouchable = false
            popupWindow = this
            // Anchored at the bottom and raised by the bottom inset minus half the navigation bar
            // and 4 dp; e.g. inset 48 px, bar 48 px, 4 dp = 12 px gives 48 - 24 - 12 = 12 px.
            showAtLocation(
                keyboardView, Gravity.BOTTOM, 0,
                KeyboardUtils.getBottomInset() - KeyboardUtils.getNavigationBarHeight() / 2 -
                    DensityUtils.dp2px(context, 4.0f),
            )
        }
        // DATA keeps the downloaded source on disk; the tinted default icon shows while loading
        // and when the load fails.
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(defaultIcon).error(defaultIcon)
        Glide.with(this).load(url).apply(options)
            .into(popup.contentView.findViewById<ImageView>(R.id.iv_sticker_preview))
    }

    override fun onDetachedFromWindow() {
        // The popup is dismissed first so it does not stay on screen after the view is gone.
        dismissPopup()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(view: View, visibility: Int) {
        super.onVisibilityChanged(view, visibility)
        // Any state other than VISIBLE, INVISIBLE or GONE alike, ends the preview.
        if (visibility != View.VISIBLE) {
            dismissPopup()
        }
    }

    override fun setColor(color: Int) {
        super.setColor(color)
        // The adapter's color is kept in step with the view's own.
        getAdapter().color = color
    }

    fun setDataList(it: List<StickerResViewItem>?) { dataList = it }
    fun setOnTrackCallback(viewModel: WallpaperDetailViewModel?) { trackCallback = WeakReference(viewModel) }

    fun setSticker2Group(data: ResStickerItem) {
        maskView.visibility = VISIBLE
        maskView.setOnClickListener(MultiClickListener(10, this, data))
        val group = data.toStickerGroup()
        // Each call builds a fresh layout manager and installs it on the recycler; this is also
        // the instance dispatchTouchEvent reads.
        layoutManager = GridLayoutManager(context, if (KeyboardPrefs.canUseSplitLayout()) 5 else 4).apply {
            spanSizeLookup = StickerSpanSizeLookup()
            recyclerView.layoutManager = this
        }
        // No key shows the empty state; a key with no stickers starts a fetch; stickers already
        // present are shown directly, scrolled to the top.
        if (TextUtils.isEmpty(group.key)) {
            showEmpty()
        } else if (group.stickers == null || group.stickers.isEmpty()) {
            setSticker2GroupKey(group.key)
            // Returns early so hideProgress does not hide the loading state that
            // setSticker2GroupKey just showed.
            return
        } else {
            stickerGroup = group
            getAdapter().setStickers(group.stickers)
            recyclerView.smoothScrollToPosition(0)
        }
        hideProgress()
    }

    fun setSticker2GroupKey(key: String) {
        showLoading()
        // Asks for the group by key in the language of the current subtype's locale.
        val call = RequestManager.getInstance().getApi().fetchStickerGroup(
            key, SubtypeSwitcher.INSTANCE.getLocale().language,
        )
        // The old request is cancelled before the new one is stored, so at most one fetch is
        // pending.
        groupCall?.cancel()
        groupCall = call
        call.enqueue(StickerLoadCallback(this))
    }

    class StickerSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Every cell takes one span, so each row holds 4 or 5 stickers, matching the column count.
         */
        override fun getSpanSize(position: Int) = 1
    }

    /**
     * Adds nothing to StickerAdapter; it gives getAdapter a concrete type to cast to.
     */
    class StickerGroupAdapter(
        color: Int, group: Sticker2.StickerGroup?, info: StickerAdapter.StickerShareInfo?, listener: ResultCallback?,
    ) : StickerAdapter(color, group, info, listener)

    /**
     * Updates the group through StickerManager in the background; the context is weak, and once it
     * is collected the task returns false without updating.
     */
    class StickerLoadTask : AsyncTask<Void?, Any?, Any?>() {
        var group: Sticker2.StickerGroup? = null
        var context: WeakReference<Context>? = null

        override fun doInBackground(vararg params: Void?): Any? {
            val instance = context?.get() ?: return false
            return StickerManager.getInstance().updateGroup(instance, group)
        }
    }
}
