package app.ralvetra

import android.graphics.drawable.Drawable
import app.tryout.DrawableColorExtractor

// Extracts the background colour of the cool font drawable and publishes it; failures are ignored.
suspend fun loadZalleRioBackground(
    drawable: Drawable?,
    vm: RalveTraDetailViewModel
) {
    try {
        val color = DrawableColorExtractor.extractColor(drawable)
        // This sets the LiveData value directly, so the function must run on the main thread.
        vm.bgColor.value = color
    } catch (e: Exception) {

    }
}
