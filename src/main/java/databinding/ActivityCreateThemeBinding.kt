/*
 * Holds the theme creator screen's views, each one handed in already found by the caller. Nothing
 * here inflates, looks up or checks a view, so a wrong or missing view only shows up where it is
 * used.
 */
package databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.plugin.ad.AdContainerView
import com.google.android.material.tabs.TabLayout

/** Views of layout activity_create_theme. */
class ActivityCreateThemeBinding(
    private val rootView: ConstraintLayout,
    @JvmField val adContainer: AdContainerView,
    @JvmField val flPreviewContent: FrameLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val ivPreview: AppCompatImageView,
    @JvmField val llAction: LinearLayoutCompat,
    @JvmField val llNext: LinearLayoutCompat,
    @JvmField val llToolbar: FrameLayout,
    @JvmField val tabLayout: TabLayout,
    @JvmField val tvSave: AppCompatTextView,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {
    /**
     * This is the ViewBinding entry point; it returns the ConstraintLayout passed in, not any of
     * the child views.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
