/*
 * Shows a centered dialog with an optional title, a body text and two buttons, set up through the
 * companion object. Callers write settings into the shared `args` Bundle and assign
 * `positiveCallback` and `negativeCallback`, then call `create()`, which copies `args` into the
 * new fragment's arguments. `onViewCreated` applies those arguments to the views, clears `args`,
 * and wires each button to run its companion callback and then dismiss. `createBinding` finds the
 * four text views by id and throws if one is missing, and `onStart` sizes the window to the screen
 * width minus a margin on each side. `AdCoverManager.showAdCovered2` runs when the view is set up,
 * and `hideAdCovered2` runs when it is destroyed.
 */
package app.dialog3

import ad.manager.AdCoverManager
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingDialogFragment
import app.ui.util.ScreenSize
import com.ikeyboard.theme.silver.pink.minny.R
import com.ikeyboard.theme.silver.pink.minny.R.id as ViewIds
import app.util.ViewHelpers
import ui.binding2.DialogFragmentGeneralBinding

class GeneralDialog : BaseBindingDialogFragment<ViewBinding>() {

    /**
     * Snapshots of the companion callbacks taken in `onCreate`. `onDestroy` compares the companion
     * fields to these by identity, so it clears only callbacks that were current when this
     * instance was created. The click listeners read the companion fields, not these copies.
     */
    private var ownPositive: (() -> Any?)? = null
    private var ownNegative: (() -> Any?)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ownPositive = positiveCallback
        ownNegative = negativeCallback
        // `STYLE_NO_TITLE` drops the framework title area, and the `CenterDialog` theme styles the
        // rest of the window.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callbacks live in the companion object, so they are dropped here to release whatever
        // they capture. They are kept across a configuration change, and a callback set for a new
        // dialog before this instance is destroyed is kept.
        if (activity?.isChangingConfigurations != true) {
            if (positiveCallback === ownPositive) positiveCallback = null
            if (negativeCallback === ownNegative) negativeCallback = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the `showAdCovered2` call at the end of `onViewCreated`, so each view that is
        // created and destroyed makes one call of each.
        AdCoverManager.hideAdCovered2()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // A tap outside does not close the dialog, but back does. Cancelling that way runs
            // neither callback, because callbacks run only from the button listeners.
            setCanceledOnTouchOutside(false)
            setCancelable(true)
        }
        dialog?.window?.apply {
            val wlp = attributes
            wlp.dimAmount = 0.5f // 设置阴影透明度
            val marginSize = resources.getDimensionPixelSize(R.dimen.general_dialog_margin_space_size)
            // For example, a screen width of 1080 px and a margin of 48 px give a window 984 px
            // wide.
            wlp.width = ScreenSize.screenWidth - 2 * marginSize
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            wlp.gravity = Gravity.CENTER
            // Assigning `attributes` again is what pushes the edited params to the window.
            attributes = wlp
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val runtime = requireContext()
        (binding!! as DialogFragmentGeneralBinding).run {
            // If the fragment has no arguments, the layout's defaults stay and `args` is not
            // cleared. The button listeners below are still set.
            arguments?.let {
                //通用弹框背景
                val dialogBgResId = it.getInt(KEY_GENERAL_SRC_ID, -1)
                if (dialogBgResId != -1) {
                    root.setBackgroundResource(dialogBgResId)
                }
                //标题配置信息
                val titleText = it.getCharSequence(KEY_TITLE, "")
                if (titleText.isEmpty()) {
                    tvTitle.text = ""
                    // An empty title also clears any placeholder text from the layout before ViewHelpers.hide
                    // is applied.
                    ViewHelpers.hide(tvTitle)
                } else {
                    ViewHelpers.show(tvTitle)
                    val titleResId = it.getInt(KEY_TITLE_COLOR, -1)
                    val titleSize = it.getInt(KEY_TITLE_SIZE, -1)
                    tvTitle.run {
                        text = titleText
                        if (titleResId != -1) {
                            setTextColor(ContextCompat.getColor(runtime, titleResId))
                        }
                        if (titleSize != -1) {
                            setTextSize(titleSize.toFloat())
                        }
                    }
                }
                //内容配置信息
                val contentResId = it.getInt(KEY_CONTENT_COLOR, -1)
                val contentText = it.getCharSequence(KEY_CONTENT, "")
                val contentSize = it.getInt(KEY_CONTENT_SIZE, -1)
                tvText.run {
                    // Empty content keeps whatever text the layout defines. A null stored by
                    // `setContent` reads back as the "" default, so it is treated the same way.
                    if (contentText.isNotEmpty()) {
                        text = contentText
                    }
                    if (contentResId != -1) {
                        setTextColor(ContextCompat.getColor(runtime, contentResId))
                    }
                    if (contentSize != -1) {
                        setTextSize(contentSize.toFloat())
                    }
                }
                //取消按钮配置信息
                val negativeText = it.getCharSequence(KEY_NEGATIVE, "")
                val negativeBgResId = it.getInt(KEY_NEGATIVE_BG_RES_ID, -1)
                val negativeColor = it.getInt(KEY_NEGATIVE_COLOR, -1)
                val negativeSize = it.getInt(KEY_NEGATIVE_SIZE, -1)
                tvNegative.run {
                    // With no negative text, the button becomes `INVISIBLE` rather than `GONE`, so
                    // it still takes its space in the layout.
                    if (negativeText.isNullOrEmpty()) {
                        visibility = View.INVISIBLE
                    } else {
                        text = negativeText
                        if (negativeColor != -1) {
                            setTextColor(ContextCompat.getColor(runtime, negativeColor))
                        }
                        if (negativeSize != -1) {
                            setTextSize(negativeSize.toFloat())
                        }
                        if (negativeBgResId != -1) {
                            setBackgroundResource(negativeBgResId)
                        }
                    }
                }
                //确定按钮显示
                val positiveText = it.getCharSequence(KEY_POSITIVE, "")
                val positiveBgResId = it.getInt(KEY_POSITIVE_BG_RES_ID, -1)
                val positiveColor = it.getInt(KEY_POSITIVE_COLOR, -1)
                val positiveSize = it.getInt(KEY_POSITIVE_SIZE, -1)
                tvPositive.run {
                    // Unlike the negative button, the positive button is never hidden; with no
                    // text it keeps the layout's label.
                    if (positiveText.isNotEmpty()) {
                        text = positiveText
                    }
                    if (positiveColor != -1) {
                        setTextColor(ContextCompat.getColor(runtime, positiveColor))
                    }
                    if (positiveSize != -1) {
                        setTextSize(positiveSize.toFloat())
                    }
                    if (positiveBgResId != -1) {
                        setBackgroundResource(positiveBgResId)
                    }
                }
                // args is the shared companion Bundle that create() copies into arguments. Clearing
                // it means settings for this dialog do not leak into the next create().
                args.clear()
            }
            // The callback is read from the companion when the button is clicked, so whichever
            // callback is stored at that moment is the one that runs. `dismissAllowingStateLoss`
            // avoids the exception a plain dismiss throws once state has been saved.
            tvNegative.setOnClickListener {
                negativeCallback?.invoke()
                dismissAllowingStateLoss()
            }
            tvPositive.setOnClickListener {
                positiveCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
        // This runs after all settings are applied, and is undone in `onDestroyView`.
        AdCoverManager.showAdCovered2()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // A window feature must be requested before the window's content is set, which is why this
        // happens before inflation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_fragment_general, container, false)
        val layout = view as ConstraintLayout
        // The first child that cannot be found is reported in the error
        var missingId = ViewIds.tvNegative
        val tvNegative = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.tvNegative)
        if (tvNegative != null) {
            missingId = ViewIds.tvPositive
            val tvPositive = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.tvPositive)
            if (tvPositive != null) {
                missingId = ViewIds.tvText
                val tvText = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.tvText)
                if (tvText != null) {
                    missingId = ViewIds.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.tvTitle)
                    if (tvTitle != null) {
                        // The root `ConstraintLayout` is passed for both of the first two
                        // constructor parameters.
                        return DialogFragmentGeneralBinding(layout, layout, tvNegative, tvPositive, tvText, tvTitle)
                    }
                }
            }
        }
        // `getResourceName` gives the fully qualified `package:type/name` form for the error
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        private const val KEY_GENERAL_SRC_ID = "generalSrcId"//通用弹框背景
        private const val KEY_TITLE = "title_text"//标题
        private const val KEY_TITLE_COLOR = "title_color"//标题颜色
        private const val KEY_TITLE_SIZE = "title_size"//标题尺寸
        private const val KEY_CONTENT_COLOR = "contentColor"//内容颜色
        private const val KEY_CONTENT = "content"//内容
        private const val KEY_CONTENT_SIZE = "contentSize"//内容尺寸
        private const val KEY_NEGATIVE = "negative"//取消
        private const val KEY_NEGATIVE_BG_RES_ID = "negativeBgResId"//取消按钮背景
        private const val KEY_NEGATIVE_COLOR = "negativeColor"//取消颜色
        private const val KEY_NEGATIVE_SIZE = "negativeSize"//取消尺寸
        private const val KEY_POSITIVE = "positive"//确定
        private const val KEY_POSITIVE_BG_RES_ID = "positiveBgResId"//确定按钮背景
        private const val KEY_POSITIVE_COLOR = "positiveColor"//确定颜色
        private const val KEY_POSITIVE_SIZE = "positiveSize"//确定尺寸
        /**
         * Both callbacks are shared by every instance. Assigning one for a new dialog replaces the
         * value that any dialog still showing will run on click.
         */
        @JvmField
        var positiveCallback: (() -> Any?)? = null
        @JvmField
        var negativeCallback: (() -> Any?)? = null
        /**
         * The setters write into this one Bundle. `create()` copies it, and `onViewCreated` clears
         * it after reading the copy.
         */
        @JvmField
        val args = Bundle()

        /**
         * 显示内容文本
         */
        fun setContent(content: String?) {
            // Passing null stores null, which `onViewCreated` reads back as empty, so the layout's
            // text is kept.
            args.putCharSequence(KEY_CONTENT, content)
        }

        /**
         * 设置左边按钮的文本
         */
        fun setNegative(negative: String?) {
            // Null or empty text makes the left button invisible when the view is set up.
            args.putCharSequence(KEY_NEGATIVE, negative)
        }

        /**
         * 设置右边按钮的文本
         */
        fun setPositive(positive: String?) {
            // Null or empty text leaves the right button showing its layout label.
            args.putCharSequence(KEY_POSITIVE, positive)
        }

        fun setPositiveColor(@ColorRes positiveColor: Int) {
            // This is a color resource id, not an ARGB value. It is resolved with
            // `ContextCompat.getColor` in `onViewCreated`.
            args.putInt(KEY_POSITIVE_COLOR, positiveColor)
        }

        @JvmStatic
        fun create(): GeneralDialog {
            // `@JvmStatic` lets Java callers write `GeneralDialog.create()`. `Bundle(args)` gives
            // the fragment its own mapping, so clearing `args` later does not empty these
            // arguments.
            return GeneralDialog().apply {
                // This is a copy of the shared Bundle the setters wrote into. The shared one is
                // cleared once the view has read the copy.
                arguments = Bundle(args) //设置参数
            }
        }
    }
}
