/*
 * Runs a subscription screen: a horizontally auto-scrolling strip of cards and a vertical list of
 * items, both fed by LiveData from SubscribeViewModel, above a continue button that pulses in
 * scale. setupListeners reads the source and track spec from the launching Intent and creates both
 * adapters. setupViews wires the clicks, the animator and the observers. A purchase result either
 * opens the success screen and finishes, or hides the loader and shows a toast. The card strip is
 * paused in onStop and resumed from its saved offset in onRestart.
 */
package com.kk.subscribe.ui

import com.bralerix.data.model.Item
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapter.ItemAdapter
import adapter.SubscribeAdapter
import base.BindingActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.model.ProductConfig
import com.kk.subscribe.ui.model.SubscribeCard
import com.kk.subscribe.ui.model.SubscribeSource
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.weiget.AutoScrollRecyclerView
import com.bralerix.ui.weiget.FakeStatusBarView
import ui.binding2.SubscribeBinding
import extras.getIntentSource
import extras.putSource
import app.common.listen.ViewClickHandler
import app.misc.StatusBarHelper
import subscribe.SubscribeViewModel
import tracking2.getTrackSpecFromIntent
import tracking2.putTrackSpec
import app.ui.util.AnimatorStateObserver
import app.ui.util.EventObserver

class SubscribeActivity : BindingActivity<SubscribeBinding>() {

    /**
     * Scoped to this activity; its repository is registered as a lifecycle observer in setupViews.
     */
    val viewModel: SubscribeViewModel by viewModels()

    /**
     * Both adapters stay null until setupListeners runs, and every use goes through a safe call,
     * so data arriving earlier is dropped.
     */
    var itemAdapter: ItemAdapter? = null
    var cardAdapter: SubscribeAdapter? = null

    /**
     * One handler serves the close icon, the continue button and the policy text.
     */
    private val clickListener = ViewClickHandler(this, 29)

    /**
     * Empty until setupListeners reads it from the Intent. It is later passed to the success
     * screen and used as the fallback page name.
     */
    private var source = ""

