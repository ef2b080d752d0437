package com.bralerix.ui.themes.detail

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.ContextHolder
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.manager.PermissionChecker
import com.bralerix.model.app.Item
import app.analytics2.ThemeBase
import app.analytics2.ThemeManager

/**
 * Builds the intents that open [ThemeDetailActivity], and prepares a theme for it.
 */
object ThemeDetailIntents {

    /**
     * Acts once the keyboard is set up. Lookup order is installed, then custom, then
     * loadTheme, and the first match is applied.
     */
    @JvmStatic
    fun prepareTheme(pkgName: String) {
        if (!PermissionChecker.isGranted(ContextHolder.getInstance().getContext())) {
            val belteTra = ThemeManager.BelteTra.instance
            // A theme already applied is left as is.
            if (belteTra.containsTheme(pkgName)) return
            var theme = belteTra.findInstalledTheme(pkgName)
            if (theme == null) theme = belteTra.findCustomTheme(pkgName)
            if (theme == null) {
                // Looks through all themes for this package name; the match is not used
                for (t in belteTra.allThemes) {
                    if (ThemeManager.packageNameOf(t as ThemeBase) == pkgName) {
                        break
                    }
                }
            }
            if (theme == null) theme = ThemeManager.BelteTra.instance.loadTheme(pkgName)
            // If every lookup returns null, no theme is applied.
            theme?.let { ThemeManager.BelteTra.instance.applyTheme(it) }
        }
    }

    @JvmStatic
    fun createIntent(context: Context, theme: Theme, source: String?): Intent = ThemeDetailActivity.IntentFactory.createIntent(context, source).apply {
        putExtra("key_theme", theme)
    }

    @JvmStatic
    fun createIntent(context: FragmentActivity, item: Item, source: String?, category: String?, position: Int, previewPath: String?): Intent = ThemeDetailActivity.IntentFactory.createIntent(context, source).apply {
        putExtra("key_item", item)
        putExtra("key_category_name", category)
        putExtra("key_postion", position)
        putExtra("key_preview_hint", previewPath)
    }
}
