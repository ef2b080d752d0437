/*
 * Provides a shared base for sticker list screens. It inflates a recycler layout and switches the
 * recycler's empty view between a loading animation and an error or no-connection panel. It also
 * passes sticker add and remove events on to subclasses. Saving a group runs a background save
 * task that gets this fragment as its GroupCallback listener, and the results arrive in onSuccess
 * or onError. broadcastStickerAdded sends a local broadcast that stickerReceiver turns into
 * onStickerAdded or onStickerRemoved calls. The receiver is registered in onStart and removed in
 * onStop, so events arrive only while the fragment is started.
 */
package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.airbnb.lottie.LottieAnimationView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.manager.StickerManager
import com.bralerix.manager.StickerManager.GroupCallback
import com.bralerix.model.Sticker2.StickerGroup
import com.bralerix.ui.BaseActivity
import com.bralerix.ui.BaseTrackedFragment
import com.bralerix.ui.ImpressionGate
import com.bralerix.ui.Sticker2ContentActivity
import com.bralerix.utils.app.AppStorage
import com.bralerix.utils.app.InternetUtil
import com.bralerix.widget.DividerDecoration
import com.bralerix.widget.UltimateRecyclerView
import java.lang.ref.WeakReference
import java.util.ArrayList

abstract class BaseStickerFragment : BaseTrackedFragment(), View.OnClickListener,
    GroupCallback {

    /**
     * Set in onViewCreated and cleared in onDestroy; showError and onViewCreated dereference it
     * with !!, so they must only run while the view exists.
     */
    @JvmField
    var ultimateRecyclerView: UltimateRecyclerView? = null

    /**
     * Created once per fragment and reused across every onStart/onStop registration cycle.
     */
    @JvmField
    val stickerReceiver = StickerBroadcastReceiver()

    /**
     * No-op hooks driven by stickerReceiver: onStickerAdded runs once per added broadcast with a
     * non-null group, and onStickerRemoved runs once per group in a removed broadcast.
     */
    open fun onStickerAdded(group: StickerGroup) {}
    open fun onStickerRemoved(group: StickerGroup) {}

    /**
     * Preloads the group's images, then hands the group to a save task on the shared thread pool.
     * The context and this fragment are passed as weak references, so the task holds no strong
     * reference to either.
     */
    fun saveStickerGroup(group: StickerGroup) {
        StickerManager.getInstance()
        StickerManager.preloadImages(group)
        val task = StickerManager.SaveGroupTask()
        task.contextRef = WeakReference(context)
        task.group = group
        task.listenerRef2 = WeakReference(this)
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    open fun retry() {
        onRetry()
    }

    /**
     * Sets the shared impression gate's shown flag under its lock, then starts
     * Sticker2ContentActivity for a result. The group goes in the 'group' extra and the liked flag
     * in the 'contains' extra.
     */
    fun openContentActivity(group: StickerGroup, liked: Boolean) {
        val gate = ImpressionGate.getInstance()
        synchronized(gate) {
            gate.shown = true
        }
        val recentGate = ImpressionGate.getInstance()
        context
        // only takes and releases the gate's lock
        synchronized(recentGate) {}
        val intent = Intent(context, Sticker2ContentActivity::class.java)
        intent.putExtra("group", group)
        intent.putExtra("contains", liked)
        startActivityForResult(intent, 12288)
    }

    /**
     * Final, so every subclass reacts to a failed save the same way: a message through the host
     * activity, which is cast to BaseActivity. Nothing happens once the fragment is detached.
     */
    final override fun onError() {
        val activity = activity ?: return
        (activity as BaseActivity).showMessage(R.string.sticker2_action_save_failed)
    }

    /**
     * A successful save clears the stored 'sticker2_last_display_item' key; an override that skips
     * super leaves that key in place.
     */
    override fun onSuccess(group: StickerGroup?) {
        AppStorage.removeKey("sticker2_last_display_item")
    }

    open fun onRetry() {}

    /**
     * Replaces only the bottom padding, unlike onViewCreated, which adds to it. Example: padding
     * 10/20/10/40 becomes 10/20/10/0 after setBottomPadding(0). Does nothing when no recycler view
     * is attached.
     */
    fun setBottomPadding(padding: Int) {
        val recyclerView = ultimateRecyclerView?.recyclerView ?: return
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            padding
        )
    }

    /**
     * The retry handler switches back to the loading view before calling onRetry, so the loading
     * animation plays while a subclass reloads.
     */
    fun showError(errorMessage: String) {
        ultimateRecyclerView!!.showErrorView(errorMessage, View.OnClickListener {
            ultimateRecyclerView!!.showLoadingView()
            onRetry()
        })
    }

    /**
     * Hides the progress container and stops its animation, then fills the empty panel by
     * connectivity: no connection gives the no-internet text and image, otherwise the server-error
     * pair. The retry button routes to onClick and so to onRetry. Title and icon are assumed
     * present whenever the empty layout exists.
     */
    fun showEmptyState() {
        val emptyView = ultimateRecyclerView?.emptyView ?: return
        val loadingFrameLayout = emptyView.findViewById<View>(R.id.progressContainer)
        loadingFrameLayout?.visibility = View.GONE
        val progressBar = emptyView.findViewById<LottieAnimationView>(R.id.progress_bar)
        progressBar?.cancelAnimation()
        val emptyLayout = emptyView.findViewById<View>(R.id.empty_layout_empty)
        if (emptyLayout != null) {
            emptyLayout.visibility = View.VISIBLE
            val emptyBtn = emptyLayout.findViewById<TextView>(R.id.empty_btn_empty)
            val emptyTextTitle = emptyLayout.findViewById<AppCompatTextView>(R.id.empty_title)
            val emptyIcon = emptyLayout.findViewById<AppCompatImageView>(R.id.empty_icon)
            val context = emptyView.context
            if (!InternetUtil.isConnected(context)) {
                emptyTextTitle!!.text = context.getString(R.string.error_internet)
                emptyIcon!!.setImageResource(R.drawable.img_no_internet)
            } else {
                emptyTextTitle!!.text = context.getString(R.string.server_error_text)
                emptyIcon!!.setImageResource(R.drawable.img_loading_fail)
            }
            emptyBtn?.setOnClickListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recycler_view_layout, container, false)
    }

    /**
     * Finds the recycler and adds a 1-pixel divider with color value 0, which Android treats as
     * fully transparent. It then installs the empty-view callback and extends the bottom padding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ultimateRecyclerView = view.findViewById(R.id.recycler_view)
        val itemDecoration = DividerDecoration()
        itemDecoration.paint = Paint()
        itemDecoration.paint.color = 0
        itemDecoration.dividerHeight = 1
        ultimateRecyclerView!!.recyclerView.addItemDecoration(itemDecoration)
        // Loading hides the empty panel, shows the progress container and starts its animation.
        // Both error and empty show the same panel through showEmptyState and ignore the message
        // and listener they are given.
        ultimateRecyclerView?.setEmptyViewCallback(object : UltimateRecyclerView.EmptyViewCallback {
            override fun onShowLoading(view: View?) {
                val emptyView = ultimateRecyclerView?.emptyView ?: return
                emptyView.findViewById<View>(R.id.empty_layout_empty)?.visibility =
                    View.GONE
                emptyView.findViewById<View>(R.id.progressContainer)?.visibility =
                    View.VISIBLE
                val loadingItem = emptyView
                    .findViewById<LottieAnimationView>(R.id.progress_bar)
                loadingItem?.playAnimation()
            }

            override fun onShowError(view: View?, message: String?, listener: View.OnClickListener?) {
                showEmptyState()
            }

            override fun onShowEmpty(view: View?, message: String?) {
                showEmptyState()
            }
        })
        // Adds the bottom-button height to the existing padding rather than replacing it; e.g. a
        // layout bottom padding of 8px plus a 56px dimension gives 64px.
        val recyclerView = ultimateRecyclerView?.recyclerView ?: return
        val bottomPaddingSize =
            resources.getDimensionPixelSize(R.dimen.category_bottom_btn_height)
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            recyclerView.paddingBottom + bottomPaddingSize
        )
    }

    /**
     * Once this is null, setBottomPadding and showEmptyState return early.
     */
    override fun onDestroy() {
        ultimateRecyclerView = null
        super.onDestroy()
    }

    /**
     * Final; reacts only to the empty-state retry button, and every other id is ignored.
     */
    final override fun onClick(view: View) {
        when (view.id) {
            R.id.empty_btn_empty -> onRetry()
        }
    }

    /**
     * Registers one receiver for both actions on the application-level LocalBroadcastManager, the
     * same instance that onStop unregisters from.
     */
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(ACTION_STICKER_ADDED)
        filter.addAction(ACTION_STICKER_REMOVED)
        LocalBroadcastManager.getInstance(context!!.applicationContext).registerReceiver(
            stickerReceiver, filter
        )
    }

    /**
     * Final, so subclasses cannot skip the unregistration that pairs with onStart's registration.
     */
    final override fun onStop() {
        if (stickerReceiver != null) {
            LocalBroadcastManager.getInstance(context!!.applicationContext)
                .unregisterReceiver(stickerReceiver)
        }
        super.onStop()
    }

    /**
     * Returns quietly when detached; otherwise every started fragment of this type, including this
     * one, receives the group. A null group is sent but ignored by the receiver.
     */
    fun broadcastStickerAdded(group: StickerGroup?) {
        if (context == null) {
            return
        }
        val intent = Intent()
        intent.action = ACTION_STICKER_ADDED
        intent.putExtra("group", group)
        LocalBroadcastManager.getInstance(context!!.applicationContext).sendBroadcast(intent)
    }

    /**
     * Added broadcasts carry one group under 'group' and are ignored when it is null; removed
     * broadcasts carry a list under 'groups' and call onStickerRemoved for each element. Other
     * actions fall through untouched. Verbose logging happens only when that level is enabled for
     * the 'Sticker2' tag.
     */
    inner class StickerBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isAdd = TextUtils.equals(intent.action, ACTION_STICKER_ADDED)
            if (isAdd) {
                val group: StickerGroup? = intent.getParcelableExtra("group")
                if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                    Log.v(
                        "Sticker2", String.format(
                            "on sticker2 added broadcast" +
                                " received! group %1\$s %2\$s", group?.key, group?.name
                        )
                    )
                }
                if (group != null) {
                    onStickerAdded(group)
                }
            } else if (TextUtils.equals(intent.action, ACTION_STICKER_REMOVED)) {
                val groups: ArrayList<StickerGroup>? = intent.getParcelableArrayListExtra("groups")
                groups?.forEach { group -> onStickerRemoved(group) }
            }
        }
    }

    /**
     * Shared by the sender in broadcastStickerAdded and by the IntentFilter in onStart, so both
     * sides must use these constants.
     */
    companion object {
        const val ACTION_STICKER_ADDED = "com.ikeyboard.theme.silver.pink.minny.sticker_added"
        const val ACTION_STICKER_REMOVED = "com.ikeyboard.theme.silver.pink.minny.sticker_removed"
    }
}
