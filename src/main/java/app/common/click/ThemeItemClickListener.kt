/*
 * Handles a tap on a theme tile from ExpandableThemeAdapter; it does nothing while the adapter is
 * in edit mode and otherwise branches on theme.type. Type 6 opens theme creation and type 8
 * switches MainActivity to its first tab. Other types depend on PermissionChecker.needsSetup. When
 * setup is not needed, a type 7 NullTheme opens the detail screen; any other theme is applied, the
 * adapter refreshed, stats extras built and the tryout keyboard started. When setup is needed, the
 * setup activity is launched through the change listener fragment's result launcher, and mType is
 * read only for the "i" extra.
 */
package app.common.click

import android.content.Intent
import app.analytics2.NullTheme
import app.analytics2.ThemeBase
import app.analytics2.ThemeManager
import app.theme.action.DiyTrackReporter
import app.ui.ThemeLocalFragment
import app.util3.launchSafely
import analytics.StatsLogger
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.bralerix.manager.PermissionChecker
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.utils.app.AppConstants
import com.bralerix.widget.LocalThemeView
import setup.SetupAnalytics
import tracking2.ListEntryType
import ui.theme.ThemeViewHolder
import app.ContextHolder

class ThemeItemClickListener(
    val mAdapter: ExpandableThemeAdapter,
    val mCurrentPosition: Int,
    val mType: Int
) : ThemeViewHolder.ItemClickListener {

    override fun onItemClick(
        view: LocalThemeView,
        theme: ThemeBase?
    ) {
        // while edit mode is on,don't have the ability to navigate.
        if (mAdapter.editMode) {
            return
        }
        // A null theme gets past the edit-mode check and then throws at the !! here; every later
        // branch treats theme as non-null.
        if (6 == theme!!.type) {
            CreateThemeActivity.Starter.createIntent(
                view.context,
                DiyTrackReporter.createDefaultSpec("Mine")
            ).let(view.context::startActivity)
        } else if (8 == theme.type) {
            mAdapter.themeFilter?.let { entry ->
                val activity = (entry.wrapper as ThemeLocalFragment).activity
                if (activity is MainActivity) {
                    // The extra is written to the activity's intent before selectTab runs, so code
                    // that reads that intent during the tab switch sees JUMP_MINE.
                    activity.intent?.putExtra("extra_home_list_entry_type", ListEntryType.JUMP_MINE)
                    activity.selectTab(0, false)
                }
            }
        } else {
            if (!PermissionChecker.needsSetup(view.context)) {
                // Type 7 alone is not enough: the theme must also be a NullTheme, or it falls
                // through to being applied like any other theme.
                if (7 == theme.type && theme is NullTheme) {
                    val intent = ThemeDetailActivity.IntentFactory.createIntent(
                        view.context,
                        "MyDownloads"
                    )
                    intent.putExtra("key", null as String?)
                    intent.putExtra("package_name", null as String?)
                    intent.putExtra("key_show_ad", false)
                    intent.putExtra("key_for_vip", false)
                    // If a ThemeDetailActivity is already in the task, the activities above it are
                    // finished before this intent is delivered.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    view.context.startActivity(intent)
                } else {
                    ThemeManager.BelteTra.instance.let {
                        it.applyTheme(theme)
                        // Refreshing the whole adapter after applying rebinds every tile, so both
                        // the previous and the new current theme redraw.
                        mAdapter.notifyDataSetChanged()

                        val stringExtra = StatsLogger.EventExtra()

                        stringExtra.bundle.putString(
                            "n",
                            mAdapter.childCountAt(mCurrentPosition).let {
                                mAdapter.groupTitles[it]
                            }
                        )
                        stringExtra.bundle.putString("i", mType.toString())

                        // Tryout only opens when a themeFilter is set and its wrapper is a
                        // ThemeLocalFragment.
                        mAdapter.themeFilter?.run {
                            val fromTheme =
                                mAdapter.groupTitles[mAdapter.childCountAt(mCurrentPosition)]

                            (wrapper as ThemeLocalFragment).run {
                                // A fragment that is not attached has no context, and the tryout
                                // screen is then skipped without notice.
                                context?.let {
                                    startActivity(
                                        TryoutKeyboardActivity.TryoutIntents
                                            .createIntentForKeyboard(
                                                it,
                                                "my",
                                                theme,
                                                null
                                            )
                                    )
                                }
                            }
                        }

                        if (theme.type != 3) {
                            val languages = AppConstants.getDeviceId(
                                ContextHolder.getInstance().context
                            )
                            // theme_order_type is the character code of the device id's last
                            // character modulo 2, or 0 when the id is null or empty. Example: an
                            // id ending in '7' (code 55) gives 1, and one ending in '4' (code 52)
                            // gives 0.
                            stringExtra.put(
                                "theme_order_type",
                                (when {
                                    languages.isNullOrEmpty() -> 0
                                    else -> languages[languages.length - 1].code % 2
                                }).toString()
                            )

                            // current_theme falls back to the literal string "null" when no theme
                            // is current.
                            val current = it.currentTheme
                            if (current != null) {
                                stringExtra.put("current_theme", current.name)
                            } else {
                                stringExtra.put("current_theme", "null")
                            }
                        }
                    }
                }
            } else {
                mAdapter.changeListener?.let { fragment ->
                    val setupTheme = theme ?: ThemeManager.BelteTra.instance.currentTheme
                    val themeKey: String
                    val themeName: String
                    if (setupTheme != null) {
                        themeKey = setupTheme.packageName
                        themeName = setupTheme.name
                    } else {
                        themeKey = ""
                        themeName = ""
                    }
                    val bundle = SetupAnalytics.buildSetupBundle("my", themeKey, themeName, "keyboard", "other")
                    val intent = SetupKeyboardActivity.Starter.createIntent(fragment.requireActivity(), bundle)
                    // Nothing launches when changeListener or resultLauncher is null.
                    fragment.resultLauncher?.launchSafely(intent)
                }
            }
        }
    }
}
