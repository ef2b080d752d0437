package app.ui.sound

import app.callback2.Listener
import app.network.NetworkException
import com.kika.kikaguide.moduleBussiness.sound.model.Sound

class ServerSoundsCallback(
    private val viewModel: SoundListViewModel,
    private val localSounds: ArrayList<Sound>
) : Listener<Sound>() {
    /**
     * A network error still shows the local and built-in sounds instead of an empty list.
     */
    override fun onStatus(exception: NetworkException) {
        viewModel.buildSoundItems(localSounds)
    }

    override fun onFailure(disposable: jr.b) {
        viewModel.disposable = disposable
    }

    override fun onSuccess(data: Sound?) {
        // A null result or a null or empty server list falls back to local sounds alone.
        if (data != null && data.sound_list != null && data.sound_list.isNotEmpty()) {
            viewModel.processServerSounds(data, localSounds)
        } else {
            viewModel.buildSoundItems(localSounds)
        }
    }
}
