/*
 * Binds a 0–100 seek bar to the keypress sound volume, a 0–1 float held by the KeyboardPrefs
 * service. The bar starts from the stored volume, and only user drags write back, first to MMKV
 * and then to the service.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import app.services.ServiceManager
import app.services.ServiceType
import app.tracking.KeyboardPrefs
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.utils.app.FloatUtils
import com.bralerix.utils.app.MmkvHolder
import com.tencent.mmkv.MMKV
import databinding.ControlViewBinding

class DiySoundLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener {

    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.item_diy_control_view, this)
    private val binding = ControlViewBinding.bind(rootView)

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.icon.setImageResource(R.drawable.ic_theme_creator_change_sound)
        binding.seekBar.max = 100
        binding.seekBar.setOnSeekBarChangeListener(this)

        val keyboardPrefs =
            ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING)
        // A missing service counts the same as the unset marker -1, so both start the bar at 50.
        var volume = keyboardPrefs?.keypressVolume ?: -1.0f
        // -1 表示未设置，使用默认值 0.5
        if (FloatUtils.approxEquals(volume, -1.0f)) {
            volume = 0.5f
        }
        // Example: a stored 0.25 gives progress 25, and volumes above 1 are clamped to the bar's
        // max of 100.
        binding.seekBar.progress = (volume * 100).toInt()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The progress set in init arrives with fromUser false, so opening the control never
        // rewrites the saved volume.
        if (fromUser) {
            val volume = progress * 1f / binding.seekBar.max
            val service = ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING)
            // Without the service, neither the MMKV write nor the in-memory update happens.
            if (service != null) {
                try {
                    val mmkv: MMKV? = MmkvHolder.getMmkv()
                    // A null MMKV instance skips only this write; the service is still updated
                    // below.
                    mmkv?.encode("pref_keypress_sound_volume", volume)
                } catch (e: Throwable) {
                    // 保存失败时忽略，仍更新内存中的音量
                }
                service.keypressVolume = volume
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
