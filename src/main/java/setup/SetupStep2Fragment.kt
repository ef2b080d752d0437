/*
 * Shows a full-screen transparent dialog that guides the user through two setup steps, with a
 * theme-name title, a progress bar, a close icon and an ad slot. createBinding inflates the layout
 * and resolves every required child. initViews reads the step and theme name from the arguments,
 * makes four edge views and the close icon dismiss the dialog, and draws the stage with
 * updateStep. initData loads the ad and sets each step row to dismiss the dialog and pass its step
 * number to the listener that onAttach takes from the activity. On view teardown, resultCode is
 * posted as a fragment result.
 */
package setup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.ad.AdContainerView
import app.analytics.event.KbNaEvent
import ui.binding2.SetupStep2Binding
import app.dialog.BaseBindingDialogFragment
import app.util.ViewHelpers

class SetupStep2Fragment : BaseBindingDialogFragment<SetupStep2Binding>() {

    /**
     * Target of setupStep and onSetupCompleted; if it is null, row clicks just close the dialog.
     */
    var listener: SetupListener? = null
    /**
     * Current stage: updateStep draws 2 and 3 specially and treats every other value as the first
     * stage.
     */
    var step: Int = 1
    /**
     * Posted as "result_code_setup" when the view is destroyed; no code in this class assigns it,
     * so callers must set it beforehand for it to carry anything.
     */
    var resultCode: String = ""

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SetupStep2Binding {
        // attachToRoot is false, so the layout root itself becomes the binding root.
        val view = inflater.inflate(R.layout.fragment_bottom_setup2, container, false)
        // id of the view being looked up, reported when it is missing
        var id = R.id.adContainer
        // The id is updated before each search, so when a view is missing the block exits early
        // with that id, and the exception below reports it. contentLayout, ivEnd and ivStart must
        // exist but are not passed to the binding.
        run {
            val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, id) ?: return@run
            id = R.id.blockingBottom
            val blockingBottom = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.blockingEnd
            val blockingEnd = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.blockingStart
            val blockingStart = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.blockingTop
            val blockingTop = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.contentLayout
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.ivCenter
            val ivCenter = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivClose
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivEnd
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivStart
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivStep1Finish
            val ivStep1Finish = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivStep2Finish
            val ivStep2Finish = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.llStep1
            val llStep1 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llStep2
            val llStep2 = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = R.id.step1
            val step1 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.step2
            val step2 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvThemeName
            val tvThemeName = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // Casting the root requires the layout's top element to be a ConstraintLayout.
            return SetupStep2Binding(
                view as ConstraintLayout,
                adContainer,
                blockingBottom,
                blockingEnd,
                blockingStart,
                blockingTop,
                ivCenter,
                ivClose,
                ivStep1Finish,
                ivStep2Finish,
                llStep1,
                llStep2,
                progressBar,
                step1,
                step2,
                tvThemeName
            )
        }
        // Runs only after a failed lookup; getResourceName turns the stored id into its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        KbNaEvent.SETUP_NAB.showIn(
            binding.adContainer,
            requireActivity()
        )
        // Dismissal happens first, then the listener, if any, is told which step was chosen.
        binding.llStep1.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.setupStep(1)
        }
        binding.llStep2.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.setupStep(2)
        }
    }

    override fun initViews() {
        // Default title, used if there are no arguments or they lack a theme name.
        var themeName = getString(R.string.ime_name)
        arguments?.run {
            // An absent step key yields 1, which falls into the first-stage branch of updateStep.
            step = getInt(KEY_VALUE, 1)
            themeName = getString(KEY_THEME_NAME, themeName)
        }
        with(binding) {
            tvThemeName.text =
                getString(R.string.kb_setup1_title_theme_name, themeName)
            // The four blocking views surround the content, so a tap on any side, or on ivClose,
            // closes the dialog.
            blockingTop.setOnClickListener { dismissAllowingStateLoss() }
            blockingBottom.setOnClickListener { dismissAllowingStateLoss() }
            blockingStart.setOnClickListener { dismissAllowingStateLoss() }
            blockingEnd.setOnClickListener { dismissAllowingStateLoss() }
            ivClose.setOnClickListener { dismissAllowingStateLoss() }

            updateStep(step)
        }
        // Invoked on each initViews run, independent of the step that was read.
        listener?.onSetupCompleted()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the host activity is consulted; a listener set earlier survives when the activity
        // does not implement SetupListener.
        if (activity is SetupListener) {
            listener = activity as? SetupListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME with a transparent full-screen theme lets the blocking views fill the
        // screen around the content.
        this.setStyle(STYLE_NO_FRAME, R.style.FullscreenTransparentDialog)
    }

    override fun onDestroyView() {
        // Sized for the single string it carries.
        val result = Bundle(1)
        result.putString("result_code_setup", this.resultCode)
        // Posted before super.onDestroyView and on every view teardown, not only on the final
        // close.
        setFragmentResult("request_code_setup", result)
        super.onDestroyView()
    }

    /**
     * Updates step, then sets both rows, the finish icons, the progress bar and the center image
     * to match. With step 3, both rows become finished and unclickable and progress reaches 100;
     * with step 7, the else branch gives progress 8.
     */
    fun updateStep(step: Int) {
        this.step = step
        with(binding) {
            when (step) {
                2 -> {
                    markStepFinished(llStep1, step1, ivStep1Finish, 1)
                    llStep2.apply {
                        step2.text = getString(R.string.kb_setup_start_text_select, 2)
                        setBackgroundResource(R.drawable.bg_keyboard_step_select)
                        isClickable = true
                        isFocusable = true
                    }
                    ViewHelpers.hide(ivStep2Finish)
                    // Midway value for the second stage; step 1 shows 8 and step 3 shows 100.
                    progressBar.progress = 54
                    ivCenter.isSelected = true
                }

                3 -> {
                    markStepFinished(llStep1, step1, ivStep1Finish, 1)
                    markStepFinished(llStep2, step2, ivStep2Finish, 2)
                    progressBar.progress = 100
                    ivCenter.isSelected = true
                }

                else -> {
                    // Row 1 is the only active row here; row 2 gets the enable background and
                    // takes no clicks.
                    llStep1.apply {
                        step1.text = getString(R.string.kb_setup_start_text_select, 1)
                        setBackgroundResource(R.drawable.bg_keyboard_step_select)
                        isClickable = true
                        isFocusable = true
                    }
                    ViewHelpers.hide(ivStep1Finish)
                    llStep2.apply {
                        step2.text = getString(R.string.kb_setup_start_text_enable, 2)
                        setBackgroundResource(R.drawable.bg_keyboard_step_enable1)
                        isClickable = false
                        isFocusable = false
                    }
                    ViewHelpers.hide(ivStep2Finish)
                    progressBar.progress = 8
                    ivCenter.isSelected = false
                }
            }
        }
    }

    /**
     * Shows step stepIndex as done, with the finish text, color and background. It disables clicks
     * on the container and passes the icon to ViewHelpers.show.
     */
    fun markStepFinished(
        stepContainer: ViewGroup,
        stepTextView: AppCompatTextView,
        stepIcon: AppCompatImageView,
        stepIndex: Int
    ) {
        stepTextView.text = getString(R.string.kb_setup_start_text_finish, stepIndex)
        stepTextView.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.bg_kb_setup_finish_text_color
            )
        )
        stepContainer.setBackgroundResource(R.drawable.bg_keyboard_step_finish1)
        // Clickability is cleared after initData set the row's listener, so a finished row stops
        // reporting its step.
        stepContainer.isClickable = false
        stepContainer.isFocusable = false
        ViewHelpers.show(stepIcon)
    }

    /**
     * The argument keys initViews reads; callers must use the same strings when building the
     * arguments.
     */
    private val KEY_THEME_NAME = "key_theme_name"
    private val KEY_VALUE = "key_setup_value"
}
