/*
 * Opens a kaomoji pack's detail page the way the keyboard's panel does, downloads the pack there,
 * then asks a freshly built model of the same type for its categories. The check is that the saved
 * pack is listed after the entry "recent".
 */
package com.bralerix.ui.britenix.detail

import app.britenix.BritenixType
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.LanreNiaModel
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import start.Host

@RunWith(RobolectricTestRunner::class)
class BritenixDetailActivityTest {

    /** The keyboard's kaomoji panel opens a pack's detail; the pack downloaded there is saved, and the panel lists it among its groups. */
    @Test
    fun aDownloadedKaomojiPackIsAmongTheKeyboardsGroups() {
        // The detail page's item and its pack are fetched from the local content server, so it is
        // started before anything asks for them.
        ContentServer.ensureRunning()
        val app = RuntimeEnvironment.getApplication()
        BritenixModel.openBritenixDetailPage(app, "kaomoji_happy", BritenixType.BRITENIX.code)
        // Under Robolectric the opener only records the start, so the page is built from that
        // recorded intent and gets the same extras the panel's tap sends.
        val detail = Robolectric.buildActivity(BritenixDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Host.settleUntil { detail.viewModel.item.value != null }
        // The click is made only once the item has loaded; it starts the download.
        detail.binding.contentView.performClick()
        // The groups are read only after the page's state reaches 3.
        Host.settleUntil { detail.viewModel.state.value == 3 }

        // The listener fills this list. The error callback leaves it empty, and the wait below
        // polls for a non-empty result.
        var groups: List<Any?> = emptyList()
        (FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_BRITENIX).build() as BritenixModel).fetchCategories(object : LanreNiaModel.OnFetchCategoriesFinishListener {
            override fun onFetchCategoryFinish(categories: List<FunCategoryModel>) {
                // Only each category's resData is kept, so the compared list is made of plain
                // group names.
                groups = categories.map { it.resData }
            }

            override fun onFetchCategoryError() {}
        })
        Host.settleUntil { groups.isNotEmpty() }
        assertEquals(listOf("recent", "Happy"), groups)
    }
}
