/*
 * Saves a keypress volume to MMKV under pref_keypress_sound_volume and sets it on the settings
 * service's KeyboardPrefs; if that service is missing, the !! throws before anything is written.
 */
package app.ui.sound

import app.services.ServiceManager
import app.services.ServiceType
import app.tracking.KeyboardPrefs
import com.bralerix.utils.app.MmkvUtils

class SoundVolumeWriter(private val volume: Float) {
    fun write() {
        ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING)!!.apply {
            try {
                MmkvUtils.getMmkv()?.encode("pref_keypress_sound_volume", volume)
            } catch (e: Throwable) {
                // a failed write still updates the in-memory value below
            }
            keypressVolume = volume
        }
    }
}
