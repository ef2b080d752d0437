package base

import android.os.Build
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.mbridge.msdk.dycreator.baseview.a_2
import com.bralerix.ui.SkinActivity

abstract class BindingActivity<Binding : ViewBinding> : SkinActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    lateinit var binding: Binding
    val edgeToEdge: Boolean = true

    override fun getPageName(): String {
        return ""
    }

    open fun isEdgeToEdgeEnabled(): Boolean {
        return edgeToEdge
    }

    abstract fun createBinding(): Binding

    /**
     * The status bar is styled first; binding must exist before setContentView and the setup
     * hooks, which run listeners first, then views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        binding = createBinding()
        setContentView(binding.root)
        setupListeners()
        setupViews()
        // The insets listener is set only on API 35 and above, with edge-to-edge enabled and a
        // root that does not already fit system windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && isEdgeToEdgeEnabled()
            && !binding.root.fitsSystemWindows
        ) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, a_2(12))
        }
    }

    /** Styles the status bar; runs before the content view is set. */
    open fun setupStatusBar() {
    }

    open fun setupListeners() {
    }

    open fun setupViews() {
    }

}
