package com.android.inputmethod.latin.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch2.DispatchRunnable
import app.task.TaskRunnable
import app.ui.MultiplexCallback
import com.bralerix.manager.PermissionChecker
import com.bralerix.ui.BaseActivity
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * Guides the user through turning this keyboard on: step 1 enables it in the system's input
 * method settings, step 2 picks it as the current keyboard. Finishes with RESULT_OK once both hold.
 * The caller's tracking bundle comes in the "extra_bundle" extra.
 */
class SetupKeyboardActivity : BaseActivity() {

    var trackBundle: Bundle? = null
    var step: Int = 0
        private set
    lateinit var launcher: ActivityResultLauncher<Intent>
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var step1View: TextView
    private lateinit var step2View: TextView

    override fun getPageName(): String = "setup_keyboard"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackBundle = intent?.getBundleExtra(EXTRA_BUNDLE)
        val onResult: ActivityResultCallback<ActivityResult> = MultiplexCallback(this, 24)
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult)
        setContentView(R.layout.activity_setup_keyboard)
        step1View = findViewById<TextView>(R.id.setup_step1)!!
        step2View = findViewById<TextView>(R.id.setup_step2)!!
        step1View.setOnClickListener {
            startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
        }
        step2View.setOnClickListener { DispatchRunnable(this, 10).run() }
    }

    override fun onResume() {
        super.onResume()
        handler.post(TaskRunnable(this, 8))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            checkSetupState()
        }
    }

    /** Shows which step is current: 1 enables the keyboard, 2 chooses it. */
    fun setStep(step: Int) {
        this.step = step
        step1View.isEnabled = step == 1
        step2View.isEnabled = step == 2
    }

    /** Checks the keyboard's state: done finishes the screen, else the matching step is shown. */
    fun checkSetupState() {
        if (isFinishing) return
        if (!PermissionChecker.needsSetup(this)) {
            setResult(RESULT_OK)
            finish()
            return
        }
        setStep(if (PermissionChecker.isEnabled(this)) 2 else 1)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** Intents for this screen, under the names its callers use. */
    object SetupIntents {
        @JvmStatic
        fun createIntent(context: Context, bundle: Bundle?): Intent = newIntent(context, bundle)
    }

    object Starter {
        @JvmStatic
        fun createIntent(context: Context, bundle: Bundle?): Intent = newIntent(context, bundle)
    }

    companion object {
        const val EXTRA_BUNDLE = "extra_bundle"
        const val REQUEST_CODE = 1001
        const val DEFAULT_INT = 0

        @JvmStatic
        fun newIntent(context: Context, bundle: Bundle?): Intent =
            Intent(context, SetupKeyboardActivity::class.java).putExtra(EXTRA_BUNDLE, bundle)

        @JvmStatic
        fun createIntent(context: Context, bundle: Bundle?): Intent = newIntent(context, bundle)
    }
}
