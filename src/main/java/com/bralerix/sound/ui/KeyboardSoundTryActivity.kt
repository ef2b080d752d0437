package com.bralerix.sound.ui

import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.analytics2.ThemeManager
import app.callback.SwitchCallback
import app.dispatch2.DispatchRunnable
import app.sound.tryui.SoundTryTouchListener
import app.sound.tryui.parsePackThemeActionBar
import app.ui.sound.SoundTryViewModel
import app.ui.sound.SoundVolumeWriter
import base.BindingActivity
import kotlinx.coroutines.launch
import ui.binding2.TrySoundBinding

/**
 * Opened once a key sound is applied: the keyboard comes up on a text box so the sound can be
 * heard while typing, and the slider sets the key press volume.
 */
class KeyboardSoundTryActivity : BindingActivity<TrySoundBinding>() {

    val viewModel: SoundTryViewModel by viewModels()

    override fun createBinding(): TrySoundBinding = TrySoundBinding.inflate(layoutInflater)

    override fun setupListeners() {
        // Touches near the slider, not only on it, move it.
        binding.root.setOnTouchListener(SoundTryTouchListener(this))
        binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    SoundVolumeWriter(progress.toFloat() / seekBar.max).write()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    override fun setupViews() {
        val volumeCallback = SwitchCallback(this, 9)
        viewModel.volume.observe(this, Observer { volume -> volumeCallback(volume) })
        // The bar takes the colour of the current theme's icon.
        ThemeManager.Holder.INSTANCE.currentTheme?.icon?.let { binding.icon.setImageDrawable(it) }
        lifecycleScope.launch { parsePackThemeActionBar(this@KeyboardSoundTryActivity) }
    }

    override fun onResume() {
        super.onResume()
        // Posted, so the keyboard is asked for once the text box is laid out.
        binding.editText.post(DispatchRunnable(this, 7))
    }
}
