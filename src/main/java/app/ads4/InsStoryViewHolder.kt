/*
 * Dispatches a one-argument callback to one of several screen actions, chosen by an integer id
 * fixed at construction. Each invoke casts the stored target and the incoming argument to the
 * types that id expects, then acts on that target. The actions include opening a dialog, resetting
 * parallax rendering, updating an AI progress header, filling a card list, replacing a sticker
 * bitmap and reporting download progress. Any id outside 0 to 13 runs a theme selection update on
 * a ZenviViaModule. Calls share no state beyond the stored target and id, so one instance can be
 * handed anywhere a function of one argument is expected.
 */
package app.ads4

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.privolio.ZalleRioListFragment
import app.dialog4.RedeemDialogFragment
import app.dialog4.ThemePageAdapter
import app.newtheme2.NewThemeItem
import app.theme.board.ZenviViaModule
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.parallax.image.feature.parallax.model.ParallaxImage
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.kk.parallax.wallpaper.ParallaxWallpaperService
import com.kk.subscribe.ui.SubscribeActivity
import com.bralerix.data.model.ThemePageItem
import com.bralerix.tortaren.crop.ImageCropActivity
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import com.bralerix.ui.themes.detail.ThemeDetailIntents
import com.bralerix.ui.themes.download.ThemeDownloadActivity
import diy.res.DiyResFragment
import editor.UnlockDialogFragmentAlt
import app.util.ViewHelpers
import parallax.render.ParallaxRenderer
import parallax.render.ParallaxView
import parallax.theme.DiyPreviewFragment
import sticker.BitmapSticker
import ui.binding2.AiProgressBinding
import ui.binding2.DiySettingsBinding
import ui.binding2.PhotoMakerBinding
import ui.binding2.SubscribeBinding
import ui.binding2.ThemeDownloadBinding
import wallpaper.setdialog.WallpaperSetDialog

/**
 * Shared callback that runs one of several actions on [target], chosen by [id].
 */
class InsStoryViewHolder (target: Any, id: Int) : Function1<Any?, Any?> {

    /**
     * Held as Any and cast again on every call, so the same holder type can wrap unrelated
     * fragments, activities and views.
     */
    val target: Any = target
    /**
     * Never changes after construction, so a given instance always performs the same action on
     * every invoke.
     */
    val id: Int = id