    // Binds the required child views of the inflated layout
    override fun createBinding(): SubscribeBinding {
        // Inflated without a parent; the root is cast to ConstraintLayout when the binding is
        // built.
        val view = layoutInflater.inflate(R.layout.activity_subscribe, null, false)
        // id is reassigned before each lookup, so when a lookup fails it still holds that view's
        // id for the error below.
        var id = R.id.bgViewOver
        val bgViewOver = ViewBindings.findChildViewById<View>(view, id)
        if (bgViewOver != null) {
            id = R.id.cardRecyclerview
            val cardRecyclerview = ViewBindings.findChildViewById<AutoScrollRecyclerView>(view, id)
            if (cardRecyclerview != null) {
                id = R.id.closeIV
                val closeIV = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (closeIV != null) {
                    id = R.id.continueLayout
                    val continueLayout = ViewBindings.findChildViewById<FrameLayout>(view, id)
                    if (continueLayout != null) {
                        id = R.id.ctaGroup
                        val ctaGroup = ViewBindings.findChildViewById<Group>(view, id)
                        if (ctaGroup != null) {
                            id = R.id.ctaLayout
                            val ctaLayout = ViewBindings.findChildViewById<View>(view, id)
                            if (ctaLayout != null) {
                                id = R.id.fakeStatusBar
                                // fakeStatusBar, llDescription and tvAnyTime are only checked for
                                // presence and are not kept in the binding.
                                if (ViewBindings.findChildViewById<FakeStatusBarView>(view, id) != null) {
                                    id = R.id.llDescription
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                        id = R.id.recyclerItems
                                        val recyclerItems = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                        if (recyclerItems != null) {
                                            id = R.id.tvAnyTime
                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                                id = R.id.tvPolicy
                                                val tvPolicy = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                if (tvPolicy != null) {
                                                    return SubscribeBinding(
                                                        view as ConstraintLayout, bgViewOver, cardRecyclerview,
                                                        closeIV, continueLayout, ctaGroup, ctaLayout,
                                                        recyclerItems, tvPolicy
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if closeIV is absent, id is still R.id.closeIV and the message names that
        // resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        lifecycle.addObserver(viewModel.repository)
        val animatorSet = AnimatorSet()
        // The keyframes 1, 0.9, 1 shrink the button to 90% and back in each cycle; with a linear
        // interpolator each half takes 650 ms of the 1300 ms.
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.continueLayout, "scaleX", 1f, 0.9f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.continueLayout, "scaleY", 1f, 0.9f, 1f)
        // Repeat is set on each child, because the set itself has no repeat count.
        scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        // The set's duration overrides the durations of both children.
        animatorSet.duration = 1300
        animatorSet.interpolator = LinearInterpolator()
        // The set is not started in this file; it is handed to AnimatorStateObserver on the
        // lifecycle.
        lifecycle.addObserver(AnimatorStateObserver(animatorSet))
        binding.closeIV.setOnClickListener(clickListener)
        binding.continueLayout.setOnClickListener(clickListener)
        binding.tvPolicy.setOnClickListener(clickListener)

        // Values are delivered only while this activity's lifecycle is at least started.
        viewModel.cards.observe(this, ::showCards)
        viewModel.items.observe(this, ::showItems)
        viewModel.skuBuyState.observe(this, EventObserver(::handleSkuBuyState))
        viewModel.subscribedState.observe(this, ::handleSubscribedState)
    }

    override fun setupListeners() {
        StatusBarHelper.applyStatusBarDefault(this@SubscribeActivity)
        source = getIntentSource(intent)
        val trackSpec = getTrackSpecFromIntent(intent)
        viewModel.trackSpec = trackSpec
        // Only a missing page name falls back to the source
        if (trackSpec?.pageName?.isEmpty() == null) {
            viewModel.trackSpec?.pageName = source
        }

        // The card adapter is not attached here; showCards hands it to cardRecyclerview.setup.
        cardAdapter = SubscribeAdapter(this@SubscribeActivity)
        itemAdapter = ItemAdapter(this@SubscribeActivity)
        binding.recyclerItems.apply {
            layoutManager = LinearLayoutManager(this@SubscribeActivity, RecyclerView.VERTICAL, false)
            adapter = itemAdapter
        }
        // Back always finishes the activity, including the back call made from
        // handleSubscribedState.
        onBackPressedDispatcher.addCallback {
            finish()
        }

    }

    override fun onRestart() {
        super.onRestart()
        // Resumes only when cards have loaded and onStop has paused the strip, continuing from the
        // stored scrollOffset.
        cardAdapter?.let {
            if (it.cards.size > 0) {
                if (binding.cardRecyclerview.isPaused) {
                    binding.cardRecyclerview.isPaused = false
                    binding.cardRecyclerview.startAutoScroll(binding.cardRecyclerview.scrollOffset)
                }
            }
        }

    }

    override fun onStop() {
        super.onStop()
        // Pairs with onRestart, which clears this flag and restarts scrolling.
        binding.cardRecyclerview.isPaused = true
    }

    private fun showCards(cards: List<SubscribeCard>) {
        val cardRecyclerViewSize = resources.getDimensionPixelSize(R.dimen.subscribe_card_width)
        val itemSpacing = resources.getDimensionPixelSize(R.dimen.subscribe_card_space)
        // The same dimension is passed for both size arguments. setup runs again on every emission
        // of cards.
        binding.cardRecyclerview.setup(cardRecyclerViewSize, cardRecyclerViewSize,
            RecyclerView.HORIZONTAL, false, cardAdapter, itemSpacing,
            LinearInterpolator(), 40)
        cardAdapter?.addAll(cards)
    }

    private fun showItems(items: List<Item>) {
        // The overlay becomes visible on any emission, even an empty list.
        binding.bgViewOver.visibility = View.VISIBLE
        itemAdapter?.addAll(items)
    }

    private fun handleSkuBuyState(event: Int) {
        // The view model posts the id of the message to show: subscribe_success, subscribe_fail or
        // network_error.
        when (event) {
            R.string.subscribe_success -> {
                // On success the success screen gets the product config, source and track spec.
                // finish keeps this screen out of the back stack.
                LoadingIndicator.construct(this).hide(successBuy = true)
                val intent = SubscribeSuccessDelegate.IntentFactory.createIntent(this, viewModel.productConfig, source, viewModel.trackSpec)
                startActivity(intent)
                finish()
            }

            else -> {
                // Any other id, including one not listed above, is shown as a toast text resource.
                LoadingIndicator.construct(this).hide(successBuy = false)
                Toast.makeText(this, event, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * False is ignored.
     */
    private fun handleSubscribedState(event: Boolean) {
        if (event) {
            val intent = SubscribeSuccessDelegate.IntentFactory.createIntent(this, viewModel.productConfig, source, viewModel.trackSpec)
            startActivity(intent)
            // A missing extra also reads as DEFAULT, so the activity backs out, which finishes it.
            // With COOL_FONT_PLUS it stays beneath the success screen.
            if (this.intent.getIntExtra("subscribe_source", SubscribeSource.DEFAULT) == SubscribeSource.DEFAULT) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    companion object IntentFactory {
        const val SOURCE_DEFAULT = 0

        /**
         * Uses the track spec's page name as the source and always sets subscribe_source to
         * DEFAULT.
         */
        fun createIntent(activity: FragmentActivity, ts: TrackSpec): Intent {
            return Intent(activity, SubscribeActivity::class.java).apply {
                putSource(this, ts.pageName)
                putTrackSpec(this, ts)
                putExtra("subscribe_source", SubscribeSource.DEFAULT)
            }
        }
    }
}
