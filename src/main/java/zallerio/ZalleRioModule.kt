/*
 * Builds and manages a keyboard board that shows font resources in a two-column grid. createView
 * inflates and themes the layout, then launches a coroutine that fills the adapter from a
 * companion-level list younger than 30 minutes, or else from ResourceRepository, storing a fresh
 * result back as that cache. The visible flag answers isAvailable and cuts the network path short
 * after each repository call. onNewIntent acquires a pooled size entry that onPause may recycle
 * and onClose reads to reset the background height.
 */
package zallerio

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.board.MoreClickListener
import app.ui.ActionClickListener
import app.tracking.ServiceRegistry
import app.util3.MainCoroutineScope
import app.services.ServiceManager
import app.services.ServiceType
import app.data.remote.ResourceRepository
import app.cache.PooledEntry
import app.keyboard.ui.KeyboardUtils
import app.analytics2.ThemeManager
import app.ralvetra.RalveTraClickListener
import app.lanberen.ZalleRioAdapter
import app.ui.util.EventObserver
import ralvetra.unlock.UnlockKeyboardClickListener
import zallerio.ui.handlers.ZalleRioFormatter
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.toZalleRioResourceList
import viewholder.EntryViewHolder
import background.BackgroundView
import kotlinx.coroutines.launch
import plugin.EventBasePlugin
import ui.binding2.RecyclerOverlayBinding

class ZalleRioModule : EventBasePlugin() {
    /**
     * Set false by onResume and true by onClose, and read by isAvailable and by the loading
     * coroutine after each repository call.
     */
    private var visible = false
    private var presenter: EntryViewHolder? = null
    /**
     * Acquired from the state service in onNewIntent. onPause recycles and clears it only when its
     * key is non-blank, and onClose reads its reset size.
     */
    private var hiddenSession: PooledEntry? = null
    private var sizeHolder: BackgroundView? = null

    override fun isAvailable(): Boolean {
        return visible
    }

    override fun onNewIntent(intent: Intent?) {
        val serviceRegistry: ServiceRegistry? = ServiceManager.get(ServiceType.SERVICE_STATE)
        // The !! throws a NullPointerException when ServiceManager has no SERVICE_STATE service,
        // and each new intent replaces the stored entry.
        hiddenSession = serviceRegistry!!.acquire(
            "BoardLayoutModule",
            "KeyboardSize"
        )
    }

    override fun createView(parent: RelativeLayout): View {
        val context: Context = KeyboardUtils.getContext()
        // The theme is applied before inflation so the layout's theme attributes resolve against
        // AppTheme.
        context.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.board_cool_font_module, null, false)

