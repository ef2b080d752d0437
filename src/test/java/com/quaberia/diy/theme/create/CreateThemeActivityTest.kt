package com.quaberia.diy.theme.create

import com.bralerix.plugin.track.TrackSpec
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.complete.DiyPartSaveActivity
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import diy.sound.DiySoundFragment
import app.analytics2.ThemeManager
import app.ui.ThemeLocalFragment
import app.diy.unlock.DiyUnlockDialog
import app.ui2.ItemViewHolder
import com.kika.kikaguide.moduleBussiness.Lock
import org.robolectric.shadows.ShadowDialog
import ui.binding2.ListPanelBinding
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import ui.theme.ThemeViewHolder
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.entry.EntryActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import customtheme.CustomThemeInfo
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import com.bralerix.utils.app.FileUtils
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import java.io.File
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.SeekBar
import app.analytics2.ThemeBase
import app.dialog3.GeneralDialog
import app.services.ServiceManager
import app.services.ServiceType
import app.subtype.AudioHapticManager
import app.keyboard.ui.KeyboardUtils
import sound.player.SoundManager
import app.tracking.KeyboardPrefs
import ui.binding2.DialogFragmentGeneralBinding
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diy.background.BackgroundFragment
import app.diy.button.DiyButtonFragment
import app.diy.font.FontPickerFragment
import app.dispatch.EffectFragment
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import start.Host
import androidx.fragment.app.FragmentActivity
import app.theme.list.HotThemeListFragment
import app.theme.list.KeyboardHomeFragment
import holders.DiyItemViewHolder

@RunWith(RobolectricTestRunner::class)
class CreateThemeActivityTest {

