package app.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import app.ContextHolder
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import sound.player.KeyType
import sound.player.SoundManager
import sound.player.SoundPlayer

/** Plays key sounds while a theme is being made: the chosen pack, for the key that was tapped. */
class ThemeSoundManager private constructor() {
    private var soundPool: SoundPool = buildPool()
    private var player: SoundPlayer? = null

    private fun buildPool(): SoundPool = SoundPool.Builder()
        .setMaxStreams(4)
        .setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()
        )
        .build()

    /** Makes [sound] the pack that later taps play; "Sound Off" leaves them silent. */
    fun applySound(sound: Sound) {
        val context = ContextHolder.getInstance().context
        soundPool.release()
        soundPool = buildPool()
        player = SoundManager.createPlayer(sound)?.apply {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            loadSounds(soundPool, context, themeName, audioManager)
        }
    }

    /** Applies [sound] and plays its normal key sound. */
    fun play(sound: Sound) {
        applySound(sound)
        player?.playKeySound(KeyType.Key_Normal)
    }

    /** Plays the sound of the preview key with this view id. */
    fun play(viewId: Int) {
        val keyType = when (viewId) {
            R.id.function5 -> KeyType.Key_Space
            R.id.icon8 -> KeyType.Key_Enter
            R.id.icon5 -> KeyType.Key_Del
            else -> KeyType.Key_Normal
        }
        player?.playKeySound(keyType)
    }

    fun stop() {
        soundPool.autoPause()
    }

    /** Starts the editor with the theme's own pack; without one, taps stay silent. */
    fun setOriginalSound(sound: Sound?) {
        if (sound != null) applySound(sound) else player = null
    }

    /** Stops playback and drops the applied pack when its screen goes; the pool is kept for the next one. */
    fun release() {
        soundPool.autoPause()
        player = null
    }

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { ThemeSoundManager() }

        @JvmStatic
        fun getInstance(): ThemeSoundManager = instance
    }
}
