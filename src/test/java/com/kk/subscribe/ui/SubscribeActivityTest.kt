/*
 * Opens the subscription page from the main screen under Robolectric with native graphics and
 * checks its products, its layout and what a purchase attempt leaves behind. open() is shared by
 * all four tests: it starts main, builds SubscribeActivity from createIntent with a TrackSpec
 * whose pageName is "home", and lets the page settle. Purchases go through StandInBillingStore.
 * Two tests check that Subscribe2.isVip stays false, and two expect the subscribe_fail toast after
 * Continue. Two tests also write PNG renderings of the decor view for inspection.
 */
package com.kk.subscribe.ui

import android.graphics.Rect
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInBillingStore
import com.bralerix.plugin.track.TrackSpec
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.model.ProductConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.Host
import subscribe.Subscribe2

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubscribeActivityTest {

    private fun open(): SubscribeActivity {
        val main = Host.startMain() as FragmentActivity
        val intent = SubscribeActivity.createIntent(main, TrackSpec().apply { pageName = "home" })
        val page = Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get()
        Host.settle(500)
        return page
    }

    /** The products of the subscription config are listed; a purchase on the store stand-in ends unpaid. */
    @Test
    fun purchaseOnTheStoreStandInFailsAndLeavesTheUserUnpaid() {
        val page = open()
        val products = page.itemAdapter!!.items.filterIsInstance<ProductConfig>()
        // Only ProductConfig items count, and the SKUs must come in adapter order: weekly,
        // monthly, yearly.
        assertEquals(listOf("app_full_sub_weekly", "app_full_sub_monthly", "app_full_sub_yearly"), products.map { it.sku })

        // Continue is the purchase path; after the settle, the latest toast must be the
        // subscribe_fail string, not a success.
        page.binding.continueLayout.performClick()
        Host.settle(300)

        assertEquals(page.getString(R.string.subscribe_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(Subscribe2.isVip)
    }

    /** The page shows its close and, apart from it, a labelled Continue; the close finishes the page. */
    @Test
    fun theCloseAndALabelledContinueAreOnThePageAndTheCloseFinishesIt() {
        val page = open()
        Host.writePng(page.window.decorView, "subscribe")
        val close = page.binding.closeIV
        val label = page.binding.continueLayout.getChildAt(0) as TextView
        assertEquals("Continue", label.text.toString())
        // getLocationInWindow gives each rect in window coordinates, which are compared against a
        // rect the size of the decor view: the close must be non-empty and inside it, and the
        // Continue label must have width, lie inside it and not overlap the close.
        val window = Rect(0, 0, page.window.decorView.width, page.window.decorView.height)
        val (closeRect, continueRect) = listOf(close, page.binding.continueLayout).map { view ->
            IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        }
        assertTrue(close.drawable != null && !closeRect.isEmpty && window.contains(closeRect))
        assertTrue(label.width > 0 && window.contains(continueRect) && !Rect.intersects(closeRect, continueRect))

        close.performClick()
        assertTrue(page.isFinishing)
    }

    /** A purchase the store reports without a signature the app can verify does not make the user VIP. */
    @Test
    fun anUnverifiedPurchaseDoesNotUnlockVip() {
        // The purchase is registered for SUBS before the page opens, so open() already finds it in
        // the store, yet isVip must stay false.
        StandInBillingStore.setPurchasesForTest(
            BillingClient.SkuType.SUBS,
            listOf(Purchase("{\"productId\":\"app_full_sub_weekly\"}", "c2ln", "token", "GPA.1", arrayListOf("app_full_sub_weekly"), Purchase.PurchaseState.PURCHASED, true))
        )
        open()

        assertFalse(Subscribe2.isVip)
    }

    /** A tap on a product selects it alone: monthly, then yearly; Continue still ends unpaid. */
    @Test
    fun aTappedProductIsTheOneSelected() {
        val page = open()
        val rows = page.binding.recyclerItems
        // The decor view is laid out before any lookup and again after each tap, so the holders
        // exist and their selected state is current.
        Host.layout(page.window.decorView, 1080, 1920)
        fun tap(sku: String) {
            val index = page.itemAdapter!!.items.indexOfFirst { (it as? ProductConfig)?.sku == sku }
            rows.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            Host.settle(100)
            Host.layout(page.window.decorView, 1080, 1920)
        }
        // selected is recomputed on each call from the bound holders' isSelected, so a product
        // counts only while its row is laid out; the cast assumes every selected row holds a
        // ProductConfig.
        val selected = { page.itemAdapter!!.items.indices.filter { rows.findViewHolderForAdapterPosition(it)?.itemView?.isSelected == true }.map { (page.itemAdapter!!.items[it] as ProductConfig).sku } }
        tap("app_full_sub_monthly")
        assertEquals(listOf("app_full_sub_monthly"), selected())
        tap("app_full_sub_yearly")
        // After monthly and then yearly are tapped, only yearly remains selected, so the second
        // tap must clear the first.
        assertEquals(listOf("app_full_sub_yearly"), selected())
        Host.writePng(page.window.decorView, "subscribe_yearly")

        // Even with yearly selected, Continue still ends on subscribe_fail.
        page.binding.continueLayout.performClick()
        Host.settle(300)
        assertEquals(page.getString(R.string.subscribe_fail), ShadowToast.getTextOfLatestToast())
    }
}