        // Reports a required child view missing from the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backBtn = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.back_btn)
            ?: missingView(R.id.back_btn)
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            ?: missingView(R.id.divider)
        val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingBar)
            ?: missingView(R.id.loadingBar)
        val moreLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.moreLayout)
            ?: missingView(R.id.moreLayout)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: missingView(R.id.recyclerView)
        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, androidx.media.R.id.title)
            ?: missingView(androidx.media.R.id.title)
        val root = view as RelativeLayout
        val binding = RecyclerOverlayBinding(root, backBtn, divider, loadingBar, moreLayout, recyclerView, title)
        val config = ThemeManager.Holder.instance
        val themeName: String? = config.theme?.name
        // A null theme name also takes this branch. The three named themes get 0x33FFFFFF, which
        // is white at alpha 0x33. All other themes use colorMenuBgMask, falling back to black at
        // the same alpha.
        if ("Concise" != themeName && "Dolomite" != themeName && "Wind" != themeName) {
            root.setBackgroundColor(config.theme.getColor(0x33000000, "colorMenuBgMask"))
        } else {
            root.setBackgroundColor(0x33FFFFFF)
        }
        val sizeHolder: BackgroundView = BackgroundView().also { this.sizeHolder = it }
        val presenter: EntryViewHolder = EntryViewHolder(root).also { this.presenter = it }
        presenter.bind(0, sizeHolder)
        presenter.bindExtras(null)
        root.setOnClickListener(RalveTraClickListener(1))
        val color = config.theme.getColor(0, "colorSuggested")
        backBtn.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        backBtn.setOnClickListener(ActionClickListener(this, 28))
        // Keeps the RGB of colorSuggested and forces the alpha to 0x33, so 0xFF112233 becomes
        // 0x33112233.
        divider.setBackgroundColor(0x33000000 or (color and 0x00FFFFFF))
        title.setTextColor(color)
        loadingBar.setIndeterminateTintList(ColorStateList.valueOf(color))
        moreLayout.setOnClickListener(MoreClickListener(1))
        val adapter = ZalleRioAdapter()
        recyclerView.setLayoutManager(GridLayoutManager(context, 2))
        recyclerView.setAdapter(adapter)
        // Loading runs after createView returns, and whichever source supplies the fonts, the list
        // shown starts with the formatter's resource when one is returned.
        MainCoroutineScope.launch {
            val items = adapter.items
            val resourceList = ArrayList<ZalleRioResouce>()
            val clearFont =
                ZalleRioFormatter.getInstance().getResource("")
            if (clearFont != null) {
                clearFont.isAdded = true
                resourceList.add(clearFont)
            }

            var cachedList: List<ZalleRioResouce> = emptyList()
            // 1800000 ms is 30 minutes of uptime. Because cacheTime starts at 0, in the first 30
            // minutes after boot this check passes with a null cache and falls through to the
            // network.
            if (SystemClock.uptimeMillis() - cacheTime <= 1800000L) {
                val fonts = cachedFonts
                if (!fonts.isNullOrEmpty()) {
                    cachedList = fonts
                }
            }
            // On a cache hit, isAdded is recomputed against the formatter's added fonts so later
            // additions show, then the items are replaced and the loading views are left as they
            // are.
            if (cachedList.isNotEmpty()) {
                val addedFontCache =
                    ZalleRioFormatter.getInstance().getAddedFonts()
                val iterator = cachedList.iterator()
                while (iterator.hasNext()) {
                    val font = iterator.next()
                    font.isAdded = addedFontCache.contains(font)
                }
                resourceList.addAll(cachedList)
                items.clear()
                items.addAll(resourceList)
                adapter.notifyDataSetChanged()
                return@launch
            }
            binding.frame.visibility = View.GONE
            binding.recyclerList.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            val categories = ResourceRepository.getPageCategories(
                "zalleRio", "fonts"
            )
            // The coroutine was suspended in the call above, so visible is checked again, and when
            // it is false loading stops with the progress bar still showing.
            if (!visible) {
                return@launch
            }
            // Only the first category is used, and an empty list or a null key ends loading.
            val category = categories.firstOrNull()
            if (category == null) return@launch
            val key = category.key
            if (key == null) return@launch
            val cloudFonts = ResourceRepository.getZalleRio(0, 19, key)
            if (!visible) {
                return@launch
            }
            // An empty conversion leaves both the adapter and the cache unchanged, but the views
            // below are still restored.
            cachedList = toZalleRioResourceList(cloudFonts)
            if (cachedList.isNotEmpty()) {
                val addedFontUpdate =
                    ZalleRioFormatter.getInstance().getAddedFonts()
                val iterator = cachedList.iterator()
                while (iterator.hasNext()) {
                val font = iterator.next()
                font.isAdded = addedFontUpdate.contains(font)
            }
                resourceList.addAll(cachedList)
                items.clear()
                items.addAll(resourceList)
                adapter.notifyDataSetChanged()
                // The cache lives in the companion object, so every instance of this module shares
                // it, and the timestamp uses the same uptime clock as the check above.
                cachedFonts = cachedList
                cacheTime = SystemClock.uptimeMillis()
            }
            binding.frame.visibility = View.VISIBLE
            binding.recyclerList.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }
        // observeForever has no lifecycle owner, so the observer stays registered until it is
        // removed, and each createView call registers another one.
        adapter.resourcesLiveData.observeForever(
            EventObserver(UnlockKeyboardClickListener(1, context, this))
        )
        return root
    }

    override fun onPause() {
        presenter?.release()
        val hiddenSession: PooledEntry? = hiddenSession
        // A session whose key is null or blank is kept rather than recycled.
        if (hiddenSession != null) {
            val key: String? = hiddenSession.key
            if (key != null &&
                !key.isBlank()
            ) {
                hiddenSession.recycle()
                this.hiddenSession = null
            }
        }
    }

    override fun onResume() {
        // Marks the module unavailable, which also stops an in-flight load at its next visible
        // check.
        visible = false
    }

    override fun onClose() {
        super.onClose()
        visible = true
        val hiddenSession: PooledEntry? = hiddenSession
        // When the session carries a reset size, the background height is reset and the pipeline
        // entry is cleared with null.
        if (hiddenSession != null &&
            hiddenSession.getResetSize() != null
        ) {
            sizeHolder?.resetBackgroundHeight()
            this.hiddenSession?.putResetSize(
                "reset_size_pipeline", null
            )
        }
        sizeHolder?.refreshBackground()
    }

    companion object {
        /**
         * Shared font list and the uptime at which it was stored, both null and 0 until the first
         * successful non-empty download.
         */
        private var cachedFonts: List<ZalleRioResouce>? = null
        private var cacheTime = 0L
    }
}
