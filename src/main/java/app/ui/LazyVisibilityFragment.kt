/*
 * Reports when a page becomes shown or hidden by combining the lifecycle with the user-visible
 * hint, calling onShow and onHide once per transition. isResumedVisible prevents repeats: onResume
 * or a true hint fires onShow only while it is false, and onPause or a false hint fires onHide
 * only while it is true. Hint changes made before the view exists are ignored until onCreateView
 * replays the current hint.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ikeyboard.theme.silver.pink.minny.R

abstract class LazyVisibilityFragment : ContentFragment() {
    public var isResumedVisible = false
    public var isViewCreated = false
    public var rootView: View? = null

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept and reused on later onCreateView calls, but initView runs on
        // it each time.
        if (rootView == null) {
            rootView = inflater.inflate(
                R.layout.category_fragment_foryou,
                container, false
            )
        }
        initView(rootView!!)
        isViewCreated = true
        if (getUserVisibleHint()) {
            setUserVisibleHint(true)
        }
        return rootView
    }

    abstract fun initView(view: View)

    final override fun onPause() {
        super.onPause()
        if (getUserVisibleHint() && isResumedVisible) {
            isResumedVisible = false
            onHide()
        }
    }

    final override fun onResume() {
        super.onResume()
        if (getUserVisibleHint() && !isResumedVisible) {
            isResumedVisible = true
            onShow()
        }
    }

    final override fun setUserVisibleHint(z: Boolean) {
        super.setUserVisibleHint(z)
        if (isViewCreated) {
            if (!isResumedVisible && z) {
                isResumedVisible = true
                onShow()
            } else if (isResumedVisible && !z) {
                isResumedVisible = false
                onHide()
            }
        }
    }

    open fun onShow() {
        //do nothing
    }

    open fun onHide() {
        //do nothing
    }
}
