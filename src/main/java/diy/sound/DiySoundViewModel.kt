/*
 * Holds the DIY sound screen's state as LiveData and builds its sound list from three sources.
 * Each mutable field is public beside a read-only LiveData view of the same object. Construction
 * sets loading to true and launches fetchSounds with this ViewModel in viewModelScope.
 * getSoundList fetches the remote page first. It then merges local sounds, built-in sounds and
 * online items, in that order, on the Default dispatcher.
 */
package diy.sound

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.remote.ResourceRepository
import com.kika.kikaguide.moduleBussiness.Lock
import com.kika.kikaguide.moduleBussiness.sound.SoundService
import com.kika.modulesystem.SystemContext
import com.quaberia.diy.theme.res.model.getAllItems
import com.quaberia.diy.theme.res.model.toDiySoundList
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.data.model.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sound.player.SoundManager

class DiySoundViewModel(application: Application) : AndroidViewModel(application) {
    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    val mutableSaved = MutableLiveData<Boolean>()
    val saved: LiveData<Boolean> = mutableSaved

    val mutableSounds = MutableLiveData<List<Item>>()
    val sounds: LiveData<List<Item>> = mutableSounds

    val mutableResult = MutableLiveData<Pair<String, Boolean>>()
    val result: LiveData<Pair<String, Boolean>> = mutableResult

    var keyword = ""
    var hasLoaded = false

    init {
        // The value is set synchronously, so observers see loading before the coroutine runs.
        // setValue must be called on the main thread, so this ViewModel must be created there.
        mutableLoading.value = true
        viewModelScope.launch {
            fetchSounds(this@DiySoundViewModel)
        }
    }

    /**
     * 从本地和网络获取音效列表
     */
    suspend fun getSoundList(): List<Item> {
        // 获取网络数据
        val response = ResourceRepository.getDiyResourceDefault(0, 6, "diy_sound")
        // The network request finishes on the caller's dispatcher before this switch; only the
        // mapping and merging run on Dispatchers.Default.
        return withContext(Dispatchers.Default) {
            val soundList: MutableList<Item> = arrayListOf()
            // 获取本地数据
            val sounds = (SystemContext.getInstance().getSystemService("kika_sound") as? SoundService)?.querySoundsFromLocal()
            // If the sound service is missing or returns null or empty, local items are skipped
            // without an error.
            if (!sounds.isNullOrEmpty()) {
                val items = sounds.map { sound ->
                    sound.title = sound.name
                    // A type 1 sound is retitled and gets Lock(0); every other local sound gets
                    // Lock(1). Built-in sounds below always get Lock(0).
                    val lock = if (sound.type == 1) {
                        sound.title = "sound_off"
                        Lock(0)
                    } else {
                        Lock(1)
                    }
                    DiySoundItem(sound, lock)
                }
                soundList.addAll(items)
            }

            // 获取内置音效
            val builtInSounds = SoundManager.getInstance().getBuiltInSounds()
            if (builtInSounds.isNotEmpty()) {
                val items = builtInSounds.map { sound ->
                    sound.title = sound.name
                    DiySoundItem(sound, Lock(0))
                }
                soundList.addAll(items)
            }

            // 获取在线音效
            val apiData = response.sections.getAllItems().toDiySoundList()
            if (apiData.isNotEmpty()) {
                soundList.addAll(apiData)
            }

            (soundList.getOrNull(0) as? DiySoundItem)?.sound?.setSelect(true) // 默认选中第一条
            // The first entry is marked selected only when it is a DiySoundItem; an empty list is
            // returned as it is.
            return@withContext soundList
        }
    }
}
