/*
 * Loads the wallpaper for wallpaperId, reports a show event and builds one child item per image
 * URL, reusing any matching item from the unlocked list. A missing wallpaper, or one with no
 * images, only sets the not-found flag and ends loading.
 */
package app.selledor.viewmodel

import app.selledor.GetUnlockedListCoroutine
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.data.model.wallpaper.isLocked
import app.net.headers.WallpaperUnlocker
import tracking2.reportEvent
import tracking2.toBundle

suspend fun AutoWallpaperViewModel.loadWallpaperContent() {
    val wallpaper = WallpaperUnlocker.loadWallpaper(wallpaperId)

    val wallpaperWithContent = wallpaper
        ?.takeIf { it.content?.imageList?.isNotEmpty() == true }
        ?: run {
            notFoundExposed.value = true
            loadingExposed.value = false
            // Because run is inline, this return leaves loadWallpaperContent itself.
            return
        }

    wallpaperExposed.value = wallpaperWithContent
    reportEvent(1, "rs_detail_page", "show", createTrackSpec().toBundle())

    val lockedList = GetUnlockedListCoroutine.getUnlockedList()
    val wallpaperContent = lockedList.find { it.key ==  wallpaperWithContent.key }
    val list = ArrayList<SelleDorChildItem>()

    for (url in wallpaperWithContent.content?.imageList ?: emptyList()) {
        val lockedImage = wallpaperContent?.list?.find { it.url == url }
        lockedImage?.isLoading = false
        val item = lockedImage ?: SelleDorChildItem(url, wallpaperWithContent.lock).apply {
            // A new item starts selected when the wallpaper is not locked or ad unlock is on. If
            // the item is locked, it gets unlockedType 9 with ad unlock and 1 without.
            if (!wallpaperWithContent.isLocked() || adUnlockEnabled) {
                isSelect = true
                if (isLocked()) {
                    state.unlockedType = if (adUnlockEnabled) 9 else 1
                }
            }
        }
        // This also applies to items reused from the unlocked list.
        if (adUnlockEnabled && item.isLocked()) {
            item.state.unlockedType = 9
        }
        list.add(item)
    }

    childItemExposed.value = list
    // This runs after the list is set, because updateSelectCount reads childItemExposed.value.
    updateSelectCount()
    loadingExposed.value = false
}