    @Test
    fun soundPageListsTheSoundsAndAChosenOneGoesWithTheThemeToTheCompleteScreen() {
        ContentServer.ensureRunning()
        val intent = CreateThemeActivity.Starter.createIntent(RuntimeEnvironment.getApplication(), TrackSpec())
        val activity = Robolectric.buildActivity(CreateThemeActivity::class.java, intent).setup().get()
        Host.settle(500)
        assertEquals(5, activity.binding.tabLayout.tabCount)

        activity.binding.tabLayout.getTabAt(2)!!.select()
        Host.settle(2000)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<DiySoundFragment>().single()
        val names = page.soundAdapter.items.filterIsInstance<DiySoundItem>().map { it.sound.name }
        assertEquals(listOf("Sound Off", "Default", "diy_sound_click"), names)

        val rows = page.binding.recyclerList
        Host.layout(rows, 1080)
        val default = page.soundAdapter.items.indexOfFirst { it is DiySoundItem && it.sound.name == "Default" }
        rows.findViewHolderForAdapterPosition(default)!!.itemView.performClick()
        assertEquals("Default", activity.viewModel.theme.sound!!.name)
        assertTrue(activity.viewModel.selectionStates[2] == true)

        activity.binding.tvSave.performClick()
        val complete = shadowOf(activity).nextStartedActivity
        val screen = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, complete).setup().get()
        Host.settle(1000)
        assertEquals("Default", screen.customTheme!!.sound!!.name)
        assertEquals(screen.getString(R.string.custom_save), screen.binding.btnAction.text.toString())
    }

    /** Opens the maker on page [tab] and lets its list load from the content server. */
    private fun openMaker(tab: Int): CreateThemeActivity {
        ContentServer.ensureRunning()
        Host.noPageOfEarlierTests()
        val intent = CreateThemeActivity.Starter.createIntent(RuntimeEnvironment.getApplication(), TrackSpec())
        val maker = Robolectric.buildActivity(CreateThemeActivity::class.java, intent).setup().get()
        Host.settle(500)
        maker.binding.tabLayout.getTabAt(tab)!!.select()
        Host.settle(2000)
        return maker
    }

    private fun tapRow(rows: RecyclerView, position: Int) {
        Host.layout(rows, 1080)
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun buttonPageDownloadsTheTappedStyleIntoTheTheme() {
        val maker = openMaker(1)
        val page = maker.supportFragmentManager.fragments.filterIsInstance<DiyButtonFragment>().single()
        tapRow(page.binding.recyclerList, page.findIndex("diy_button_round"))
        Host.settleUntil { maker.viewModel.selectionStates[1] == true }
        assertEquals("diy_button_round", maker.viewModel.theme.buttonInfo!!.id)
    }

    @Test
    fun fontPageDownloadsTheTappedFontIntoTheTheme() {
        val maker = openMaker(3)
        val page = maker.supportFragmentManager.fragments.filterIsInstance<FontPickerFragment>().single()
        tapRow(page.binding.recyclerList, page.fontAdapter.items.indexOfFirst { it is DiyFontInfoItem && it.info.font?.key == "diy_font_sans" })
        Host.settleUntil { maker.viewModel.selectionStates[3] == true }
        assertEquals("diy_font_sans", maker.viewModel.theme.font!!.font!!.key)
    }

    /** A font tapped while offline fails; tapped again once online, it downloads into the theme. */
    @Test
    fun aFontWhoseDownloadFailedOfflineDownloadsWhenTappedAgain() {
        val maker = openMaker(3)
        val page = maker.supportFragmentManager.fragments.filterIsInstance<FontPickerFragment>().single()
        val row = page.fontAdapter.items.indexOfFirst { it is DiyFontInfoItem && it.info.font?.key == "diy_font_sans" }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        val network = shadowOf(connectivity)
        network.setActiveNetworkInfo(null)
        tapRow(page.binding.recyclerList, row)
        Host.settle(500)
        network.setActiveNetworkInfo(online)
        tapRow(page.binding.recyclerList, row)
        Host.settleUntil { maker.viewModel.selectionStates[3] == true }
        assertEquals("diy_font_sans", maker.viewModel.theme.font!!.font!!.key)
    }

    /** Home's DIY AI card opens the maker: the tapped background is downloaded into the theme, each background cell shows its server picture over the whole card, and the tapped one is marked, the other not. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun backgroundCellsShowTheirPicturesAndMarkTheTappedOne() {
        val main = Host.startMain() as FragmentActivity
        val home = main.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        val feed = home.childFragmentManager.fragments.filterIsInstance<HotThemeListFragment>().single().binding.recyclerList
        Host.layout(feed, 1080)
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.flDiy).performClick()
        val maker = Robolectric.buildActivity(CreateThemeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Host.settle(2000)
        val page = maker.supportFragmentManager.fragments.filterIsInstance<BackgroundFragment>().single()
        val rows = page.binding.recyclerList
        fun cell(key: String) = page.backgroundAdapter.items.indexOfFirst { it is DiyBackgroundItem && it.key == key }
            .let { (rows.findViewHolderForAdapterPosition(it) as DiyItemViewHolder).binding }
        tapRow(rows, page.backgroundAdapter.items.indexOfFirst { it is DiyBackgroundItem && it.key == "diy_bg_mint" })
        Host.settleUntil { maker.viewModel.selectionStates[0] == true }
        assertEquals("https://cdn.themes.example/res/diy_bg_mint.png", maker.viewModel.theme.downloadUrl)
        Host.layout(rows, 1080)
        Host.settleUntil { cell("diy_bg_rose").image.drawable is BitmapDrawable }
        Host.writePng(rows, "diy_background_cells")
        for ((key, colour) in listOf("diy_bg_mint" to 0xFFA5D6A7.toInt(), "diy_bg_rose" to 0xFFF48FB1.toInt())) {
            val card = cell(key)
            assertEquals(card.rootView.width to card.rootView.height, card.image.width to card.image.height)
            val drawn = Bitmap.createBitmap(card.image.width, card.image.height, Bitmap.Config.ARGB_8888).also { card.image.draw(Canvas(it)) }
            assertEquals(colour, drawn.getPixel(drawn.width - 1, drawn.height - 1))
        }
        assertEquals(View.VISIBLE to View.VISIBLE, cell("diy_bg_mint").let { it.selectedFrame.visibility to it.selectedMark.visibility })
        assertEquals(View.GONE to View.GONE, cell("diy_bg_rose").let { it.selectedFrame.visibility to it.selectedMark.visibility })
    }

    /** An effect downloaded on the effect page shows on a key tapped in the theme's preview. */
    @Test
    fun effectPageDownloadsTheTappedEffectAndAPreviewKeyShowsIt() {
        val maker = openMaker(4)
        val page = maker.supportFragmentManager.fragments.filterIsInstance<EffectFragment>().single()
        tapRow(page.binding.recyclerList, page.effectAdapter.items.indexOfFirst { it is ButtonEffectItem && it.key == "diy_effect_hearts" })
        Host.settleUntil { maker.viewModel.selectionStates[4] == true }
        assertEquals("diy_effect_hearts", maker.viewModel.theme.buttonEffect!!.key)

        // The preview button ignores taps within a second of the last .
        Host.settle(1000)
        maker.binding.ivPreview.performClick()
        Host.settle(500)
        val keyboard = maker.previewFragment.binding.keyboardView
        val shown = keyboard.binding.popupContainer.childCount
        keyboard.keyLabels[10].performClick()
        assertEquals(shown + 1, keyboard.binding.popupContainer.childCount)
    }

    /** The theme made with the maker (with its key sound and effect) is saved from the complete screen into ThemeManager's custom themes, which are read back at the next start; the local theme list shows it and applies it. */
    @Test
    fun aSavedThemeIsListedLocallyAndApplied() {
        Host.keyboardSetUp()
        val main = Host.startMain()
        // None made yet, as on a fresh install (the manager outlives the tests before this one).
        ThemeManager.getInstance().customThemes.clear()
        val maker = Robolectric.buildActivity(CreateThemeActivity::class.java,
            CreateThemeActivity.Starter.createIntent(main, TrackSpec())).setup().get()
        Host.settle(500)
        pickSoundAndEffect(maker)
        maker.binding.tvSave.performClick()
        val screen = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
        Host.settle(1000)

        screen.binding.btnAction.performClick()
        Host.settleUntil { screen.isFinishing }
        // Saved, the theme's action applies it.
        assertEquals(screen.getString(R.string.action_apply_title), screen.binding.btnAction.text.toString())
        val themes = ThemeManager.getInstance()
        assertTrue(themes.customThemes.filterIsInstance<CustomThemeInfo>().single().customTheme === screen.customTheme)
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // As after a restart: the list is empty and the local page loads it from what the save wrote.
        themes.customThemes.clear()
        themes.loader.hasCustomThemes = false

        val mine = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder.createIntent(main, 3, 0)).setup().get()
        Host.settle(2000)
        val my = mine.supportFragmentManager.findFragmentByTag("MyFragment")!!
        val page = my.childFragmentManager.fragments.filterIsInstance<ThemeLocalFragment>().single()
        val saved = themes.customThemes.filterIsInstance<CustomThemeInfo>().single()
        assertTrue(saved.customTheme.isSaved && saved.customTheme.timeStamp == screen.customTheme!!.timeStamp)
        assertEquals("diy_sound_click", saved.customTheme.sound!!.name)
        assertTrue(saved.customTheme.buttonEffect!!.choosePreviewPath()!!.endsWith(".png"))
        val row = page.adapter.customThemes.indexOf(saved)
        val group = page.adapter.childCounts.indexOf(2)
        Host.layout(page.recyclerView, 1080, 1920)
        val flat = page.expandableManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForChild(group, row))
        (page.recyclerView.findViewHolderForAdapterPosition(flat) as ThemeViewHolder).themeView.performClick()
        assertTrue(ThemeManager.getInstance().isCurrentTheme(saved))
        // A new process has no sound packs of earlier tests.
        SoundManager.instance = null
    }

    /**
     * A background locked for a video keeps the theme from being saved: the action asks to unlock it,
     * its row shows the rewarded ad, watching it unlocks the part, and the sheet's Apply then saves
     * the theme and opens the try-out.
     */
    @Test
    fun aLockedPartIsUnlockedByTheRewardedAdAndApplySavesTheTheme() {
        // The splash, as the program starts, sets the ads going (its app-open ad is closed).
        ContentServer.ensureRunning()
        val main = Robolectric.buildActivity(EntryActivity::class.java,
            EntryActivity.newIntent(RuntimeEnvironment.getApplication(), "keyboard_more_theme")).setup().get()
        Host.settle(1500)
        Host.settle(1000)
        Host.settle(300)
        ShadowDialog.getLatestDialog()?.dismiss()
        val maker = Robolectric.buildActivity(CreateThemeActivity::class.java,
            CreateThemeActivity.Starter.createIntent(main, TrackSpec())).setup().get()
        Host.settle(500)
        // As picking a background whose lock is a video sets it.
        maker.viewModel.lockGroup.bgLock = Lock(1)
        maker.binding.tvSave.performClick()
        val screen = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
        Host.settle(1000)
        assertEquals(screen.getString(R.string.unlock), screen.binding.btnAction.text.toString())

        screen.binding.btnAction.performClick()
        Host.settle(500)
        val unlock = screen.supportFragmentManager.findFragmentByTag("UnlockDialog") as DiyUnlockDialog
        val sheet = unlock.binding as ListPanelBinding
        Host.layout(sheet.recyclerList, 1080)
        (sheet.recyclerList.findViewHolderForAdapterPosition(0) as ItemViewHolder).binding.btnUnlockAd.performClick()
        Host.settleUntil { ShadowDialog.getLatestDialog() !== unlock.dialog }
        assertTrue(ThemeManager.getInstance().customThemes.none { (it as CustomThemeInfo).customTheme === screen.customTheme })
        // The ad stand-in, watched to its end, rewards.
        ShadowDialog.getLatestDialog().dismiss()
        Host.settle(300)
        assertTrue(screen.saveViewModel.unlockItems.value!!.single().hasUnlocked)
        assertEquals(View.VISIBLE, sheet.button.visibility)

        // The sheet's button ignores taps within a second of the last . Apply sets the sheet's list
        // again: the sheet then announces as many rows as it holds.
        Host.settle(1000)
        val adapter = unlock.adapter!!
        var announced = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { announced = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { announced += itemCount }
        })
        sheet.button.performClick()
        Host.settleUntil { screen.isFinishing }
        assertEquals(adapter.itemCount, announced)
        assertTrue(ThemeManager.getInstance().customThemes.any { (it as CustomThemeInfo).customTheme === screen.customTheme })
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /** A picture picked from the gallery on the background page is cropped, and the crop, as it shows, becomes the theme's background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGalleryPictureIsCroppedIntoTheBackground() {
        val maker = openMaker(0)
        val cropped = pickRedAndBluePicture(maker)
        assertEquals(cropped.toString(), maker.viewModel.theme.originalImagePath)
        // Shown as it is: red on the left (a brightness of 0 changes nothing), not black.
        Host.settleUntil { shownRed(maker) }
        assertTrue(shownRed(maker))
    }

    /** The camera action asks for the camera; allowed, it takes a photo, and the photo, cropped, becomes the background. */
    @Test
    fun aCameraPhotoIsCroppedIntoTheBackground() {
        val maker = openMaker(0)
        val page = maker.supportFragmentManager.fragments.filterIsInstance<BackgroundFragment>().single()
        tapRow(page.binding.recyclerList, page.backgroundAdapter.items.indexOf(BackgroundActionItem(0)))
        val asked = shadowOf(maker).lastRequestedPermission
        shadowOf(maker.application).grantPermissions(*asked.requestedPermissions)
        maker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val camera = shadowOf(maker).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val cropped = cropPicture(maker, camera, File(FileUtils.getStorageDir(maker, "camera"), "camera.jpg"))
        Host.settleUntil { maker.viewModel.selectionStates[0] == true }
        assertEquals(cropped.toString(), maker.viewModel.theme.originalImagePath)
    }

    /** "Next" steps to the following page. */
    @Test
    fun nextStepsToTheFollowingPage() {
        val maker = openMaker(0)
        maker.binding.llNext.performClick()
        Host.settle(300)
        assertEquals(1, maker.binding.viewPager.currentItem)
    }

    /** Back with an unsaved change asks first; leaving from the question closes the maker. */
    @Test
    fun backWithUnsavedChangesAsksBeforeLeaving() {
        val maker = openMaker(3)
        val page = maker.supportFragmentManager.fragments.filterIsInstance<FontPickerFragment>().single()
        tapRow(page.binding.recyclerList, page.fontAdapter.items.indexOfFirst { it is DiyFontInfoItem && it.info.font?.key == "diy_font_sans" })
        Host.settleUntil { maker.viewModel.selectionStates[3] == true }
        maker.binding.ivBack.performClick()
        Host.settle(300)
        val question = maker.supportFragmentManager.findFragmentByTag("ExitDialog") as GeneralDialog
        assertTrue(!maker.isFinishing)
        (question.binding as DialogFragmentGeneralBinding).tvNegative.performClick()
        assertTrue(maker.isFinishing)
    }

    /** The leave question, up as the maker is recreated (as on rotation), keeps its text and its leave button. */
    @Test
    fun theLeaveQuestionKeepsItsTextsWhenTheMakerIsRecreated() {
        ContentServer.ensureRunning()
        Host.noPageOfEarlierTests()
        val controller = Robolectric.buildActivity(CreateThemeActivity::class.java,
            CreateThemeActivity.Starter.createIntent(RuntimeEnvironment.getApplication(), TrackSpec())).setup()
        Host.settle(500)
        controller.get().binding.tabLayout.getTabAt(1)!!.select()
        Host.settle(2000)
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<DiyButtonFragment>().single()
        tapRow(page.binding.recyclerList, page.findIndex("0"))
        controller.get().binding.ivBack.performClick()
        Host.settle(300)
        controller.recreate()
        Host.settle(300)
        val question = controller.get().supportFragmentManager.findFragmentByTag("ExitDialog") as GeneralDialog
        val texts = question.binding as DialogFragmentGeneralBinding
        assertEquals(controller.get().getString(R.string.diy_exit_create_theme_text), texts.tvText.text.toString())
        assertEquals(View.VISIBLE, texts.tvNegative.visibility)
    }

    /** Drags [bar] to [fraction] of its width, as a finger does. */
    private fun drag(bar: SeekBar, fraction: Float) {
        val x = bar.width * fraction
        val time = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, bar.height / 2f, 0))
    }

    /** The preview's sliders, each on its page: background blur, key opacity, font colour and alpha, key sound volume. */
    @Test
    fun thePreviewSlidersChangeTheTheme() {
        val maker = openMaker(0)
        Host.settle(1000)
        maker.binding.ivPreview.performClick()
        Host.settle(500)
        val preview = maker.previewFragment.binding
        val theme = maker.viewModel.theme
        fun slide(page: Int, layout: View, fraction: Float) {
            maker.binding.tabLayout.getTabAt(page)!!.select()
            Host.settle(300)
            Host.layout(maker.binding.root, 1080, 1920)
            drag(layout.findViewById(R.id.seekBar), fraction)
        }
        slide(0, preview.bgBlurLayout, 0.8f)
        assertTrue(theme.blur > 15)
        slide(1, preview.buttonAlphaLayout, 0.8f)
        assertTrue(theme.keyBorderOpacity > 150)
        slide(3, preview.fontColorLayout, 0.5f)
        assertTrue(theme.textColor != Color.WHITE)
        drag(preview.fontAlphaLayout.findViewById(R.id.seekBar), 0.2f)
        assertTrue(theme.textAlpha < 100)
        slide(2, preview.soundLayout, 0.8f)
        assertEquals(0.8f, ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING)!!.keypressVolume, 0.1f)
    }

    /** Red, as the crop's compression leaves it. */
    private fun isRed(pixel: Int) = Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60

    /** Whether the maker's preview shows the picked picture's red half at its left. */
    private fun shownRed(maker: CreateThemeActivity) =
        maker.viewModel.bitmapData.value?.let { isRed(it.getPixel(it.width / 8, it.height / 2)) } == true

    /** Picks a picture on the background page's gallery action; see cropPicture. */
    private fun pickRedAndBluePicture(maker: CreateThemeActivity): Uri {
        val page = maker.supportFragmentManager.fragments.filterIsInstance<BackgroundFragment>().single()
        tapRow(page.binding.recyclerList, page.backgroundAdapter.items.indexOf(BackgroundActionItem(1)))
        val pick = shadowOf(maker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val cropped = cropPicture(maker, pick)
        Host.settleUntil { maker.viewModel.selectionStates[0] == true && maker.viewModel.bitmapData.value != null }
        return cropped
    }

    /** Picks the sound page's "diy_sound_click" and the effect page's "diy_effect_hearts" for the theme; a first tap downloads each. */
    private fun pickSoundAndEffect(maker: CreateThemeActivity) {
        maker.binding.tabLayout.getTabAt(2)!!.select()
        Host.settle(2000)
        val page = maker.supportFragmentManager.fragments.filterIsInstance<DiySoundFragment>().single()
        tapRow(page.binding.recyclerList, page.soundAdapter.items.indexOfFirst { it is DiySoundItem && it.sound.name == "diy_sound_click" })
        Host.settleUntil { maker.viewModel.theme.sound?.name == "diy_sound_click" }
        maker.binding.tabLayout.getTabAt(4)!!.select()
        Host.settle(2000)
        val effects = maker.supportFragmentManager.fragments.filterIsInstance<EffectFragment>().single()
        tapRow(effects.binding.recyclerList, effects.effectAdapter.items.indexOfFirst { it is ButtonEffectItem && it.key == "diy_effect_hearts" })
        Host.settleUntil { maker.viewModel.selectionStates[4] == true }
    }

    /**
     * A saved theme, applied through the try-out page, is the keyboard's: its picture (the first one of the
     * background page, "Mint") is the keyboard's background, its keys and font are the theme's, and a tapped key
     * plays its key effect and its key sound's pack.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSavedThemesPictureAndSoundAreTheKeyboards() {
        Host.keyboardSetUp()
        // The keyboard service runs in the app's process, as on a device where it has been used.
        Host.createKeyboard()
        val main = Host.startMain()
        val maker = Robolectric.buildActivity(CreateThemeActivity::class.java,
            CreateThemeActivity.Starter.createIntent(main, TrackSpec())).setup().get()
        Host.settleUntil { maker.viewModel.bitmapData.value != null }
        pickSoundAndEffect(maker)
        maker.binding.tabLayout.getTabAt(3)!!.select()
        Host.settle(2000)
        val fonts = maker.supportFragmentManager.fragments.filterIsInstance<FontPickerFragment>().single()
        tapRow(fonts.binding.recyclerList, fonts.fontAdapter.items.indexOfFirst { it is DiyFontInfoItem && it.info.font?.key == "diy_font_sans" })
        Host.settleUntil { maker.viewModel.selectionStates[3] == true }
        maker.binding.tvSave.performClick()
        val screen = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
        Host.settle(1000)
        screen.binding.btnAction.performClick()
        Host.settleUntil { screen.isFinishing }
        val tryout = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        tryout.binding!!.titleText.performClick()
        assertTrue(ThemeManager.getInstance().isCurrentTheme(screen.mainViewModel.selectedThemeInfo.value))

        val ime = Host.startKeyboard(tryout.binding!!.chatInput)
        val background = ime.viewController.rootView!!.backgroundView.getBackgroundView().background as BitmapDrawable
        assertEquals(0xFFA5D6A7.toInt(), background.bitmap.getPixel(10, 10))
        Host.writePng(ime.a, "diy_keyboard")
        // Its keys are the theme's: the default key style, white at opacity 48, over the picture.
        val keys = KeyboardUtils.getKeyboardView()
        val q = keys.keyboard.findKey('q'.code)
        val drawn = Bitmap.createBitmap(keys.width, keys.height, Bitmap.Config.ARGB_8888).also { keys.draw(Canvas(it)) }
        assertEquals(0x30FFFFFF, drawn.getPixel(q.x + q.width / 2, q.y + q.height - 10))
        assertTrue(keys.keyParams.typeface.let { it != null && it != Typeface.DEFAULT })
        // A pressed key plays the theme's effect over the keyboard.
        val over = keys.parent as ViewGroup
        val shown = over.childCount
        val down = SystemClock.uptimeMillis()
        Host.touchKey('a'.code, MotionEvent.ACTION_DOWN, down)
        Host.touchKey('a'.code, MotionEvent.ACTION_UP, down)
        assertEquals(shown + 1, over.childCount)
        val sounds = AudioHapticManager.getInstance()
        sounds.soundPool?.let { shadowOf(it).clearPlayed() }
        val pack = File(SoundManager.getInstance().soundDir, "diy_sound_click/click_other.wav").path
        val played = { sounds.soundPool?.let { shadowOf(it).wasPathPlayed(pack) } == true }
        Host.settleUntil { Host.tapKey('a'.code); played() }
        assertTrue(played())
        SoundManager.instance = null
        ThemeManager.getInstance().customThemes.clear()
        ThemeManager.getInstance().resetTheme(null)
    }

    /** Two themes saved with two downloaded pictures (each download overwrites one file) keep each its own: the first, applied from its try-out page after the second is saved, is drawn with its picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun twoSavedThemesKeepTheirOwnPictures() {
        Host.keyboardSetUp()
        Host.startMain()
        fun save(picture: String): Intent {
            val maker = openMaker(0)
            val page = maker.supportFragmentManager.fragments.filterIsInstance<BackgroundFragment>().single()
            tapRow(page.binding.recyclerList, page.backgroundAdapter.items.indexOfFirst { it is DiyBackgroundItem && it.key == picture })
            Host.settleUntil { maker.viewModel.theme.downloadUrl?.endsWith("$picture.png") == true }
            maker.binding.tvSave.performClick()
            val screen = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
            Host.settle(1000)
            screen.binding.btnAction.performClick()
            Host.settleUntil { screen.isFinishing }
            return shadowOf(screen).nextStartedActivity
        }
        val mint = save("diy_bg_mint")
        save("diy_bg_rose")
        val tryout = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, mint).setup().get()
        tryout.binding!!.titleText.performClick()

        val ime = Host.startKeyboard(tryout.binding!!.chatInput)
        val background = ime.viewController.rootView!!.backgroundView.getBackgroundView().background as BitmapDrawable
        assertEquals(0xFFA5D6A7.toInt(), background.bitmap.getPixel(10, 10))
        Host.writePng(ime.a, "diy_two_pictures")
        ThemeManager.getInstance().customThemes.clear()
        ThemeManager.getInstance().resetTheme(null)
    }

    /** A save that cannot write the theme tells so and offers the action again. */
    @Test
    fun aFailedSaveOnTheCompleteScreenBringsTheActionBack() {
        val maker = openMaker(0)
        maker.binding.tvSave.performClick()
        val screen = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
        Host.settle(1000)
        // A file stands where the save's folder goes.
        val blocker = File(screen.mainViewModel.getApplication<Application>().filesDir, "diy_theme")
        blocker.deleteRecursively()
        blocker.writeText("")
        screen.binding.btnAction.performClick()
        Host.settle(1000)
        blocker.delete()
        assertEquals(screen.getString(R.string.error_custom_theme_save), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.binding.progressBar.root.visibility)
        assertEquals(View.VISIBLE, screen.binding.btnAction.visibility)
        assertTrue(!screen.isFinishing)
    }

    /** The unlock sheet's part save opens the part-save screen (a theme with only its unlocked parts): "save now" there stores the theme and closes the screen. */
    @Test
    fun thePartSaveScreenFromTheUnlockSheetSavesTheTheme() {
        val maker = openMaker(0)
        // As picking a background whose lock is a video sets it.
        maker.viewModel.lockGroup.bgLock = Lock(1)
        maker.binding.tvSave.performClick()
        val screen = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
        Host.settle(1000)
        screen.binding.btnAction.performClick()
        Host.settle(500)
        val unlock = screen.supportFragmentManager.findFragmentByTag("UnlockDialog") as DiyUnlockDialog
        (unlock.binding as ListPanelBinding).linearContainer.performClick()
        val part = Robolectric.buildActivity(DiyPartSaveActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        part.binding!!.titleText.performClick()
        Host.settleUntil { part.isFinishing }
        val stamp = screen.customTheme!!.timeStamp
        assertTrue(ThemeManager.getInstance().customThemes.any { (it as CustomThemeInfo).customTheme.timeStamp == stamp && it.customTheme.isSaved })
    }
}

/**
 * Answers the maker's picture request [pick] as the gallery does with a 600x440 picture, red on the
 * left and blue on the right (as the camera does when the request names a file to write), crops it
 * as a user does and answers the crop's uri.
 */
internal fun cropPicture(maker: Activity, pick: ShadowActivity.IntentForResult, photo: File? = null): Uri {
    val file = photo ?: File(maker.cacheDir, "gallery.png")
    val picture = Bitmap.createBitmap(600, 440, Bitmap.Config.ARGB_8888)
    Canvas(picture).apply { drawColor(Color.RED); clipRect(300, 0, 600, 440); drawColor(Color.BLUE) }
    file.parentFile!!.mkdirs()
    file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK, if (photo != null) null else Intent().setData(Uri.fromFile(file)))

    val crop = shadowOf(maker).nextStartedActivityForResult
    // What the pick and the crop started is done with; what the crop's result starts comes next.
    shadowOf(maker).clearNextStartedActivities()
    val cropper = Robolectric.buildActivity(ImageCropActivity::class.java, crop.intent).setup().get()
    Host.layout(cropper.binding.root, 1080, 1920)
    Host.settleUntil { cropper.viewModel.bitmapDataAlias.value != null }
    Host.settle(1000)
    cropper.binding.btnApply.performClick()
    Host.settleUntil { cropper.isFinishing }
    val cropped = shadowOf(cropper).resultIntent
    shadowOf(maker).receiveResult(crop.intent, shadowOf(cropper).resultCode, cropped)
    return cropped.data!!
}
