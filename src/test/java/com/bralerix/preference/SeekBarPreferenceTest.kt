package com.bralerix.preference

import androidx.appcompat.view.ContextThemeWrapper
import androidx.preference.PreferenceManager
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SeekBarPreferenceTest {
    @Test
    fun theAdvancedScreenSliderShowsTheValueItsCallbacksRead() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val screen = PreferenceManager(context).inflateFromResource(context, R.xml.prefs_advanced_compat, null)
        val timeout = screen.findPreference<SeekBarPreference>("pref_key_longpress_timeout")!!
        timeout.addCallBacks(object : SeekBarPreference.Callbacks {
            override fun getValueText(value: Int) = "$value ms"
            override fun feedbackValue(value: Int) {}
            override fun readValue() = 300
            override fun writeValue(value: Int, key: String) {}
            override fun readDefaultValue() = 300
            override fun removeValue(key: String) {}
        })
        assertEquals("300 ms", timeout.summary)
    }
}
