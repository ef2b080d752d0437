/*
 * Builds and drives the keyboard's fun panel: a bottom tab bar with one tab per FunModel, and a
 * FunContainerView that shows the selected tab's content. createView must run first, because it
 * assigns the container, bottom view, presenter and holders that the lifecycle methods use.
 * Intents arrive through onNewIntent and onIntentReceived, and a non-empty source extra makes
 * applySource switch to the sticker tab once. onClose applies any pending panel arguments, starts
 * the active tab's listener and submits an IO cleanup job. onPause releases holders, clears
 * container state and cancels that job.
 */
package app.board.module

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import app.analytics2.ThemeManager
import app.event.EventMessage
import app.keyboard.ui.FunViewFactory
import app.keyboard.ui.KeyboardUtils
import background.BackgroundView
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.modulesystem.workman.WorkMan
import com.kika.modulesystem.workman.WorkMode
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.LanreNiaModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunBottomView
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerLayout
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import com.bralerix.utils.app.BitmapUtils
import com.bralerix.utils.app.DensityUtils
import com.bralerix.utils.app.PreferenceUtils2
import emoji.EmojiEggConfig
import holder.EntryViewHolder
import keyboard.popup.EmoticonPopup
import keyboard.popup.PopupManager
import org.greenrobot.eventbus.EventBus
import perf.PerfTimer
import plugin.PluginBase
import push.DownloadDialog
import ui.BoardEmojiItem
import ui.FunTabItem
import ui.RepeatKeyController

/**
 * Fun Panel
 */
class FunPanelPage : PluginBase(), FunContainerView.OnFunTypeChangedListener {

    /**
     * Null until createView runs; isAvailable, onResume, onPause and onClose check it, while
     * applySource dereferences it with !!.
     */
    @JvmField
    var funContainerView: FunContainerView? = null

    /**
     * Wraps the root view built in createView, so onPause, which releases it, needs createView to
     * have run first.
     */
    lateinit var funHolder: EntryViewHolder

    /**
     * Presenter bound into funHolder; onClose refreshes its background, so it also needs
     * createView to have run.
     */
    lateinit var funPresenter: BackgroundView

    /**
     * Id of the IO job submitted in onClose, kept so onPause can cancel it.
     */
    @JvmField
    var workId: Int = 0

    /**
     * Value of the source extra from the latest intent; a non-empty value means applySource still
     * has to switch to the sticker tab.
     */
    @JvmField
    var source: String? = null

    /**
     * Latest intent received; handed to the container in createView and applySource, while onPause
     * clears the container's copy.
     */
    @JvmField
    var intent: Intent? = null

    lateinit var bottomView: FunBottomView

    @JvmField
    var funType: FunModel.FunType? = FunModel.FunType.FUN_TYPE_EMOJI

    override fun getViewType(): Int = 0

    /**
     * Reports false before createView has built the container; afterwards it follows isShown,
     * which needs the view and all its ancestors visible and attached to a window.
     */
    override fun isAvailable(): Boolean {
        val view = funContainerView ?: return false
        return view.isShown
    }

