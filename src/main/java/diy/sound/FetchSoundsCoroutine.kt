/*
 * Loads the sound list, flags the empty case as saved or else publishes it, and always ends
 * loading.
 */
package diy.sound

suspend fun fetchSounds(viewModel: DiySoundViewModel) {
    val list = viewModel.getSoundList()
    if (list.isEmpty()) {
        viewModel.mutableSaved.value = true
    } else {
        viewModel.mutableSounds.value = list
    }
    viewModel.mutableLoading.value = false
}
