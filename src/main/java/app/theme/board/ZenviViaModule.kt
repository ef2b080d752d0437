/*
 * Runs a keyboard board that lists new themes in a RecyclerView and previews the selected one in a
 * keyboard card. createView inflates and binds the layout and colours it from the current theme.
 * While fetched is false, both createView and onClose start runRefreshData in the main coroutine
 * scope; onClose also refreshes the background. loadPage supplies pages of NewThemeItem, reusing a
 * page list kept in the companion object, which every instance shares. openRecommendTheme and
 * loadThumbnail both act on the item the adapter reports as selected and do nothing when there is
 * none.
 */
package app.theme.board

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import appconfig.BuildConfig
import pelvezo.DismissClickListener
import background.BackgroundView
import binding.BoardNewThemeModuleBinding
import app.util2.ListUtil
import app.cache.PooledEntry
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.dataset.PageItem
import com.bralerix.data.model.dataset.toTheme
import com.bralerix.ui.themes.detail.ThemeDetailIntents
import com.bralerix.widget.RatioCardView
import com.bralerix.widget.RatioFrameLayout
import app.ContextHolder
import diy.res.ClickHandler
import holder.EntryViewHolder
import app.keyboard.host.ActivityLauncher
import app.keyboard.ui.KeyboardUtils
import kotlinx.coroutines.launch
import plugin.EventBasePlugin
import puzzle.KeyboardCardClickListener
import app.tracking.ServiceRegistry
import app.net.headers.ResourceRepository
import app.util3.MainCoroutineScope
import app.services.ServiceManager
import app.services.ServiceType
import app.splash.SplashArgs
import app.ads4.InsStoryViewHolder
import app.analytics2.ThemeManager
import zenvivia.ZenviViaAdapter
import app.newtheme2.NewThemeItem
import app.ralvetra.RalveTraClickListener

class ZenviViaModule : EventBasePlugin() {
    /**
     * isAvailable returns this value; onClose sets it to true and onResume sets it back to false.
     */
    @JvmField var resumed: Boolean = false
    /**
     * While this is false, createView and onClose each launch runRefreshData without waiting for
     * it.
     */
    @JvmField var fetched: Boolean = false
    @JvmField var controller: EntryViewHolder? = null
    /**
     * Obtained in onNewIntent; recycled and cleared in onPause only when its key is not blank.
     */
    @JvmField var entry: PooledEntry? = null
    @JvmField var mBackgroundView: BackgroundView? = null

    @JvmField var binding: BoardNewThemeModuleBinding? = null
    @JvmField val adapter = ZenviViaAdapter()
    @JvmField var selectedIndex = -1
    /**
     * Passed to ResourceRepository.getNewThemeSections as the page size.
     */
    @JvmField val pageSize = 10

    // Serves the cached list when the same page is requested again, otherwise fetches it.
    suspend fun loadPage(page: Int): List<NewThemeItem> {
        // Reuse needs both the same page number and a non-empty cached list; a null or empty cache
        // always fetches, for example on the first call for page 0.
        val items: List<PageItem> = if (cachedPage == page && !cachedItems.isNullOrEmpty()) {
            cachedItems ?: emptyList()
        } else {
            ResourceRepository.getNewThemeSections(page, pageSize)
        }
        // An empty fetch does not replace an earlier non-empty cached page.
        if (items.isNotEmpty()) {
            cachedPage = page
            cachedItems = items
        }
        val themeItems = items.map { NewThemeItem(it) }
        // Marking the first item gives every non-empty page a selection for openRecommendTheme and
        // loadThumbnail; an empty page is returned as an empty list.
        val defaultItem = ListUtil.firstOrNull(themeItems)
        if (defaultItem != null) {
            defaultItem.selected = true
        }
        return themeItems
    }

    override fun isAvailable(): Boolean = resumed

    override fun onNewIntent(intent: Intent?) {
        val registry = ServiceManager.get<ServiceRegistry>(ServiceType.SERVICE_STATE)
        entry = registry.obtainEntry("BoardLayoutModule", "KeyboardSize")
    }