    override fun onNewIntent(intent: Intent?) {
        val perf = PerfTimer.instance
        // Zero means no start time has been recorded yet, so a start time that is already set is
        // kept.
        if (perf.startTime == 0L) {
            perf.startTime = SystemClock.elapsedRealtime()
        }

        // Both flags are set in memory and also written to preferences, so reads of either source
        // see them.
        EmojiEggConfig.gifApiModeChanged = true
        EmojiEggConfig.emojiHasEntered = true
        PreferenceUtils2.putBoolean("pref_emoji_gif_api_mode_changed", true)
        PreferenceUtils2.putBoolean("pref_emoji_has_entered", true)
        this.intent = intent

        // A missing extra yields null, which clears any earlier source. Unlike onIntentReceived,
        // this method does not call applySource.
        if (intent != null) {
            this.source = intent.getStringExtra("source")
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun createView(parent: RelativeLayout): View {
        // The root uses the keyboard context, while the tab bar and the container use the parent's
        // context.
        val context = KeyboardUtils.getContext()
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val funRootView = FunContainerLayout(context).apply {
            isClickable = true
            setLayoutParams(layoutParams)
        }

        val parentContext = parent.context
        bottomView = FunBottomView(parentContext)
        // The id is set here because the container's ABOVE layout rule refers to it further down.
        bottomView.id = R.id.bottom_view
        val height = parent.resources.getDimensionPixelOffset(R.dimen.keyboard_fun_container_bottom_height)
        val bottomParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height).apply {
            // Pins the tab bar to the parent bottom.
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        }
        bottomView.layoutParams = bottomParams

        // One tab per entry, in this order. Alpha and delete take their icons from theme
        // attributes, the others from dark and light drawable pairs, and only sticker and emoticon
        // carry a red dot type.
        val models = arrayListOf<FunModel>(
            FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_ALPHA)
                .setIconThemeAttr("iconAlphabet")
                .build(),
            FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_EMOJI)
                .setIconDarkResId(R.drawable.ic_keyboard_symbol_emoji_dark)
                .setIconLightResId(R.drawable.ic_keyboard_symbol_emoji_light)
                .build(),
            FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_STICKER)
                .setIconDarkResId(R.drawable.ic_keyboard_symbol_sticker_dark)
                .setIconLightResId(R.drawable.ic_keyboard_symbol_sticker_light)
                .setRedDot(DownloadDialog.RedDotType.RD_KB_STICKER)
                .build(),
            FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_TEXT_ART)
                .setIconDarkResId(R.drawable.ic_keyboard_symbol_taxtart_dark)
                .setIconLightResId(R.drawable.ic_keyboard_symbol_taxtart_light)
                .build(),
            FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_EMOTICON)
                .setIconDarkResId(R.drawable.ic_keyboard_symbol_emoticon_dark)
                .setIconLightResId(R.drawable.ic_keyboard_symbol_emoticon_light)
                .setRedDot(DownloadDialog.RedDotType.RD_KB_EMOTION)
                .build(),
            FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_DELETE)
                .setIconThemeAttr("emojiDeleteKeyIcon")
                .build()
        )

        (0 until models.size).forEach { index ->
            val model = models[index]
            // Only LanreNiaModel instances go into FunViewFactory.funCache, keyed by fun type;
            // other models are skipped.
            if (model is LanreNiaModel) {
                val funCache = FunViewFactory.funCache
                funCache.put(model.funType, model)
            }
        }

        // Holders are reset here and refilled in the loop below, one per tab, in the same order as
        // models.
        bottomView.holders = ArrayList()
        val currentModels = bottomView.models
        // Tabs are rebuilt only when a different model list instance is set
        if (currentModels == null || currentModels !== models) {
            // models is a new list on every call, so this branch runs every time createView runs.
            bottomView.models = models

            for (i in 0 until models.size) {
                val model = models[i]
                val funContext = bottomView.context
                val itemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).apply { weight = 1.0f }
                val imageLayout = FrameLayout(funContext).apply { setLayoutParams(itemParams) }

                val imageButton = ImageButton(funContext).apply {
                    this.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    val padding = DensityUtils.dpToPx(funContext, 4.0f)
                    setPadding(padding, padding, padding, padding)
                    setBackgroundResource(R.drawable.keyboard_btn_default_background)
                    id = R.id.fun_bottom_image
                }

                // Theme-attribute icons come from ThemeManager; every one except delete is tinted
                // by multiplying with the bottom icon color.
                if (!TextUtils.isEmpty(model.iconThemeAttr)) {
                    if (!FunModel.FunType.FUN_TYPE_DELETE.equals(model.funType)) {
                        val bottomIconColor = FunViewFactory.getBottomIconColor()
                        imageButton.setColorFilter(bottomIconColor, PorterDuff.Mode.MULTIPLY)
                    }
                    val drawable = ThemeManager.BelteTra.instance
                        .getDrawable(model.iconThemeAttr)
                    imageButton.setImageDrawable(drawable)
                } else {
                    // Example: an emoji tab is colorized with the bottom icon color, while an
                    // alpha or delete tab reaching this branch would use the pressed background
                    // color.
                    val isAlphaOrDelete = FunModel.FunType.FUN_TYPE_ALPHA.equals(model.funType) ||
                        FunModel.FunType.FUN_TYPE_DELETE.equals(model.funType)
                    val darkResId = model.darkIconResId
                    val lightResId = model.lightIconResId
                    val res = funContext.resources
                    val colorizeColor = if (isAlphaOrDelete) {
                        FunViewFactory.getPressedBgColor()
                    } else {
                        FunViewFactory.getBottomIconColor()
                    }
                    val activeIconColor = FunViewFactory.getPressedBgColor()
                    val darkBitmap = BitmapUtils.colorizeResource(res, darkResId, colorizeColor)
                    val normalDrawable: Drawable = BitmapDrawable(res, darkBitmap)
                    val lightBitmap = BitmapUtils.colorizeResource(res, lightResId, colorizeColor)
                    val selectedDrawable: Drawable = BitmapDrawable(res, lightBitmap)
                    val stateListDrawable = StateListDrawable()
                    // StateListDrawable uses the first entry whose states match, so the
                    // empty-state entry must come last or it would hide the others. Selected and
                    // pressed both show the light icon, and any other state shows the dark one.
                    stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
                    stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), selectedDrawable)
                    stateListDrawable.addState(intArrayOf(), normalDrawable)
                    imageButton.setImageDrawable(stateListDrawable)
                    val rippleColor = ColorStateList.valueOf(res.getColor(R.color.ripple))
                    // The ripple's content layer fills a selected or pressed tab with the pressed
                    // background color; the third argument is the ripple mask.
                    val rippleStateList = StateListDrawable()
                    val pressedDrawable = ColorDrawable(activeIconColor)
                    rippleStateList.addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
                    rippleStateList.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
                    rippleStateList.addState(intArrayOf(), ColorDrawable(0))
                    val rippleDrawable = RippleDrawable(rippleColor, rippleStateList, ColorDrawable(-1))
                    imageButton.background = rippleDrawable
                }

                imageLayout.addView(imageButton)
                // Red dots are only added for models with a red dot type, and their margins are
                // converted from dp for the current density.
                if (model.redDotsType != null) {
                    val redDot = ImageView(funContext).apply {
                        val dotParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                            gravity = 49
                            leftMargin = DensityUtils.dpToPx(funContext, 20.0f)
                            rightMargin = DensityUtils.dpToPx(funContext, 10.0f)
                            topMargin = DensityUtils.dpToPx(funContext, 10.0f)
                        }
                        this.layoutParams = dotParams
                        setImageResource(R.drawable.red_dot)
                        id = R.id.fun_bottom_red_dot
                    }
                    imageLayout.addView(redDot)
                }

                val holders = bottomView.holders
                val entryHolder = EntryViewHolder(imageLayout)
                // Alpha gets a BoardEmojiItem, the four content tabs get a FunTabItem for their
                // type, and delete gets a RepeatKeyController. Any other type gets an empty,
                // unbound holder that is still added.
                when (model.funType) {
                    FunModel.FunType.FUN_TYPE_ALPHA -> {
                        entryHolder.addItem(0, BoardEmojiItem())
                        entryHolder.bind(model)
                    }
                    FunModel.FunType.FUN_TYPE_EMOJI,
                    FunModel.FunType.FUN_TYPE_STICKER,
                    FunModel.FunType.FUN_TYPE_EMOTICON,
                    FunModel.FunType.FUN_TYPE_TEXT_ART -> {
                        val funType = model.funType
                        entryHolder.addItem(0, FunTabItem(funType))
                        entryHolder.bind(model)
                    }
                    FunModel.FunType.FUN_TYPE_DELETE -> {
                        entryHolder.addItem(0, RepeatKeyController())
                        entryHolder.bind(model)
                    }
                    else -> {
                    }
                }

                holders.add(entryHolder)
                bottomView.addView(imageLayout)
            }
        }

        val bottomColor = ThemeManager.BelteTra.instance
            .colors.getColor(0, "emojiBottomgBgColor")
        bottomView.setBackgroundColor(bottomColor)
        funRootView.addView(bottomView)

        // Stored in funContainerView before applySource runs at the end, because applySource
        // dereferences it with !!.
        val funContainer = FunContainerView(parent.context, null, 0).apply { visibility = View.VISIBLE }
        funContainerView = funContainer
        funContainer.id = R.id.container_view
        val containerParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.ABOVE, R.id.bottom_view)
        }
        funContainer.layoutParams = containerParams
        funContainer.setOnFunTypeChangedListener(this)
        funRootView.addView(funContainer)

        // The intent may still be null here if none has arrived yet; it is both stored on the
        // container and passed to bindIntent.
        funContainer.intent = intent

        // The container's default type is bound first, and applySource below may then replace it
        // with the sticker tab.
        val defFunType = FunContainerView.defaultFunType
        funContainer.bindIntent(defFunType, intent)
        funContainer.funType = defFunType
        // The same EventMessage code, carrying the selected type, is posted here, in applySource
        // and in onClose whenever this class selects a tab.
        val message = EventMessage(25, defFunType)
        EventBus.getDefault().post(message)

        // funPresenter and funHolder are assigned only here, so onPause and onClose depend on
        // createView having run.
        funPresenter = BackgroundView()
        funHolder = EntryViewHolder(funRootView).apply {
            addItem(0, funPresenter)
            bind(null)
        }
        // Runs last, so a source extra that arrived before the view existed is applied once the
        // container exists.
        applySource()
        return funRootView
    }

    /**
     * Unlike onNewIntent, this applies the source immediately, so a non-empty source needs
     * funContainerView to be assigned already.
     */
    override fun onIntentReceived(intent: Intent?) {
        this.intent = intent
        if (intent != null) {
            this.source = intent.getStringExtra("source")
        }
        applySource()
    }

    override fun onResume() {
        val view = funContainerView
        if (view != null) {
            val listeners = view.listeners
            // Only the listener registered for the current fun type is told to stop; the others
            // are left alone.
            if (listeners.containsKey(view.funType)) {
                val listener = listeners[view.funType]
                listener?.onStop()
            }
        }
        val manager = PopupManager.getInstance()
        var isShowing = false
        // The popup check runs under the PopupManager class lock and matches only the exact
        // EmoticonPopup class, so subclasses and other popups stay open. The dismissal happens
        // after the lock is released.
        synchronized(PopupManager::class.java) {
            isShowing = manager.isShowing
            if (isShowing) {
                val popup = manager.currentPopup
                isShowing = EmoticonPopup::class.java == popup.javaClass
            }
        }
        if (isShowing) {
            PopupManager.getInstance().dismissCurrent()
        }
        com.mbridge.msdk.video.bt.a.d.postEvent(31, null, EventBus.getDefault())
    }

    override fun onPause() {
        val view = funContainerView
        if (view != null) {
            // Every container holder is released, and the listener map, cache and stored intent
            // are emptied.
            for (holder in view.holders) {
                holder.release()
            }
            view.listeners.clear()
            view.cache.clear()
            view.intent = null
        }
        funHolder.release()
        // Cancels the cleanup job that onClose last submitted, using the id it stored.
        WorkMan.getInstance().cancel(workId)
    }

    override fun onClose() {
        funPresenter.refreshBackground()
        val view = funContainerView
        if (view != null) {
            // Pending arguments are consumed once
            val args: Bundle? = app.util.ItemTouchUIUtilImpl.pendingFunPanelArgs
            app.util.ItemTouchUIUtilImpl.pendingFunPanelArgs = null
            if (args != null) {
                // Example: an extra of 3 selects the quote tab and 2 selects the text art tab.
                val britenixType = args.getInt("extra_britenix_type", 1)
                // A missing extra defaults to 1, so 1 and any value other than 2 or 3 open the
                // britenix tab.
                val funType = when (britenixType) {
                    3 -> FunModel.FunType.FUN_TYPE_QUOTE
                    2 -> FunModel.FunType.FUN_TYPE_TEXT_ART
                    else -> FunModel.FunType.FUN_TYPE_BRITENIX
                }
                view.selectType(funType, true)
                val message = EventMessage(25, funType)
                EventBus.getDefault().post(message)
            }
            // Runs after selectType so the container is initialised for the tab just chosen,
            // before the active listener is started.
            view.initContainer(view.context)
            val listeners = view.listeners
            if (listeners.containsKey(view.funType)) {
                val listener = listeners[view.funType]
                // args is null here when no pending arguments were waiting, so onStart can receive
                // null.
                listener?.onStart(args)
            }
        }
        val workMan = WorkMan.getInstance()
        // The cleanup is submitted in IO mode, and its id replaces workId, so onPause can cancel
        // only the most recent job.
        workId = workMan.obtain(Void::class.java).submit(WorkMode.IO()) { ForwardStoreDialogUtil.cleanAllExpiredForwardInfo() }
    }

    fun applySource() {
        // TextUtils.isEmpty treats null and empty alike, so nothing happens when there is no
        // source.
        if (!TextUtils.isEmpty(source)) {
            // If the source is non-empty and createView has not run yet, this !! throws.
            funContainerView!!.setIntent(intent)
            val funType = FunModel.FunType.FUN_TYPE_STICKER
            funContainerView!!.selectType(funType, false)
            val message = EventMessage(25, funType)
            EventBus.getDefault().post(message)
            val intent = this.intent
            // Removing the extra and clearing source makes the sticker switch happen once for this
            // intent.
            if (intent != null) {
                intent.removeExtra("source")
                source = null
            }
        }
    }
}
