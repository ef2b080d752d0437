/*
 * Shows a two-step keyboard setup bottom sheet whose rows reflect the current step and report
 * which row the user tapped. The arguments key_setup_value and key_theme_name set the starting
 * step and the title, and updateSteps redraws both rows and can be called again later, as
 * SetupDialogManager does. Tapping row 1 or row 2 stores "one" or "two" in resultCode and
 * dismisses the sheet. When the view is destroyed, that code is posted as a fragment result under
 * request_code_setup, so an empty string arrives if the sheet closed without a tap. The host
 * activity serves as SetupListener when it implements that interface.
 */
package setup

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.ad.AdContainerView
import databinding.FragmentBottomSetupBinding
import app.analytics.event.KbNabEvent
import app.util.ViewHelpers

class SetupBottomSheetDialog: BaseBindingBottomSheetFragment<FragmentBottomSetupBinding>() {
    /**
     * Stays null unless the host activity implements SetupListener; initViews notifies it through
     * a safe call.
     */
    var listener: SetupListener? = null

    /**
     * Holds the last step passed to updateSteps; 2 and 3 get their own layouts, and any other
     * value draws the first-step layout.
     */
    var setupStep: Int = 1
    /**
     * Stays empty until a step row is tapped; onDestroyView posts whatever value it holds.
     */
    var resultCode: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is SetupListener) {
            listener = activity as? SetupListener
        }
    }


    override fun initData() {
        // requireActivity throws if the fragment is not attached, so this must run while it is.
        KbNabEvent.SETUP_NA.showIn(binding.adContainer, requireActivity())
        binding.llStep1.setOnClickListener {
            resultCode = "one"
            dismiss()
        }
        binding.llStep2.setOnClickListener {
            resultCode = "two"
            dismiss()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBottomSetupBinding {
        // Inflates without attaching, then checks each required child in a fixed order, setting
        // missingId before every lookup. The first lookup that returns null leaves its own id
        // behind. For example, if ivStep2Finish is absent, the exception names it by its
        // package:id/ivStep2Finish resource name.
        val view = inflater.inflate(R.layout.fragment_bottom_setup, container, false)
        // id of the first required child that is missing, for the error message
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
        if (adContainer != null) {
            missingId = androidx.core.R.id.blocking
            val blocking = ViewBindings.findChildViewById<View>(view, androidx.core.R.id.blocking)
            if (blocking != null) {
                missingId = R.id.contentLayout
                // contentLayout only has to exist; it is not passed to the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.contentLayout) != null) {
                    missingId = R.id.ivStep1Finish
                    val ivStep1Finish =
                        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivStep1Finish)
                    if (ivStep1Finish != null) {
                        missingId = R.id.ivStep2Finish
                        val ivStep2Finish =
                            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivStep2Finish)
                        if (ivStep2Finish != null) {
                            missingId = R.id.llStep1
                            val llStep1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llStep1)
                            if (llStep1 != null) {
                                missingId = R.id.llStep2
                                val llStep2 =
                                    ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llStep2)
                                if (llStep2 != null) {
                                    missingId = R.id.step1
                                    val step1 =
                                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.step1)
                                    if (step1 != null) {
                                        missingId = R.id.step2
                                        val step2 =
                                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.step2)
                                        if (step2 != null) {
                                            missingId = R.id.touchView
                                            val touchView =
                                                ViewBindings.findChildViewById<View>(view, R.id.touchView)
                                            if (touchView != null) {
                                                missingId = R.id.tvThemeName
                                                val tvThemeName =
                                                    ViewBindings.findChildViewById<AppCompatTextView>(
                                                        view,
                                                        R.id.tvThemeName
                                                    )
                                                if (tvThemeName != null) {
                                                    // The root is cast to ConstraintLayout, so a layout
                                                    // with a different root type fails here with
                                                    // ClassCastException rather than with the
                                                    // missing-view error.
                                                    return FragmentBottomSetupBinding(
                                                        view as ConstraintLayout,
                                                        adContainer,
                                                        blocking,
                                                        ivStep1Finish,
                                                        ivStep2Finish,
                                                        llStep1,
                                                        llStep2,
                                                        step1,
                                                        step2,
                                                        touchView,
                                                        tvThemeName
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
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate;
        // STYLE_NO_FRAME with the transparent theme removes the default frame.
        setStyle(STYLE_NO_FRAME, R.style.TransparentBottomDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the fragment view's parent is the sheet that carries a BottomSheetBehavior. If
        // it is not, the cast or from() throws, and the catch leaves the default sheet size in
        // place.
        try {
            val bottomSheet = view.parent as View
            val behavior = BottomSheetBehavior.from(bottomSheet)

            // Uses the system display height, not the window height, as the peek height. On a
            // 2400-pixel-high display the sheet peeks 2400 pixels, so it opens at full height.
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            behavior.peekHeight = screenHeight
            // Đảm bảo bottom sheet thực sự cao bằng màn hình
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
            // parent container
            val container = view.parent as View
            container.setBackgroundColor(Color.TRANSPARENT)

        } catch (e: Exception) {
            // Ignore
        }
    }

    override fun initViews() {
        // This is the title name used when the arguments carry no theme name.
        var themeName = getString(R.string.ime_name)
        arguments?.let { args ->
            setupStep = args.getInt(
                "key_setup_value", 1
            )
            themeName = args.getString("key_theme_name", themeName)
        }

        val titleDialog =
            getString(R.string.kb_setup_title_theme_name, themeName)
        binding.tvThemeName.text = titleDialog

        binding.blocking.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The rows are drawn before the listener is told, and onSetupCompleted fires on every
        // initViews call, whatever the step.
        updateSteps(setupStep)
        listener?.onSetupCompleted()
    }

    /**
     * Step 2 marks row 1 finished and makes row 2 selectable. Step 3 marks both rows finished. Any
     * other value, including 1, 0 or anything above 3, makes row 1 selectable and shows row 2 in
     * the enable style, not clickable.
     */
    fun updateSteps(step: Int) {
        setupStep = step

        when (setupStep) {
            2 -> {
                markStepFinished(
                    binding.llStep1,
                    binding.step1,
                    binding.ivStep1Finish,
                    1
                )

                // The step number is passed as the format argument of the string resource.
                binding.step2.text = getString(R.string.kb_setup_start_text_select, 2)
                binding.llStep2.setBackgroundResource(R.drawable.bg_keyboard_step_select)
                binding.llStep2.isClickable = true
                binding.llStep2.isFocusable = true

                ViewHelpers.hide(binding.ivStep2Finish)
            }
            3 -> {
                markStepFinished(
                    binding.llStep1,
                    binding.step1,
                    binding.ivStep1Finish,
                    1
                )
                markStepFinished(
                    binding.llStep2,
                    binding.step2,
                    binding.ivStep2Finish,
                    2
                )
            }
            else -> {
                binding.step1.text =
                    getString(R.string.kb_setup_start_text_select, 1)
                binding.llStep1.setBackgroundResource(R.drawable.bg_keyboard_step_select)
                binding.llStep1.isClickable = true
                binding.llStep1.isFocusable = true
                ViewHelpers.hide(binding.ivStep1Finish)

                binding.step2.text =
                    getString(R.string.kb_setup_start_text_enable, 2)
                binding.llStep2.setBackgroundResource(R.drawable.bg_keyboard_step_enable)
                // Row 2 cannot be tapped while the first step is pending, so tapping cannot set
                // resultCode to "two" before then.
                binding.llStep2.isClickable = false
                binding.llStep2.isFocusable = false

                ViewHelpers.hide(binding.ivStep2Finish)
            }
        }
    }

    /**
     * Draws a row as done: finished text with stepNum as the format argument, the finish color and
     * background, and the check image shown. Clicks are turned off so the row's click listener no
     * longer fires on tap.
     */
    fun markStepFinished(
        layout: ViewGroup,
        textView: AppCompatTextView,
        imageView: AppCompatImageView,
        stepNum: Int
    ) {
        textView.text = getString(R.string.kb_setup_start_text_finish, stepNum)
        textView.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.bg_kb_setup_finish_text_color
            )
        )
        layout.setBackgroundResource(R.drawable.bg_keyboard_step_finish)
        layout.isClickable = false
        layout.isFocusable = false
        ViewHelpers.show(imageView)
    }

    override fun onDestroyView() {
        // Posted on every view destruction, before super.onDestroyView. A listener for
        // request_code_setup reads result_code_setup, which holds "one" or "two" after a tap and
        // the empty default otherwise.
        val bundleResults = Bundle(1)
        bundleResults.putString(
            "result_code_setup",
            resultCode
        )
        setFragmentResult(
            "request_code_setup",
            bundleResults
        )

        super.onDestroyView()
    }
}
