package com.kk.subscribe.ui

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInBillingStore
import com.bralerix.plugin.track.TrackSpec
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.model.ProductConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.Host
import subscribe.Subscribe2

@RunWith(RobolectricTestRunner::class)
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
        assertEquals(listOf("app_full_sub_weekly", "app_full_sub_monthly", "app_full_sub_yearly"), products.map { it.sku })

        page.binding.continueLayout.performClick()
        Host.settle(300)

        assertEquals(page.getString(R.string.subscribe_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(Subscribe2.isVip)
    }

    /** A purchase the store reports without a signature the app can verify does not make the user VIP. */
    @Test
    fun anUnverifiedPurchaseDoesNotUnlockVip() {
        StandInBillingStore.setPurchasesForTest(
            BillingClient.SkuType.SUBS,
            listOf(Purchase("{\"productId\":\"app_full_sub_weekly\"}", "c2ln", "token", "GPA.1", arrayListOf("app_full_sub_weekly"), Purchase.PurchaseState.PURCHASED, true))
        )
        open()

        assertFalse(Subscribe2.isVip)
    }
}
