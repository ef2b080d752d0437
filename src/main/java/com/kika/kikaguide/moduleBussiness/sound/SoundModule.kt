package com.kika.kikaguide.moduleBussiness.sound

import android.content.Context
import app.callback2.Listener
import app.data.remote.ResourceRepository
import com.bralerix.utils.app.FileUtils
import com.google.gson.Gson
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.res.model.getAllItems
import com.quaberia.diy.theme.res.model.toDiySoundList
import io.reactivex.disposables.Disposables
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import sound.player.SoundManager

/**
 * The key sound module that App registers as "kika_sound": the built-in "Sound Off" and "Default"
 * followed by the packs SoundManager saved, the server's sounds (the resource API's sound
 * section), and the sound settings in their own preferences file.
 */
class SoundModule(private val context: Context) : SoundService {
    private val prefs = context.getSharedPreferences("kika_sound", Context.MODE_PRIVATE)

    override fun querySoundsFromLocal(): ArrayList<Sound> {
        val sounds = arrayListOf(builtIn("Sound Off", "menu_icon_sound_off"), builtIn("Default", "sound_item_img"))
        SoundManager.getInstance().loadSoundKeys()?.forEach { key ->
            FileUtils.readString(context, key)?.let { sounds.add(Gson().fromJson(it, Sound::class.java)) }
        }
        return sounds
    }

    /** [icon] names the drawable that the lists show for it. */
    private fun builtIn(name: String, icon: String) = Sound().apply {
        this.name = name
        this.icon = icon
        pkgName = name
        type = 1
    }

    /** The answer comes on the main thread; the disposable handed to onFailure cancels it. */
    override fun querySoundsFromServer(listener: Listener<Sound>) {
        val job = MainScope().launch {
            val items = ResourceRepository.getDiyResourceDefault(diyName = "diy_sound").sections.getAllItems()
            listener.onData(Sound().apply { sound_list = items.toDiySoundList().map { it.sound } })
        }
        listener.onFailure(Disposables.fromAction { job.cancel() })
    }

    override fun getBoolean(key: String, defaultValue: Boolean) = prefs.getBoolean(key, defaultValue)

    override fun setBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    override fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    override fun setString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
