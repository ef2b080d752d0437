/*
 * A horizontal toolbar with a back button, a theme icon and a title, filled from ThemeManager
 * data. A back click calls navigationListener, so the host sets that to react. loadCurrentTheme
 * shows the active theme. showThemePreview resolves a package name through four lookups in turn
 * and stops at the first hit; an empty name falls back to the active theme. Both paths go through
 * setTitle and setIconDrawable, and getThemeName reads back whichever title was shown last.
 */
package com.bralerix.ui.tryout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.theme2.AppThemeItem
import com.ikeyboard.theme.silver.pink.minny.R
import app.util.ViewHelpers
import app.analytics2.ThemeManager

class TryToolBarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val iconView: AppCompatImageView
    private val titleView: AppCompatTextView

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.tryout_toolbar_layout, this, true)
        val backView = findViewById<AppCompatImageView>(R.id.ivBack)
        iconView = findViewById(R.id.ivThemeLogo)
        titleView = findViewById(R.id.tvTitle)
        backView.setOnClickListener {
            navigationListener?.invoke()
        }
    }

    private val iconSize = resources.getDimensionPixelSize(R.dimen.tryout_toolbar_logo_size)

    /**
     * Invoked with no arguments on each back click; while it is null, back clicks do nothing.
     */
    var navigationListener: (() -> Any?)? = null

    private fun setTitle(title: CharSequence?) {
        // A null title clears the text rather than keeping the previous one.
        titleView.text = title ?: ""
    }

    private fun setIconDrawable(drawable: Drawable?) {
        // A null drawable is handed to ViewHelpers.hide instead of being set on iconView.
        if (drawable != null) {
            iconView.setImageDrawable(drawable)
            return
        }
        ViewHelpers.hide(iconView)
    }

    fun loadCurrentTheme() {
        // With no current theme this returns before touching the views, so the previous title and
        // icon stay.
        val currentTheme = ThemeManager.Holder.instance.getCurrentTheme(context) ?: return
        var title = currentTheme.name
        var icon: Drawable? = null
        val isAppThemeCheck = currentTheme is AppThemeItem
        // The theme bundled with this app shows the app name and launcher icon
        if (isAppThemeCheck) {
            if (context.packageName == currentTheme.packageName) {
                icon = ContextCompat.getDrawable(context, R.drawable.ic_icon)
                title = context.getString(com.kika.modulesystem.R.string.app_name)
            }
        }
        setTitle(title)
        // Icon precedence is the launcher icon for the bundled theme, then the theme's
        // keyboard_preview drawable, then its icon; if all are null, the icon view is hidden.
        icon = icon ?: currentTheme.loadDrawable("keyboard_preview") ?: currentTheme.icon
        setIconDrawable(icon)
    }

    fun getThemeName() = titleView.text.toString()

    fun showThemePreview(themePackageName: String) {
        if (themePackageName.isEmpty()) {
            loadCurrentTheme()
            return
        }
        // The app's own package shows the app name and launcher icon without any ThemeManager
        // lookup.
        if (context.packageName == themePackageName) {
            setTitle(context.getString(com.kika.modulesystem.R.string.app_name))
            iconView.setImageResource(R.drawable.ic_icon)
            return
        }
        val manager = ThemeManager.Holder.instance
        manager.findAppTheme(themePackageName)?.let {
            setTitle(it.name)
            setIconDrawable(it.loadDrawable("keyboard_preview"))
            return
        }
        manager.findPackageTheme(themePackageName)?.let {
            setTitle(it.name)
            setIconDrawable(it.loadDrawable("keyboard_preview"))
            return
        }
        manager.findTheme(themePackageName)?.let {
            setTitle(it.name)
            setIconDrawable(it.icon)
            return
        }
        // If none of the four lookups matches, the title and icon keep whatever they showed
        // before.
        manager.findFallbackTheme(themePackageName)?.let {
            setTitle(it.name)
            setIconDrawable(it.icon)
            return
        }
    }

}