    /**
     * The id picks the branch, and each branch casts target and p1 to its own types, so a
     * mismatched pair throws ClassCastException. Ids 0 to 13 return inside their branch, and any
     * other id falls through to the ZenviViaModule code below.
     */
    override fun invoke(p1: Any?): Any? {
        // Every branch returns before the when ends, so control reaches the code after it only for
        // ids outside 0 to 13.
        when (id) {
            0 -> {
                // The cast still throws if the argument is not a Boolean, even though the branch
                // body never reads the value.
                val isFree = p1 as Boolean
                with ((target as WallpaperDetailPreviewFragment)) {
                    // The dialog opens and the click is tracked only when both view models hold
                    // the same wallpaper. Otherwise nothing happens.
                    if (activityViewModel.wallpaper?.key == previewViewModel.wallpaper?.key) {
                        showSetAsDialog()
                        previewViewModel.trackDetailPage(arguments, "apply_click")
                    }
                    return Unit
                }
            }
            1 -> {
                // The cast acts as a check: any argument other than Unit throws before the
                // wallpaper service is launched.
                p1 as Unit
                with ((target as WallpaperSetDialog)) {
                    launchLiveWallpaper(ParallaxWallpaperService::class)
                    return Unit
                }
            }
            2 -> {
                val isPro = p1 as Boolean
                with ((target as DiyPreviewFragment)) {
                    with((binding as DiySettingsBinding)) {
                        // The text color comes from the view model's current theme, not from the
                        // Boolean passed in.
                        keyboardView.setKbTextColor(viewModel.theme)
                    }
                    return Unit
                }
            }
            3 -> {
                p1 as View
                with ((target as ThemePageAdapter.ThemeItemViewHolder)) {
                    // The listener runs only when both the bound theme item and the click listener
                    // are non-null. The clicked View in p1 is used only for the type check.
                    themeItem?.let {
                        clickListener?.invoke(it)
                    }
                    return Unit
                }
            }
            4 -> {
                val item = p1 as ThemePageItem
                // The page item is converted to the theme object that the detail intent builder
                // takes.
                val theme = item.pageItem.toItem()
                val context = (target as RedeemDialogFragment).requireActivity()
                val intent = ThemeDetailIntents.createIntent(context, theme, "redeem_pop", "redeem", 0, "")
                intent.putExtra("page_name", "stay_pop_page")
                // Assigning flags replaces any flags the intent builder already set, leaving only
                // CLEAR_TOP.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                (target as RedeemDialogFragment).context?.startActivity(intent)
                (target as RedeemDialogFragment).dismissAllowingStateLoss()
                // The dialog is dismissed after the activity starts, and with state loss allowed
                // it can still close if state has already been saved.
                return Unit
            }
            5 -> {
                val image = p1 as ParallaxImage
                with(((target as ParallaxRenderer))) {
                    // The sensor host and every sensorData field, including the count, are reset
                    // before the layer listener receives the new image, so it starts from zeroed
                    // data.
                    sensorHost.reset()
                    sensorData.z = 0f
                    sensorData.y = 0f
                    sensorData.count = 0
                    sensorData.x = 0f
                    (target as ParallaxView).onLayerListener.invoke(image)
                    return Unit
                }
            }
            6 -> {
                val image = p1 as ParallaxImage
                (target as ParallaxView).renderer.apply {
                    // Old bitmaps are recycled and textures deleted first, and texturesDirty is
                    // set so the renderer rebuilds textures for the new layers.
                    recycleBitmaps()
                    (target as ParallaxView).renderer.deleteTextures()
                    (target as ParallaxView).renderer.texturesDirty = true
                    // parseColor throws IllegalArgumentException on a string it cannot parse. Each
                    // channel is then scaled to 0 to 1, so "#FF8000" gives 1.0, about 0.502 and
                    // 0.0.
                    val color = Color.parseColor(image.backgroundColor)
                    (target as ParallaxView).renderer.gyro = floatArrayOf(
                        Color.red(color) / 255f,
                        Color.green(color) / 255f,
                        Color.blue(color) / 255f
                    )
                    (target as ParallaxView).renderer.layers = image.layers
                    // The layer list is assigned last, after the texture state has been cleared.
                    return Unit
                }
            }
            7 -> {
                val item = p1 as DiyBgAiItem?
                with ((target as DiyResFragment)) {
                    // A null item hides the progress header and does nothing else.
                    if (item == null) {
                        ViewHelpers.hide((binding as AiProgressBinding).progressHeader)
                    } else {
                        // A selected item, or one with status 4 or 0, keeps the header hidden. Any
                        // other status shows it.
                        if (item.isSelected || item.status == 4 || item.status == 0) {
                            ViewHelpers.hide((binding as AiProgressBinding).progressHeader)
                        } else {
                            ViewHelpers.show((binding as AiProgressBinding).progressHeader)
                            with((binding as AiProgressBinding).progressHeader) header@{
                                // Until the header has finished inflating, its child views are not
                                // touched, and the header stays visible but unfilled. Status
                                // values other than 1, 2 and 3 also leave it unfilled.
                                if (finishedInflate) {
                                    // status 1: generating, 2: succeeded, 3: failed
                                    when (item.status) {
                                        3 -> {
                                            with(binding) {
                                                ViewHelpers.hide(progressBar)
                                                ViewHelpers.hide(lottieView)
                                                ViewHelpers.hide(overlayView)
                                                ViewHelpers.hide(textOne)
                                                ViewHelpers.hide(textTwo)
                                                ViewHelpers.show(imageTwo)
                                                val fallbackLoadingUrl =
                                                    item.originalUrl
                                                // The failed state shows the original image with
                                                // disk and memory caching turned off, so a stale
                                                // cached copy is not reused.
                                                Glide
                                                    .with(this@header)
                                                    .load(fallbackLoadingUrl)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .skipMemoryCache(true)
                                                    .placeholder(R.color.diy_ai_holder_color)
                                                    .into(imageOne)
                                                textThree.text =
                                                    context.getString(R.string.diy_ai_state_failed_text)
                                                return Unit
                                            }
                                        }
                                        2 -> {
                                            with(binding) {
                                                ViewHelpers.hide(progressBar)
                                                ViewHelpers.hide(imageTwo)
                                                ViewHelpers.hide(lottieView)
                                                ViewHelpers.hide(overlayView)
                                                ViewHelpers.hide(textTwo)
                                                ViewHelpers.show(textOne)
                                                val generateUrl =
                                                    item.targetOnlineUrl
                                                // Only the success state loads the generated online
                                                // URL, and it keeps Glide's default caching.
                                                Glide
                                                    .with(this@header)
                                                    .load(generateUrl)
                                                    .placeholder(R.color.diy_ai_holder_color)
                                                    .into(imageOne)
                                                textThree.text =
                                                    context.getString(R.string.diy_ai_state_success_text)
                                                return Unit
                                            }
                                        }
                                        1 -> {
                                            with(binding) {
                                                ViewHelpers.hide(textOne)
                                                ViewHelpers.hide(imageTwo)
                                                ViewHelpers.show(lottieView)
                                                ViewHelpers.show(overlayView)
                                                ViewHelpers.show(textTwo)
                                                ViewHelpers.show(progressBar)
                                                val fallbackLoadingUrl =
                                                    item.originalUrl
                                                // The generating state shows the original image
                                                // uncached, with the animation, overlay and progress
                                                // bar visible on top.
                                                Glide
                                                    .with(this@header)
                                                    .load(fallbackLoadingUrl)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .skipMemoryCache(true)
                                                    .placeholder(R.color.diy_ai_holder_color)
                                                    .into(imageOne)
                                                textThree.text =
                                                    context.getString(R.string.diy_ai_state_generating_text)
                                                return Unit
                                            }
                                        }
                                    }
                                }
                                return Unit
                            }
                        }
                    }
                }
                return Unit
            }
            8 -> {
                val id = p1 as Int
                with((target as UnlockDialogFragmentAlt)) {
                    // The Int passed in is handed straight to updateState. This local id shadows
                    // the holder's id field only inside this branch.
                    updateState(id)
                    return Unit
                }
            }
            9 -> {
                p1 as Unit
                with((target as ImageCropActivity)) {
                    // Closes the crop screen whenever the callback fires. The argument must be
                    // Unit.
                    finish()
                    return Unit
                }
            }
            10 -> {
                val list = p1 as List<*>
                with ((target as SubscribeActivity)) {
                    // When cardAdapter is null the list is dropped, but the layout manager and
                    // scrolling below are still set up.
                    cardAdapter?.let { adapter ->
                        adapter.items.apply {
                            // Clearing before addAll replaces the old cards, so a repeated call
                            // does not duplicate entries. An empty list leaves the adapter empty.
                            clear()
                            addAll(list)
                        }
                        adapter.notifyDataSetChanged()
                    }
                    // A new horizontal, non-reversed layout manager is built on every call and
                    // replaces the previous one.
                    val layoutManager = LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    with(binding as SubscribeBinding) {
                        cardRecyclerview.layoutManager = layoutManager
                        // Looping and touch are enabled before the adapter is attached, and
                        // auto-scroll starts last with the value 20.
                        cardRecyclerview.setHasLoopEnabled(true)
                        cardRecyclerview.setCanTouch(true)
                        cardRecyclerview.adapter = cardAdapter
                        cardRecyclerview.startScroll(20)
                    }
                }
                return Unit
            }
            11 -> {
                val b = p1 as Bitmap
                with((target as PuzzleWallpaperActivity)) {
                    (binding as PhotoMakerBinding).makerView.apply {
                        with(activeLayer?.layer) {
                            // The bitmap is replaced only when the active layer is a
                            // BitmapSticker. A null or other layer leaves the view unchanged.
                            if (this is BitmapSticker) {
                                bitmap = b
                                frozen = true
                                // The matrices are reset and the layer is laid out at the maker
                                // view's current size, so the new bitmap is positioned from a
                                // fresh state.
                                resetMatrices()
                                layout(this@apply.width, this@apply.height)
                                this@apply.invalidate()
                                // The status listener is told about the change after the view is
                                // invalidated.
                                this@apply.statusChangedListener?.invoke()
                            }
                            return Unit
                        }
                    }
                }
            }
            12 -> {
                val percent = p1 as Int
                with ((target as ThemeDownloadActivity)) {
                    // Out-of-range values such as -1 or 150 leave the bar and label unchanged.
                    if (percent in 0..100) {
                        with(binding as ThemeDownloadBinding) {
                            progressBarDownload.apply {
                                progressBar.progress = percent
                                labelText.text = "$percent%"
                            }
                        }
                    }
                    // 100 passes both checks, so the bar shows 100% before the success state
                    // appears.
                    if (percent == 100) {
                        showSuccessState()
                    }
                    return Unit
                }
            }
            13 -> {
                // A null position returns Unit without touching the fragment.
                val position = p1 as Int?
                position?.let { index ->
                    with((target as ZalleRioListFragment)) {
                        activity?.let {
                            // Only runs while the fragment is attached to an activity. A detached
                            // fragment skips it.
                            viewModel.showOnMainThread(it, index)
                        }
                        return Unit
                    }
                }
                return Unit
            }
        }
        // The theme selection fallback: p1 must be a NewThemeItem and target a ZenviViaModule
        // whose adapter items are all NewThemeItem.
        val themeItem = p1 as NewThemeItem
        with ((target as ZenviViaModule)) {
            val changeOld = mutableListOf<Int>()
            val changeNew = mutableListOf<Int>()
            adapter.apply {
                // Items are matched by pageItem key, so every item with the same key as the
                // clicked one is selected. With A selected and C clicked, changeOld becomes [0]
                // and changeNew [2].
                items.forEachIndexed { index, item ->
                    item as NewThemeItem
                    when (item.pageItem.key) {
                        themeItem.pageItem.key -> {
                            if (!item.selected) {
                                item.selected = true
                                changeNew.add(index)
                            }
                        }
                        else -> {
                            if (item.selected) {
                                item.selected = false
                                changeOld.add(index)
                            }
                        }
                    }
                }
                // Only rows whose selected flag actually changed are refreshed. Clicking the
                // already-selected item refreshes nothing.
                changeOld.forEach { pos ->
                    notifyItemChanged(pos)
                }
                changeNew.forEach { pos ->
                    notifyItemChanged(pos)
                }
                // The thumbnail load and the recommendation screen run after every selection, even
                // when no row changed.
                loadThumbnail()
                openRecommendTheme()
                return Unit
            }
        }
    }
}
