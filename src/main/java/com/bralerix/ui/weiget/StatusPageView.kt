/*
 * Shows a loading bar or an error panel with a retry button over page content, and hides itself
 * when neither is showing. The constructor inflates the layout and looks up its children into a
 * binding. It then reads the styleable attributes for the first state, the error text's drawable,
 * text, color and size, and whether to paint a background. Every public status call ends in
 * setLoadingVisible and setErrorVisible. These keep two flags, recompute this view's visibility
 * from them and, when a background is on, repaint it: the page color while the error shows,
 * transparent otherwise.
 */
package com.bralerix.ui.weiget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R
import databinding.LayoutStatusPageBinding

class StatusPageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Assigned once in init, after every child lookup succeeds; a failed lookup throws first,
     * naming the missing ID's resource.
     */
    private val binding: LayoutStatusPageBinding

    /**
     * Invoked on each retry button click; null means clicks do nothing.
     */
    var retryListener: (() -> Unit)? = null

    /**
     * Stays -1 unless hasBackground is true, and is read only while hasBackground holds, so the
     * placeholder is never painted.
     */
    @ColorInt
    private var transparentColor: Int = -1
        set(value) {
            field = value
        }

    @ColorInt
    private var backgroundColor: Int = -1
        /**
         * The JvmName keeps this private setter apart from FrameLayout's setBackgroundColor(int),
         * whose JVM signature it would otherwise share.
         */
        @JvmName("setPageBackgroundColor")
        set(value) {
            field = value
        }
    /**
     * Setting it also writes the error TextView; text applied from XML in init does not update
     * this field.
     */
    var errorText: CharSequence = ""
        set(value) {
            field = value
            binding.errorTV.text = value
        }

    /**
     * loading and errorVisible together decide this view's visibility: it shows while either is
     * true.
     */
    private var loading: Boolean = false
    private var errorVisible: Boolean = false
    private var hasBackground: Boolean = false

    init {
        // Inflated without attaching and then added as the only child, so its layout params are
        // generated by this FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_status_page, this, false)
        addView(view)

        // Typed Nothing so each elvis below either yields the view or throws.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val errorGroup = ViewBindings.findChildViewById<Group>(view, R.id.error_group)
            ?: missingView(R.id.error_group)
        val errorTV = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.errorTV)
            ?: missingView(R.id.errorTV)
        // ivEmpty must exist in the layout even though the binding does not keep it.
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivEmpty)
            ?: missingView(R.id.ivEmpty)
        val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loading_bar)
            ?: missingView(R.id.loading_bar)
        val retryBtn = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.retryBtn)
            ?: missingView(R.id.retryBtn)
        // The layout's root must be a ConstraintLayout, or the cast throws ClassCastException.
        binding = LayoutStatusPageBinding(view as ConstraintLayout, errorGroup, errorTV, loadingBar, retryBtn)

        val typedArray =
            context.obtainStyledAttributes(attrs, com.bralerix.plugin.R.styleable.K)
        // 14 scaled pixels from the system metrics, used when no size attribute is set; at a
        // scaledDensity of 3.0 this is 42 px.
        val defaultSize = (14 * Resources.getSystem().displayMetrics.scaledDensity).toInt()
        // An absent state attribute gives -1, so setState changes nothing and visibility stays as
        // the layout gives it.
        val state = typedArray.getInt(5, -1)
        // Runs before hasBackground and the colors are read, so the first state never paints a
        // background.
        setState(state)
        if (typedArray.hasValue(1)) {
            errorTV.setCompoundDrawablesWithIntrinsicBounds(
                null,
                typedArray.getDrawable(1),
                null,
                null
            )
        }
        // Color and size are read only when the text at index 2 is present; a missing color gives
        // -1, opaque white as an ARGB int.
        if (typedArray.hasValue(2)) {
            val text = typedArray.getString(2)
            val textColor = typedArray.getColor(3, -1)
            val textSize = typedArray.getDimensionPixelSize(
                4, defaultSize
            ).toFloat()
            errorTV.let {
                it.text = text
                it.setTextColor(textColor)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }
        hasBackground = typedArray.getBoolean(0, false)

        typedArray.recycle()
        // The lambda reads retryListener at click time, so a listener assigned later still
        // receives clicks.
        retryBtn.setOnClickListener { retryListener?.invoke() }

        if (hasBackground) {
            transparentColor = ContextCompat.getColor(context, R.color.transparent)
            backgroundColor = ContextCompat.getColor(context, R.color.bg_common_page_color)
        }
    }


    /**
     * Only turns one part on and never hides the other.
     */
    private fun setState(state: Int) {
        when (state) {
            0 -> setLoadingVisible(true)
            1 -> setErrorVisible(true)
            else -> {
            }
        }
    }

    /**
     * With a background on, this always paints transparent, so it also clears the page color the
     * error set.
     */
    fun setLoadingVisible(isVisible: Boolean) {
        loading = isVisible
        binding.loadingBar.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (hasBackground) {
            setBackgroundColor(transparentColor)
        }
        // For example, loading false and errorVisible true keep the view VISIBLE; both false make
        // it GONE so the content beneath shows.
        this.visibility = if (loading || errorVisible) View.VISIBLE else View.GONE
    }

    fun setErrorVisible(isVisible: Boolean) {
        errorVisible = isVisible
        binding.errorGroup.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (hasBackground) {
            setBackgroundColor(if (isVisible) backgroundColor else transparentColor)
        }
        this.visibility = if (loading || errorVisible) View.VISIBLE else View.GONE
    }

    /** Loading shown, error hidden. */
    fun statusLoading() {
        setErrorVisible(false)
        setLoadingVisible(true)
    }

    /** Both hidden: the content shows. */
    fun statusSuccess() {
        setLoadingVisible(false)
        setErrorVisible(false)
    }

    /** Error shown, loading hidden. */
    fun statusError() {
        // Loading is hidden before the error shows so the error call paints last and the page
        // color stays; the reverse order would end on transparent.
        setLoadingVisible(false)
        setErrorVisible(true)
    }

    /**
     * Shows the page for [state], by the codes of the `state` attribute: 0 loading, 1 the error,
     * any other none.
     */
    fun setPage(state: Int) {
        when (state) {
            0 -> statusLoading()
            1 -> statusError()
            else -> statusSuccess()
        }
    }

    /**
     * A wallpaper detail's status (1 locked, 2 loading, 3 ready, 8 downloading, 9 applied): the
     * loading bar shows while it loads or downloads; the page is hidden for the others.
     */
    var status: Int = -1
        set(value) {
            field = value
            if (value == 2 || value == 8) statusLoading() else statusSuccess()
        }

    /**
     * showProgress, showEmpty and close are aliases for the loading, error and content states.
     */
    fun showProgress() = statusLoading()

    fun showEmpty() = statusError()

    fun close() = statusSuccess()
}
