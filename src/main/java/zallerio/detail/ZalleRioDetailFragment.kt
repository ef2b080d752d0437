/*
 * The cool-font page of a pack's detail screen builds its binding by hand in onCreateView and
 * drops it in onDestroyView. onViewCreated hands the pack from the theme view model to the font
 * view model and derives the font from the pack. It then shows a sample, computes a status and
 * wires the buttons and observers to the handler classes, each chosen by a kind number.
 * updateStatus reruns on every apply event and publishes the status followed by a completion
 * event.
 */
package zallerio.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import app.ralvetra.RalveTraDetailViewModel
import com.bralerix.ui.themes.group.zallerio.RalveTraZalleRioLayout
import com.bralerix.ui.weiget.CenterTextLayout
import com.ikeyboard.theme.silver.pink.minny.R
import tracking2.ResourceType
import app.ui.util.ConsumableEvent
import app.ui.util.EventObserver
import com.bralerix.data.model.pack.toZalleRioResource
import subscribe.Subscribe2
import zallerio.ui.handlers.ZalleRioFormatter
import ui.binding2.InnerContentBinding
import ui.binding2.RalveTraBinding

/**
 * Cool-font page of a theme pack's detail screen. The pack's state lives in the activity's
 * [themeViewModel], the font's download and status in [zalleRioViewModel]; the handlers beside
 * this class show the status and answer the clicks.
 */
class ZalleRioDetailFragment : Fragment() {

    /**
     * Both view models are activity-scoped, so they are shared with the other pages of the detail
     * screen.
     */
    val themeViewModel by activityViewModels<RalveTraDetailViewModel>()
    val zalleRioViewModel by activityViewModels<ZalleRioDetailViewModel>()
    val resType = ResourceType.COOL_FONT

    /**
     * The binding is non-null only between onCreateView and onDestroyView; the getter throws
     * outside that span.
     */
    private var realBinding: RalveTraBinding? = null
    val binding: RalveTraBinding
        get() = realBinding ?: throw IllegalStateException("binding used outside the view's lifetime")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_theme_pack_zallerio_detail, container, false)
        val buttonOne = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnApply)
        val buttonTwo = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnDownload)
        val centerText = ViewBindings.findChildViewById<CenterTextLayout>(view, R.id.btnUnlock)
        val zalleRioLayout = ViewBindings.findChildViewById<RalveTraZalleRioLayout>(view, R.id.zalleRioLayout)
        val progress = ViewBindings.findChildViewById<View>(view, R.id.progressBar)
        // If any required view is absent from the layout, inflation fails at once rather than
        // later.
        if (buttonOne == null || buttonTwo == null || centerText == null || zalleRioLayout == null || progress == null) {
            throw NullPointerException("Missing required view in fragment_theme_pack_zallerio_detail")
        }
        val binding = RalveTraBinding(
            view as ConstraintLayout, buttonOne, buttonTwo, centerText, zalleRioLayout,
            InnerContentBinding.bind(progress),
        )
        realBinding = binding
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pack must be handed over before the handlers or observers read the font view model.
        zalleRioViewModel.ralveTra = themeViewModel.ralveTra
        // buttonOne applies (shown once the font is added), buttonTwo downloads (a free font not added yet).
        binding.buttonOne.setOnClickListener { DetailActionHandler(0, this).invoke(it) }
        binding.buttonTwo.setOnClickListener { DetailStatusOrClickHandler(1, this).invoke(it) }
        // A pack without font content leaves zalleRio null, and format then returns the sample
        // "Abc" unchanged.
        zalleRioViewModel.zalleRio = themeViewModel.ralveTra?.fontContent?.toZalleRioResource()
        // The font's sample, as the quick set's rows draw a pack font.
        (binding.zalleRioLayout.getChildAt(0) as TextView).text = ZalleRioFormatter.getInstance().format("Abc", zalleRioViewModel.zalleRio)
        // The status is computed once now, then again on each apply event.
        updateStatus()
        zalleRioViewModel.applyEventData.observe(viewLifecycleOwner, EventObserver { updateStatus() })
        binding.centerText.setOnClickListener { DetailClickOrProgressHandler(1, this).invoke(it) }
        // The kind numbers pick which job each shared handler class does: here it reacts to the
        // status value and to the download progress.
        zalleRioViewModel.progressData.observe(viewLifecycleOwner, Observer { DetailStatusOrClickHandler(0, this).invoke(it) })
        zalleRioViewModel.downloadProgressData.observe(viewLifecycleOwner, Observer { DetailClickOrProgressHandler(0, this).invoke(it) })
    }

    /** The font's status, as the keyboard and wallpaper pages work out theirs: 9 applied, 7 added, 3 free, 1 locked; then completeEvent. */
    private fun updateStatus() {
        // With no font, neither the status nor completeEvent is published.
        val font = zalleRioViewModel.zalleRio ?: return
        val fonts = ZalleRioFormatter.getInstance()
        // The order matters. An applied font is also in the added list because applyZalleRio adds
        // it, so the applied check must come first, or the status would be 7 instead of 9.
        val status = when {
            fonts.current == font -> 9
            fonts.addedFonts.contains(font) -> 7
            // A font that is not VIP, or any font once the subscription is loaded, counts as free
            // to get.
            !font.vip || Subscribe2.isLoaded -> 3
            else -> 1
        }
        // The status is written only when it differs, so observers are not notified again with the
        // same value.
        if (zalleRioViewModel.progressLiveData.value != status) zalleRioViewModel.progressLiveData.value = status
        // completeEvent fires on every call, even when the status did not change.
        zalleRioViewModel.completeEvent.value = ConsumableEvent(Unit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here drops the view references once the view is gone.
        realBinding = null
    }
}
