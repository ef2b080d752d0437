package androidx.camera.core.impl

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ads.admob.AdMobAdHelper
import app.ads.rewarded.RewardedInterstitialAdapter
import app.sticker3.RecentStickerPanel
import app.talletor.TalleTorAdapter
import app.talletor.TalleTorManagementFragment
import com.bralerix.model.keyboard.OnlineStickerObject
import com.bralerix.ui.britenix.data.BritenixProfile
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.kika.modulesystem.workman.WorkMan
import sticker.online.OnlineStickerCallback
import tracking.event.MineTaNaEvent

/**
 * A listener bound to [owner]; [kind] says which job it does. 24 reports a rewarded interstitial's
 * paid event, under its delegateOid when one is set, else its oid. 21 lays out the keyboard
 * tryout page's root above the system bars. 10 fills the text-art management list with the
 * profiles its load step read. 26 moves the recent sticker panel's stored online recents into the
 * recent stickers.
 */
class OwnerListener(@JvmField val owner: Any, private val kind: Int) :
    OnPaidEventListener, OnApplyWindowInsetsListener, WorkMan.WorkSubmitCallback<Any?>, Continuation<Any?, Any?> {

    override fun onPaidEvent(adValue: AdValue) {
        if (kind != 24) return
        val adapter = owner as RewardedInterstitialAdapter
        val ad = adapter.ad2
        AdMobAdHelper.notifyAdValue(
            adapter.delegateOid ?: adapter.oid,
            adValue,
            3,
            ad.adUnitId,
            ad.responseInfo.mediationAdapterClassName
        )
    }

    /**
     * Kind 21: the bottom system-bar inset becomes the view's bottom padding, the other paddings
     * stay; the insets go on unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind != 21) return insets
        val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        return insets
    }

    /** Kind 13: the remote config's activation ends: true once the fetched config was stored. */
    override fun then(task: Task<Any?>): Any? = kind == 13 && task.isSuccessful

    /**
     * Kind 10: the loaded profiles fill the list; as after a delete, the fragment shows its empty
     * view when there are none, else hides it and shows the ad.
     */
    override fun done(result: Any?) {
        if (kind == 26) {
            // Kind 26: the online recents its load step read join the recent stickers, and the
            // panel reloads to show them; with none, nothing changes.
            @Suppress("UNCHECKED_CAST")
            val online = result as List<OnlineStickerObject>?
            if (online.isNullOrEmpty()) return
            OnlineStickerCallback().done(online)
            (owner as RecentStickerPanel).loadContent()
            return
        }
        if (kind != 10) return
        val adapter = owner as TalleTorAdapter
        @Suppress("UNCHECKED_CAST")
        adapter.items.addAll(result as List<BritenixProfile>)
        val fragment = adapter.clickListener?.target as TalleTorManagementFragment?
        if (fragment != null) {
            fragment.emptyView?.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
            if (adapter.items.isNotEmpty()) {
                MineTaNaEvent.MineTaNaEventFirst.show(fragment.adContainer, fragment.requireActivity())
            }
        }
        adapter.notifyDataSetChanged()
    }
}
