/*
 * Listener for the server sound query that ends in a view model list build: server sounds merged
 * with local ones, or local ones alone on a network error or an empty result; onFailure just hands
 * over the disposable.
 */
package app.ui.sound

import app.callback2.Listener
import io.reactivex.disposables.Disposable
import app.network.NetworkException
import com.kika.kikaguide.moduleBussiness.sound.model.Sound

class ServerSoundsCallback(
    private val viewModel: SoundListViewModel,
    private val localSounds: ArrayList<Sound>
) : Listener<Sound>() {
    override fun onStatus(exception: NetworkException) {
        viewModel.buildSoundItems(localSounds)
    }

    override fun onFailure(disposable: Disposable) {
        viewModel.disposable = disposable
    }

    override fun onData(data: Sound) {
        // A null or empty server list falls back to local sounds alone.
        if (data.sound_list != null && data.sound_list.isNotEmpty()) {
            viewModel.processServerSounds(data, localSounds)
        } else {
            viewModel.buildSoundItems(localSounds)
        }
    }
}
