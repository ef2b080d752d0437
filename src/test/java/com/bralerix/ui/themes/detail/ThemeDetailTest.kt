package com.bralerix.ui.themes.detail

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.analytics2.ThemeManager
import app.config2.RemoteConfigCache
import app.keyboard.ui.KeyboardUtils
import app.theme.list.HotThemeListFragment
import app.theme.list.KeyboardHomeFragment
import com.bralerix.data.model.ThemeItem
import com.bralerix.data.model.ThemeTopItem
import com.bralerix.ui.themes.download.ThemeDownloadActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import com.bralerix.ui.themes.download.recommend.sticker.RecommendStickerActivity
import com.bralerix.ui.themes.download.recommend.talletor.RecommendTalleTorActivity
import com.bralerix.ui.themes.download.recommend.theme.RecommendThemeActivity
import com.bralerix.ui.themes.download.recommend.zallerio.RecommendZalleRioActivity
import com.bralerix.data.model.MoreViewItem
import editor.ApplyState
import editor.ThemeDetailView
import keyboard.theme.KeyboardTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity
import start.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThemeDetailTest {

    /** Taps the home's banner theme at [index] (0 Blue Keys, 1 Pink Keys) and opens the detail page its tap starts. */
    private fun openTopTheme(main: FragmentActivity, index: Int): ThemeDetailActivity {
        val home = main.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        Host.settle(1500)
        val adapter = home.childFragmentManager.fragments.filterIsInstance<HotThemeListFragment>().single().adapter!!
        adapter.themeListener!!.onThemeClick(index, adapter.items.filterIsInstance<ThemeTopItem>().single().themeList[index])
        val intent = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().get()
        Host.settle(1500)
        return detail
    }

    /** Taps the first banner theme (Blue Keys) on the home screen and opens the detail page its tap starts. */
    private fun openBlueKeys() = openTopTheme(Host.startMain() as FragmentActivity, 0)

    /** Taps the page's download button and waits until the pack is installed and the page offers Apply. */
    private fun download(detail: ThemeDetailActivity, pkg: String = "com.example.theme.blue"): KeyboardTheme {
        // The page downloads in place unless the remote download_page_type (the server's: 1) sends it to the download page.
        RemoteConfigCache.cache["download_page_type"] = "0"
        try {
            (detail.binding as ThemeDetailView.ThemeDetailViewImpl).viewBinding.tvDownload.performClick()
        } finally {
            RemoteConfigCache.cache.remove("download_page_type")
        }
        Host.settleUntil { thisRunsPack(pkg) != null && detail.themeViewModel.applyStateObservable.value == ApplyState.APPLY }
        return thisRunsPack(pkg)!!
    }

    private fun thisRunsPack(pkg: String = "com.example.theme.blue") = ThemeManager.instance.loadTheme(pkg) as KeyboardTheme?

    /** With the download page switched on (download_page_type 1), the detail's download button opens it. */
    private fun openDownloadPage(): ThemeDownloadActivity {
        val detail = openBlueKeys()
        RemoteConfigCache.cache["download_page_type"] = "1"
        try {
            (detail.binding as ThemeDetailView.ThemeDetailViewImpl).viewBinding.tvDownload.performClick()
        } finally {
            RemoteConfigCache.cache.remove("download_page_type")
        }
        return Robolectric.buildActivity(ThemeDownloadActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
    }

    @Test
    fun detailShowsTheTappedTheme() {
        val detail = openBlueKeys()
        val view = detail.binding as ThemeDetailView.ThemeDetailViewImpl
        assertEquals("Blue Keys", view.viewBinding.nameTV.text.toString())
    }

    /** The download button fetches the theme's 7z pack, unpacks it and installs it: the page then shows Apply. */
    @Test
    fun downloadButtonInstallsThePack() {
        val detail = openBlueKeys()
        val view = (detail.binding as ThemeDetailView.ThemeDetailViewImpl).viewBinding
        assertEquals(View.VISIBLE, view.tvDownload.visibility)
        val pack = download(detail)
        assertTrue(File(pack.basePath, "res/colors.xml").isFile)
        Host.settle(300)
        assertEquals(View.VISIBLE, view.tvAction.visibility)
        assertEquals("Apply", view.tvAction.text.toString())
    }

    /** With the keyboard set up and running, Apply makes the pack the theme and the keyboard is drawn on its background. */
    @Test
    fun applyPutsThePackOnTheRunningKeyboard() {
        Host.keyboardSetUp()
        val detail = openBlueKeys()
        val pack = download(detail)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        val ime = Host.startKeyboard(field)

        (detail.binding as ThemeDetailView.ThemeDetailViewImpl).viewBinding.tvAction.performClick()
        ime.onStartInputView(ime.currentInputEditorInfo, false)
        Host.settle(500)

        assertSame(pack, ThemeManager.instance.currentTheme)
        val root = ime.viewController.rootView!!
        assertSame(pack.getDrawableByName("keyboardBackground"), root.backgroundView.getBackgroundView().background)
        assertNotNull(KeyboardUtils.getKeyboardView().keyboard)
    }

    /** Applied on the running keyboard, Blue Keys and then Pink Keys draw light labels on their dark keys. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun appliedPacksDrawLightKeyLabelsOnTheKeyboard() {
        Host.keyboardSetUp()
        val main = Host.startMain() as FragmentActivity
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        val ime = Host.startKeyboard(field)
        for ((index, pkg) in listOf(0 to "com.example.theme.blue", 1 to "com.example.theme.pink")) {
            val detail = openTopTheme(main, index)
            download(detail, pkg)
            (detail.binding as ThemeDetailView.ThemeDetailViewImpl).viewBinding.tvAction.performClick()
            ime.onStartInputView(ime.currentInputEditorInfo, false)
            Host.settle(500)
            val root = ime.viewController.rootView!!
            Host.layout(root, 1080)
            val screen = BitmapFactory.decodeFile(Host.writePng(root, "keyboard_$pkg").path)
            val keys = KeyboardUtils.getKeyboardView()
            val (left, top) = generateSequence<View>(keys) { it.parent as View }.takeWhile { it !== root }.fold(0 to 0) { (x, y), v -> x + v.left to y + v.top }
            val q = keys.keyboard.findKey('q'.code)
            val label = (q.width / 4 until q.width * 3 / 4).flatMap { x -> (q.height / 4 until q.height * 3 / 4).map { screen.getPixel(left + q.x + x, top + q.y + it) } }
            assertTrue(pkg, label.maxOf { ColorUtils.calculateLuminance(it) } > 0.8)
        }
    }

    /** The try-out page's activate, with the keyboard set up, makes the pack it shows the keyboard's theme. */
    @Test
    fun tryoutActivateAppliesThePackItShows() {
        Host.keyboardSetUp()
        val pack = download(openBlueKeys())
        val intent = Intent(RuntimeEnvironment.getApplication(), TryoutKeyboardActivity::class.java)
            .putExtra("key_tryout_type", 3).putExtra("key_package_name", "com.example.theme.blue")
        val tryout = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, intent).setup().get()
        tryout.binding!!.titleText.performClick()
        assertSame(pack, ThemeManager.instance.currentTheme)
    }

    /** The theme's Apply opens the try-out page, which draws its own title: no system title bar covers it; its chat list and field lie on screen, below the ad. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun applyOpensTheTryoutWithItsOwnTitleShown() {
        Host.keyboardSetUp()
        val detail = openBlueKeys()
        download(detail)
        (detail.binding as ThemeDetailView.ThemeDetailViewImpl).viewBinding.tvAction.performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, intent.component!!.className)
        val tryout = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, intent).setup().get()
        Host.settle(500)
        val screen = BitmapFactory.decodeFile(Host.writePng(tryout.window.decorView, "tryout_title").path)
        assertNull(tryout.supportActionBar)
        val at = IntArray(2).also { tryout.binding!!.toolBar.getLocationInWindow(it) }
        assertEquals(tryout.binding!!.statusBar.height, at[1])
        with(tryout.binding!!) {
            assertTrue(recyclerList.height > 0 && recyclerList.top >= adContainer.bottom)
            assertTrue(linearContainer.top >= recyclerList.bottom && chatInput.isShown)
            // The keyboard preview follows the field, above the navigation bar.
            val y = IntArray(2).also { keyboardPreview.getLocationInWindow(it) }[1]
            assertTrue(keyboardPreview.height > 0 && y >= linearContainer.bottom && y + keyboardPreview.height <= navigationBar.top)
            // It draws the pack's keyboard: its blue background beside the keys, and each key's label on the key.
            val keys = keyboardPreview.previewHolder!!.keyboardView
            val at = IntArray(2).also { keys.getLocationInWindow(it) }
            val q = keys.keyboardLayout!!.keys.first { it.label == "q" }
            assertEquals(0xFF3F51B5.toInt(), screen.getPixel(at[0] + 1, at[1] + q.keyTop + q.keyHeight / 2))
            val label = (q.keyWidth / 4 until q.keyWidth * 3 / 4).flatMap { x -> (q.keyHeight / 4 until q.keyHeight * 3 / 4).map { screen.getPixel(at[0] + q.keyLeft + x, at[1] + q.keyTop + it) } }
            assertTrue(label.distinct().size > 2)
        }
    }

    /** The download page shows Apply on its bar once it installed the pack, and Apply applies it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun downloadPageInstallsThePackAndApplies() {
        Host.keyboardSetUp()
        val page = openDownloadPage()
        // The download starts with the page and may already be done; Apply never shows before the pack is installed.
        assertTrue(page.binding.tvApply.visibility == View.GONE || thisRunsPack() != null)
        Host.settleUntil { thisRunsPack() != null && page.binding.tvApply.visibility == View.VISIBLE }
        Host.settle(500)
        Host.writePng(page.window.decorView, "theme_download_apply")
        with(page.binding) {
            assertEquals("Apply", tvApply.text.toString())
            // The header collapses to the bar once the pack is in; Apply stays on the bar, above the recommendations.
            assertTrue(tvApply.isShown && tvApply.parent === toolBar && flContainer.top >= appActionBar.bottom)
        }
        assertNull(page.supportActionBar)

        page.binding.tvApply.performClick()
        assertSame(thisRunsPack(), ThemeManager.instance.currentTheme)
        assertTrue(page.isFinishing)
    }

    /** The download page's recommend strips (themes, stickers, cool fonts, text art) fill from the server; each one's More opens its list. */
    @Test
    fun downloadPageRecommendsAndEachMoreOpensItsList() {
        val page = openDownloadPage()
        val recommend = page.supportFragmentManager.fragments.filterIsInstance<DownloadRecommendFragment>().single()
        val strips = listOf(recommend.themeAdapter!!, recommend.zalleRioAdapter!!, recommend.talleTorAdapter!!, recommend.themeListAdapter!!)
        val vm = recommend.recommendVm
        Host.settleUntil { vm.themeKey != "" && vm.stickerKey != null && vm.fontKey != null && vm.talleTorKey != "" }
        Host.settleUntil { strips.all { it.items.lastOrNull() is MoreViewItem } }
        // More themes shows its theme pictures, each the height of one of the strip's two rows.
        Host.settle(500)
        val picture = recommend.binding.rvTheme.getChildAt(0).findViewById<View>(R.id.imagePreview)
        assertTrue(picture.height > recommend.binding.rvTheme.height / 3 && picture.width > 0)

        shadowOf(page).clearNextStartedActivities()
        val intents = strips.map { strip ->
            strip.loadMoreCallback!!()
            shadowOf(page).nextStartedActivity
        }
        val screens = intents.map { it.component!!.className to it.getStringExtra("request_key") }
        assertEquals(listOf(
            RecommendThemeActivity::class.java.name to "theme_popular",
            RecommendStickerActivity::class.java.name to "sticker_animals",
            RecommendZalleRioActivity::class.java.name to "font_all",
            RecommendTalleTorActivity::class.java.name to "talletor_all"
        ), screens)
        for (intent in intents) {
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            fun list() = screen.findViewById<ViewGroup>(R.id.flContent).allViews.filterIsInstance<RecyclerView>().firstOrNull()
            Host.settleUntil { (list()?.adapter?.itemCount ?: 0) > 0 }
            assertTrue(intent.component!!.className, (list()?.adapter?.itemCount ?: 0) > 0)
        }
    }

    /** A theme picture in the download page's More themes opens that theme's detail, with its name and preview; its Apply applies it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun downloadPageMoreThemesPictureOpensThatThemesDetail() {
        Host.keyboardSetUp()
        val page = openDownloadPage()
        val recommend = page.supportFragmentManager.fragments.filterIsInstance<DownloadRecommendFragment>().single()
        Host.settleUntil { (recommend.themeAdapter!!.items.getOrNull(1) as? ThemeItem)?.theme?.name == "Pink Keys" }
        Host.settle(500)
        // The row's second picture is Pink Keys (the page itself is Blue Keys').
        shadowOf(page).clearNextStartedActivities()
        recommend.binding.rvTheme.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imagePreview).performClick()
        val detail = Robolectric.buildActivity(ThemeDetailActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        Host.settle(1500)
        val screen = BitmapFactory.decodeFile(Host.writePng(detail.window.decorView, "more_themes_detail").path)
        val view = (detail.binding as ThemeDetailView.ThemeDetailViewImpl).viewBinding
        assertEquals("Pink Keys", view.nameTV.text.toString())
        // Its picture is the theme's pink.
        val at = IntArray(2).also { view.iconIV.getLocationInWindow(it) }
        assertEquals(0xFFE91E63.toInt(), screen.getPixel(at[0] + view.iconIV.width / 2, at[1] + view.iconIV.height / 2))

        val pack = download(detail, "com.example.theme.pink")
        view.tvAction.performClick()
        assertSame(pack, ThemeManager.instance.currentTheme)
    }

    /** The download page's recommended wallpapers come from the server; a tap opens the wallpaper detail on that wallpaper. */
    @Test
    fun downloadPageRecommendsWallpapersThatOpenTheirDetail() {
        val page = openDownloadPage()
        val recommend = page.supportFragmentManager.fragments.filterIsInstance<DownloadRecommendFragment>().single()
        val grid = recommend.wallpaperAdapter!!
        Host.settleUntil { grid.items.any { it is WallpaperItem } }
        val list = recommend.binding!!.rvWallpaper
        Host.layout(list, 1080, 1920)
        shadowOf(page).clearNextStartedActivities()
        list.findViewHolderForAdapterPosition(grid.items.indexOfFirst { (it as? WallpaperItem)?.wallpaper?.key == "wallpaper_sunset" })!!.itemView.performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(WallpaperDetailNewActivity::class.java.name, intent.component!!.className)
        assertEquals("wallpaper_sunset", intent.getParcelableExtra<Wallpaper>("extra_select_wallpaper")!!.key)
    }
}
