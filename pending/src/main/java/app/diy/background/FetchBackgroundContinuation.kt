package app.diy.background

suspend fun BackgroundViewModel.fetchBackground() {
    val list = getBackgroundList()
    addLocalList(list)
    // Checked after addLocalList. An empty result leaves items unchanged and sets isEmpty.
    if (list.isEmpty()) {
        isEmpty.value = true
    } else {
        items.value = list
    }
    // Loading ends on both paths.
    isLoading.value = false
}