    override fun createView(parent: RelativeLayout): View {
        val mContext = KeyboardUtils.getContext()
        mContext.setTheme(R.style.AppTheme)
        val mRootView = LayoutInflater.from(mContext).inflate(R.layout.board_new_theme_module, null, false)
        // id always holds the view currently being looked up, so when a lookup fails the exception
        // below names that view's resource.
        var id = R.id.back_btn
        val backBtn = ViewBindings.findChildViewById<AppCompatImageView>(mRootView, id)
        if (backBtn != null) {
            id = R.id.cardKeyboard
            val cardKeyboard = ViewBindings.findChildViewById<RatioCardView>(mRootView, id)
            if (cardKeyboard != null) {
                id = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(mRootView, id)
                if (divider != null) {
                    id = R.id.divider2
                    val divider2 = ViewBindings.findChildViewById<View>(mRootView, id)
                    if (divider2 != null) {
                        id = R.id.flAction
                        val flAction = ViewBindings.findChildViewById<RatioFrameLayout>(mRootView, id)
                        if (flAction != null) {
                            id = R.id.flContent
                            val flContent = ViewBindings.findChildViewById<FrameLayout>(mRootView, id)
                            if (flContent != null) {
                                id = R.id.ivKeyboard
                                val ivKeyboard = ViewBindings.findChildViewById<AppCompatImageView>(mRootView, id)
                                if (ivKeyboard != null) {
                                    id = R.id.loadingBar
                                    val loadingBar = ViewBindings.findChildViewById<ProgressBar>(mRootView, id)
                                    if (loadingBar != null) {
                                        id = R.id.recyclerView
                                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(mRootView, id)
                                        if (recyclerView != null) {
                                            id = R.id.title
                                            val title = ViewBindings.findChildViewById<AppCompatTextView>(mRootView, id)
                                            if (title != null) {
                                                val root = mRootView as RelativeLayout
                                                this.binding = BoardNewThemeModuleBinding(
                                                    root, backBtn, cardKeyboard, divider, divider2,
                                                    flAction, flContent, ivKeyboard, loadingBar, recyclerView, title
                                                )

                                                val themeManager = ThemeManager.BelteTra.INSTANCE
                                                val themeName = themeManager.currentTheme?.name
                                                // These three theme names get a fixed background
                                                // colour; every other theme uses its colorMenuBgMask
                                                // colour, with 0x33000000 as the fallback.
                                                if ("Concise" != themeName && "Dolomite" != themeName && "Wind" != themeName) {
                                                    root.setBackgroundColor(themeManager.currentTheme.getThemeColor(0x33000000, "colorMenuBgMask"))
                                                } else {
                                                    root.setBackgroundColor(0x33FFFFFF)
                                                }
                                                mBackgroundView = BackgroundView()
                                                // mBackgroundView has to exist before this point
                                                // because the holder binds it at position 0.
                                                controller = EntryViewHolder(root).apply {
                                                    bind(0, mBackgroundView)
                                                    bind(null)
                                                }
                                                root.setOnClickListener(RalveTraClickListener(1))
                                                // colorSuggested, falling back to 0, tints the back
                                                // button, title, loading bar and both dividers.
                                                val iconColor = themeManager.currentTheme.getThemeColor(0, "colorSuggested")
                                                backBtn.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY)
                                                backBtn.setOnClickListener(DismissClickListener(this, 9))

                                                // Keeps the icon colour's RGB and forces the alpha
                                                // byte to 0x33; for example, 0xFF2196F3 becomes
                                                // 0x332196F3.
                                                val dividerColor = iconColor and 0xFFFFFF or 0x33000000
                                                divider.setBackgroundColor(dividerColor)
                                                divider2.setBackgroundColor(dividerColor)
                                                title.setTextColor(iconColor)
                                                loadingBar.setIndeterminateTintList(ColorStateList.valueOf(iconColor))

                                                recyclerView.layoutManager = LinearLayoutManager(mContext)
                                                recyclerView.adapter = adapter
                                                adapter.listener = InsStoryViewHolder(this, 14)
                                                cardKeyboard.setOnClickListener(KeyboardCardClickListener(this, 2))
                                                flAction.setOnClickListener(ClickHandler(this, 4))
                                                if (!fetched) {
                                                    // The coroutine is only launched, so the root is
                                                    // returned before any data arrives.
                                                    MainCoroutineScope.launch { runRefreshData(this@ZenviViaModule) }
                                                }
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/name form of the id that failed.
        val resourceName = mRootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        // Released on every pause when one exists; a new controller is built only by createView.
        if (controller != null) {
            controller!!.release()
        }
        if (entry != null) {
            val key = entry!!.key
            // An entry with a null or blank key is kept through the pause and is still present for
            // onClose.
            if (key != null && !key.isBlank()) {
                entry!!.recycle()
                entry = null
            }
        }
    }

    override fun onResume() {
        resumed = false
    }

    override fun onClose() {
        super.onClose()
        resumed = true
        // A pending reset size first restores the background height and is then cleared, so it
        // applies only once.
        if (entry != null && entry!!.getResetSize() != null) {
            if (mBackgroundView != null) {
                mBackgroundView!!.resetBackgroundHeight()
            }
            entry?.putResetSize("reset_size_pipeline", null)
        }
        // Refreshes on every close, whether or not a reset was pending.
        if (mBackgroundView != null) {
            mBackgroundView!!.refreshBackground()
        }
        if (!fetched) {
            MainCoroutineScope.launch { runRefreshData(this@ZenviViaModule) }
        }
    }

    fun openRecommendTheme() {
        // Nothing happens when the adapter has no selected item.
        val selectedItem = adapter.findSelectedItem() ?: return
        // The source is a global written before the intent is built, so the intent and any later
        // readers see this value.
        BuildConfig.source = "keybaord_newtheme_recommend"
        val context = ContextHolder.getInstance().getContext()
        val theme = selectedItem.pageItem.toTheme()
        val intent = ThemeDetailIntents.createIntent(context, theme, BuildConfig.source)
        val args = SplashArgs()
        args.mainTab = 0
        ActivityLauncher.startIntentDefault(intent, args, 8)
    }

    fun loadThumbnail() {
        val selectedItem = adapter.findSelectedItem() ?: return
        val themeItem = selectedItem.pageItem
        // A non-empty GIF thumbnail is preferred; otherwise the static thumbUrl is loaded.
        val url = if (themeItem.thumbUrlGif.isNullOrEmpty()) themeItem.thumbUrl else themeItem.thumbUrlGif
        // Before createView has set binding, nothing is loaded.
        binding?.ivKeyboard?.let { imageView ->
            Glide.with(imageView.context).load(url).placeholder(R.color.new_theme_place_holder).into(imageView)
        }
    }

    /**
     * Held in the companion, so the cached page is shared by all instances rather than kept per
     * module.
     */
    companion object {
        @JvmField
        var cachedItems: List<PageItem>? = null

        @JvmField
        var cachedPage = 0
    }

}
