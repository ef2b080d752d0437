/*
 * Picks one of three setup UIs from a variant string and forwards later step updates and
 * visibility checks to the instance it showed. The variant is read once, lazily, from
 * SetupDialogVariant.SETUP_DIALOG_VARIANT. "1" uses SetupStep1Fragment, "2" uses
 * SetupStep2Fragment, and any other value uses SetupBottomSheetDialog. Until show has run, the
 * matching reference is null, so setDialogStep does nothing and isShowing returns false.
 */
package setup

import android.os.Bundle
import androidx.fragment.app.FragmentManager

class SetupDialogManager {
    var bottomSheet: SetupBottomSheetDialog? = null
    var dialog1: SetupStep1Fragment? = null
    var dialog2: SetupStep2Fragment? = null

    /**
     * Cached after first access, so a later change to the source value does not affect this
     * manager.
     */
    val variant: String by lazy {
        SetupDialogVariant.SETUP_DIALOG_VARIANT.value
    }

    val variantDefault: String = "default"
    val variantProgressBar1: String = "progress_bar1"
    val variantProgressBar2: String = "progress_bar2"

    /**
     * Each call builds a new instance with the same two arguments and overwrites the stored
     * reference, so later updates reach only the newest instance.
     */
    fun show(step: Int, fm: FragmentManager, themeName: String) {
        when (variant) {
            "1" -> {
                val bundle = Bundle().apply {
                    putInt("key_setup_value", step)
                    putString("key_theme_name", themeName)
                }

                dialog1 = SetupStep1Fragment().apply {
                    arguments = bundle
                    showSafely(fm, "BottomSetUp1Dialog")
                }
            }

            "2" -> {
                val bundle = Bundle().apply {
                    putInt("key_setup_value", step)
                    putString("key_theme_name", themeName)
                }

                dialog2 = SetupStep2Fragment().apply {
                    arguments = bundle
                    showSafely(fm, "BottomSetUp2Dialog")
                }
            }

            else -> {
                val bundle = Bundle().apply {
                    putInt("key_setup_value", step)
                    putString("key_theme_name", themeName)
                }

                bottomSheet = SetupBottomSheetDialog().apply {
                    arguments = bundle
                    showSafely(fm, "BottomSetUpDialog") // key riêng cho bottom sheet
                }
            }
        }
    }

    fun setDialogStep(step: Int) {
        when (variant) {
            "1" -> dialog1?.updateStep(step)
            "2" -> dialog2?.updateStep(step)
            else -> bottomSheet?.updateSteps(step)
        }
    }

    /**
     * Variant "2" checks the fragment's Dialog directly; the other variants use isDialogShowing.
     */
    fun isShowing(): Boolean {
        return when (variant) {
            "1" -> dialog1?.isDialogShowing == true
            "2" -> dialog2?.dialog?.isShowing == true
            else -> bottomSheet?.isDialogShowing == true
        }
    }
}
