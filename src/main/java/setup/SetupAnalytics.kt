/*
 * Builds analytics parameters for the keyboard setup flow. buildSetupBundle and
 * buildKeyboardBundle pack the same five string keys into a Bundle. fillEventParams reads those
 * keys back into a ParamsBuilder obtained from createInstallBundle. It fills in defaults for
 * missing values and adds the current keyboard status and BuildConfig.OPEN_TYPE.
 */
package setup

import params.TrackBundles.ParamsBuilder
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import config.BuildConfig
import ime.InputMethodUtils
import tracking2.createInstallBundle

object SetupAnalytics {

    @JvmStatic
    fun buildSetupBundle(
        source: String,
        name: String,
        packageName: String,
        type: String?,
        activateSource: String?
    ): Bundle {
        return Bundle(5).apply {
            putString("name", name)
            putString("key", packageName)
            putString("source", source)
            putString("type", type)
            putString("activate_source", activateSource)
        }
    }

    fun buildKeyboardBundle(
        type: String?,
        activateSource: String?
    ): Bundle {
        return Bundle(5).apply {
            putString("name", "keyboard")
            putString("key", "keyboard")
            putString("source", "keyboard")
            putString("type", type)
            putString("activate_source", activateSource)
        }
    }

    /**
     * Returns 1 when isImeEnabled reports false, 2 when the keyboard is enabled but isImeCurrent
     * reports false, and 0 when both are true. The enabled check is tested first, so a disabled
     * keyboard yields 1 whatever isImeCurrent says.
     */
    fun getKeyboardStatus(context: Context): Int {
        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        val isEnabled = InputMethodUtils.isImeEnabled(context, imm)
        val isUsed = InputMethodUtils.isImeCurrent(context, imm)
        return when {
            !isEnabled -> 1
            !isUsed -> 2
            else -> 0
        }
    }

    fun fillEventParams(context: Context, bundle: Bundle): ParamsBuilder {
        val pbBuilder = createInstallBundle(context)
        pbBuilder.put(
            "name",
            bundle.getString("name") ?: ""
        )
        pbBuilder.put(
            "key",
            bundle.getString("key") ?: ""
        )
        pbBuilder.put("source", bundle.getString("source") ?: "")
        // The status is sent as decimal text; for example, enabled but not current gives "2".
        pbBuilder.put("n", "${getKeyboardStatus(context)}")
        // Neither builder above sets page_type, so bundles built by them always end up with
        // "default" here.
        pbBuilder.put(
            "page_type",
            bundle.getString("page_type") ?: "default"
        )
        // A null type passed to a builder is stored as null and reads back here as "0";
        // buildKeyboardBundle(null, null) therefore yields type "0" and activate_source "other".
        pbBuilder.put("type", bundle.getString("type") ?: "0")
        pbBuilder.put(
            "activate_source",
            bundle.getString("activate_source") ?: "other"
        )
        pbBuilder.put("open_type", BuildConfig.OPEN_TYPE)
        return pbBuilder
    }
}
