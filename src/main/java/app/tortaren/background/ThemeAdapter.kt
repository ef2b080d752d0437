/*
 * Builds every cell in code, marks the cell whose url equals downloadUrl, and starts a
 * BackgroundPreviewTask when a background cell is clicked. Binding, clicks and the default
 * listener share the adapter's fields: download records the latest request in targetUrl,
 * loadingHolder and loadTask, and the listener stores the finished url in downloadUrl.
 * updateSelected or updateView then rebinds the cells so the mark moves.
 */
package app.tortaren.background

import android.app.Application
import android.net.Uri
import android.os.AsyncTask
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.download.BackgroundPreviewTask
import app.util3.dpToPx
import com.bralerix.tortaren.model.BackgroundLayoutItem
import com.bumptech.glide.Glide

/**
 * Grid of the old theme creator's backgrounds (view types of [BackgroundLayoutItem]: 2 group row,
 * 3 gallery or camera entry, 1 background). A background cell is downloaded by a
 * [BackgroundPreviewTask] and, when it is still the target, handed to the fragment as the new
 * keyboard background.
 */
class ThemeAdapter(val fragment: BackgroundFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Receives the downloaded background of the cell last clicked. */
    interface OnUriReadyListener {
        fun onUriReady(uri: Uri?, url: String?)
    }

    /**
     * getItemViewType and onBindViewHolder index this list directly, so any change to it needs a
     * notify call before the next bind.
     */
    val items = ArrayList<BackgroundLayoutItem>()

    /** Background url of the selected cell; its cell shows as selected. */
    var downloadUrl: String = ""

    /**
     * download sets this to the url of the latest click before its task starts.
     */
    @JvmField
    var targetUrl: String? = null

    /**
     * download cancels loadTask only while this is true, and updateSelected(true) skips its rebind
     * while it is true.
     */
    @JvmField
    var loading = false

    @JvmField
    var loadingHolder: ThemeAdapterHolder? = null

    @JvmField
    var currentHolder: ThemeAdapterHolder? = null

    /** Holder of the selected cell, while it is bound. */
    var firstHolder: ThemeAdapterHolder? = null

    /**
     * Kept so the next click can cancel the running task.
     */
    var loadTask: BackgroundPreviewTask? = null

    @JvmField
    var listener: OnUriReadyListener? = object : OnUriReadyListener {
        override fun onUriReady(uri: Uri?, url: String?) {
            // A null uri leaves downloadUrl and the fragment unchanged.
            if (uri == null) return
            // A null url becomes "", which matches no cell because a bound url must be non-empty
            // to count as selected.
            downloadUrl = url ?: ""
            fragment.onImageSelected(uri, url ?: "")
        }
    }

    fun submitList(list: List<BackgroundLayoutItem>?) {
        // A null list leaves the grid empty.
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
        // Does nothing while the fragment has no view.
        fragment.view?.findViewById<View>(com.ikeyboard.theme.silver.pink.minny.R.id.pb_loading)?.visibility = View.GONE
    }

    /** Rebinds the cells so the selection follows [downloadUrl]; [skip] keeps a running download's indicator. */
    fun updateSelected(skip: Boolean) {
        // With skip false the cells are always rebound. With skip true they are rebound only while
        // no download is loading.
        if (!skip || !loading) notifyDataSetChanged()
    }

    fun updateView(view: View?) {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Type 2 gets a padded title row. Every other type gets a 64 dp image cell with a hidden
        // overlay and a hidden progress bar.
        if (viewType == 2) {
            val title = TextView(context)
            title.setPadding(dpToPx(8), dpToPx(12), dpToPx(8), dpToPx(4))
            title.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return GroupHolder(title)
        }
        val cell = FrameLayout(context)
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(64))
        cell.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2))
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        cell.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val retryLayout = FrameLayout(context)
        retryLayout.setBackgroundColor(0x66000000)
        retryLayout.visibility = View.GONE
        cell.addView(retryLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        progressBar.max = 100
        progressBar.visibility = View.GONE
        cell.addView(progressBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return ThemeAdapterHolder(this, cell, image, retryLayout, progressBar)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is GroupHolder) {
            holder.title.text = item.group?.name
            return
        }
        // Every holder that is not a GroupHolder comes from the image-cell branch, so this cast
        // holds.
        holder as ThemeAdapterHolder
        val background = item.background
        // A type 3 entry with a null background gets resource 0.
        if (item.viewType == 3) {
            // Type 1 is the camera entry, any other the gallery.
            holder.image.setImageResource(background?.resId ?: 0)
            holder.image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            holder.itemView.setOnClickListener(
                if (background?.type == 1) CameraClickListener(this) else GalleryClickListener(this)
            )
            // A recycled holder may still be marked from a background cell, so the mark is cleared
            // here.
            holder.itemView.isSelected = false
            return
        }
        // Reset because a recycled holder may still have CENTER_INSIDE from a type 3 entry.
        holder.image.scaleType = ImageView.ScaleType.CENTER_CROP
        if (background?.thumbnail.isNullOrEmpty()) {
            // Clearing stops a pending Glide load, so a recycled cell does not show an old
            // thumbnail.
            Glide.with(holder.image).clear(holder.image)
            holder.image.setImageDrawable(null)
        } else {
            Glide.with(holder.image).load(background?.thumbnail).into(holder.image)
        }
        val url = background?.background
        // An empty or null url is never selected, even when downloadUrl is "".
        val selected = !url.isNullOrEmpty() && url == downloadUrl
        holder.itemView.isSelected = selected
        holder.image.alpha = if (selected) 0.6f else 1f
        // firstHolder is cleared when its holder is rebound unselected, so it never points at a
        // recycled cell.
        if (selected) firstHolder = holder else if (firstHolder === holder) firstHolder = null
        holder.itemView.setOnClickListener { if (!url.isNullOrEmpty()) download(holder, url) }
    }

    /** Downloads [url] for [holder]'s cell; an earlier download still running is cancelled. */
    private fun download(holder: ThemeAdapterHolder, url: String) {
        // The earlier task is cancelled with interruption before its fields are overwritten.
        if (loading) loadTask?.cancel(true)
        targetUrl = url
        loadingHolder = holder
        val task = BackgroundPreviewTask()
        // requireContext throws if the fragment is not attached.
        task.application = fragment.requireContext().applicationContext as Application
        task.owner = holder
        loadTask = task
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting behind them.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url)
    }

    class GroupHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    companion object {
        /** Ids of the backgrounds marked in the background preferences on the first list load. */
        @JvmField
        val ids = HashSet<String>()
    }

    class ThemeAdapterHolder(
        @JvmField val adapter: ThemeAdapter,
        itemView: View,
        val image: ImageView,
        @JvmField val retryLayout: View,
        @JvmField val progressBar: ProgressBar,
    ) : RecyclerView.ViewHolder(itemView)
}
