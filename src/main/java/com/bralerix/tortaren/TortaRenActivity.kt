package com.bralerix.tortaren

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.tortaren.background.BackgroundFragment
import app.tortaren.sound.ButtonEffectListFragment
import app.tortaren.sound.ButtonStyleFragment
import app.tortaren.sound.SoundListFragment
import app.util3.dpToPx
import callback.ThemeCallbackHolder
import com.bralerix.model.CustomTheme2
import com.bralerix.ui.BaseActivity
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import theme.creator.tasks.ThemeBitmapResizeTask
import theme.creator.tasks.ThemeImageLoadTask
import theme.customize.KeyboardCustomPanel
import tortaren.adapters.ThemePagerAdapter

/**
 * The old theme creator: a keyboard preview over the chosen background, and pages (background,
 * button style, key effect, sound) that edit [customTheme]. The pages reach it through
 * [ThemePagerAdapter.activity]; the image tasks through their callback holder and
 * [TortaRenActivityHandle].
 */
class TortaRenActivity : BaseActivity(), KeyboardCustomPanel.PanelListener {

    @JvmField
    var customTheme: CustomTheme2 = CustomTheme2.createDefaultTheme()

    /** The editing panels of the preview; the pages show its preview after a change. */
    @JvmField
    var customPanel: KeyboardCustomPanel? = null

    /** The picture as loaded, and the one shown after blur and brightness. */
    @JvmField
    var originalBitmap: Bitmap? = null

    @JvmField
    var backgroundBitmap: Bitmap? = null

    lateinit var views: PreviewViews
    val originKeyboard = OriginKeyboard()
    lateinit var pagerAdapter: ThemePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getParcelableExtra<CustomTheme2>("key_theme")?.let { customTheme = it }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        views = PreviewViews(FrameLayout(this))
        root.addView(views.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(200)))
        val pager = ViewPager(this)
        pager.id = View.generateViewId()
        root.addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        pagerAdapter = ThemePagerAdapter(supportFragmentManager)
        pagerAdapter.activity = this
        pagerAdapter.customTheme = customTheme
        pagerAdapter.containerId = pager.id
        // The pages find the creator through the adapter, set on each page as it attaches (pages
        // restored after a recreation attached in super.onCreate, before the listener).
        supportFragmentManager.addFragmentOnAttachListener { _, fragment -> attachPage(fragment) }
        supportFragmentManager.fragments.forEach { attachPage(it) }
        pagerAdapter.pages = arrayListOf(
            Pair<CharSequence, Fragment>("Background", BackgroundFragment()),
            Pair<CharSequence, Fragment>("Button", ButtonStyleFragment()),
            Pair<CharSequence, Fragment>("Effect", ButtonEffectListFragment()),
            Pair<CharSequence, Fragment>("Sound", SoundListFragment()),
        )
        pager.adapter = pagerAdapter
        customTheme.getOriginalBackgroundUri()?.let { loadBackgroundImage(it, null, false, customTheme.originalImagePath ?: "") }
        views.refresh()
    }

    private fun attachPage(fragment: Fragment) {
        when (fragment) {
            is BackgroundFragment -> fragment.creatorHolder = pagerAdapter
            is ButtonStyleFragment -> fragment.listener = pagerAdapter
            is ButtonEffectListFragment -> fragment.listener = pagerAdapter
            is SoundListFragment -> fragment.listener = pagerAdapter
        }
    }

    /**
     * Loads the picture at [uri] as the new background; [averagePopup] also takes its average
     * colour as the popup colour. [onLoaded] runs once it shows.
     */
    fun loadBackgroundImage(uri: Uri, onLoaded: Runnable?, averagePopup: Boolean, relativePath: String) {
        customTheme.originalImagePath = relativePath
        val task = ThemeImageLoadTask()
        task.resolver = contentResolver
        task.assets = assets
        task.uri = uri
        task.callbackHolder = ThemeCallbackHolder(this, onLoaded)
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, averagePopup)
    }

    fun applyButtonStyle(style: Int, buttonInfo: ButtonInfo, opacity: Int, dividerColor: Int) {
        customTheme.keyBorderStyle = style
        customTheme.buttonInfo = buttonInfo
        customTheme.keyBorderOpacity = opacity
        customTheme.dividerColor = dividerColor
        views.refresh()
    }

    fun updatePopupColor(color: Int) {
        customTheme.popupBackgroundColor = color
        views.refresh()
    }

    fun updatePreview() {
        views.refresh()
    }

    /** The confirm action of the creator's dialog leaves the creator. */
    fun handleDialogAction() {
        finish()
    }

    /** Blurs (and brightens by the theme's brightness) the loaded picture in the background. */
    override fun onBlurChanged(blur: Float, hide: Boolean) {
        customTheme.blur = blur
        val source = originalBitmap ?: return
        val task = ThemeBitmapResizeTask()
        task.sourceBitmap = source
        task.size = customTheme.brightness.toInt()
        task.scale = blur
        task.activityHolder = TortaRenActivityHandle(this)
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onTextColorChanged(color: Int) {
        customTheme.textColor = color
        views.refresh()
    }

    override fun onHideKeyboard() {
        views.keys.visibility = if (views.keys.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun onOpacityChanged(opacity: Int) {
        customTheme.keyBorderOpacity = opacity
        views.refresh()
    }

    /** The preview: the background picture (or colour) under one row of keys drawn from [customTheme]. */
    inner class PreviewViews(val root: FrameLayout) {
        @JvmField
        val backgroundImage = ImageView(root.context)
        val keys = LinearLayout(root.context)

        init {
            backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
            root.addView(backgroundImage, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            keys.orientation = LinearLayout.HORIZONTAL
            for (label in "QWERTY") {
                val key = TextView(root.context)
                key.text = label.toString()
                key.gravity = Gravity.CENTER
                val params = LinearLayout.LayoutParams(0, dpToPx(44), 1f)
                params.setMargins(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3))
                keys.addView(key, params)
            }
            root.addView(keys, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }

        fun refresh() {
            val bitmap = backgroundBitmap
            if (bitmap != null) backgroundImage.setImageBitmap(bitmap)
            else backgroundImage.setImageDrawable(ColorDrawable(customTheme.backgroundColor))
            for (i in 0 until keys.childCount) {
                val key = keys.getChildAt(i) as TextView
                key.background = customTheme.createKeyBackground(key.context)
                key.setTextColor(customTheme.textColor)
            }
        }
    }

    /** The picture's adjustments; [reset] drops them before another picture loads. */
    inner class OriginKeyboard {
        fun reset() {
            customTheme.blur = 0f
            customTheme.brightness = 0f
            originalBitmap = null
            backgroundBitmap = null
        }
    }

    /** Hands the creator to a background task (the blur of [onBlurChanged]), which shows its result there. */
    class TortaRenActivityHandle(val activity: TortaRenActivity)
}
