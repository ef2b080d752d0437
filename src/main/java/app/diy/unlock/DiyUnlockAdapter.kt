/*
 * Shows each lockable part of a custom theme as a card in a RecyclerView, along with that part's
 * unlock state. Callers fill the public items list, and getItemCount and onBindViewHolder read it
 * directly by position. The adapter never calls notify itself, so whoever changes items must do
 * it. Each view holder is built by checking every required child of the inflated layout before the
 * children are wrapped in an ItemDiyUnlockBinding. Binding resets the shared views, then picks a
 * branch by item type and then by unlock state. The constructor's listener travels into every
 * ItemViewHolder, and unlock clicks go to a ClickHandler built per bind.
 */
package app.diy.unlock

import android.content.res.Resources
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.res.model.getLocalSoundDrawable
import com.bralerix.ui.weiget.CenterTextLayout
import com.bralerix.widget.RatioImageView
import app.ui.WrapperHolder
import app.click.ClickHandler
import app.ui2.DrawableLoadListener
import app.ui2.ItemViewHolder
import imageholder.DrawableRequestListener
import app.util.ViewHelpers
import ui.binding2.ItemDiyUnlockBinding

/**
 * The activity is used only to get a LayoutInflater. The WrapperHolder is handed unchanged to
 * every holder this adapter creates.
 */
class DiyUnlockAdapter(activity: FragmentActivity, private val itemClickListener: WrapperHolder) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(activity)

    /**
     * Type codes used below are 0 background, 1 button, 2 sound, 3 font and 4 effect. Any code
     * outside 1..4 is shown as a background.
     */
    val items = arrayListOf<DiyUnlockItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The checks run one child at a time in a fixed order, and missingId is advanced just before
     * each lookup. If a lookup fails, missingId still names that child when the nesting unwinds.
     * For example, if ivButton is absent, missingId is R.id.ivButton and the exception message
     * carries its resource name. The parent is passed with attachToRoot false, so RecyclerView can
     * attach the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_diy_unlock_view, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.btnUnlockAd
        // flImageContent, progressIcon and progressText are required to exist but are not kept in
        // the binding.
        val btnUnlockAd = ViewBindings.findChildViewById<CenterTextLayout>(view, R.id.btnUnlockAd)
        if (btnUnlockAd != null) {
            missingId = R.id.flImageContent
            if (ViewBindings.findChildViewById<CardView>(view, R.id.flImageContent) != null) {
                missingId = R.id.ivBgImage
                val ivBgImage = ViewBindings.findChildViewById<RatioImageView>(view, R.id.ivBgImage)
                if (ivBgImage != null) {
                    missingId = R.id.ivButton
                    val ivButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivButton)
                    if (ivButton != null) {
                        missingId = R.id.ivComplete
                        val ivComplete = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivComplete)
                        if (ivComplete != null) {
                            missingId = R.id.ivContent
                            val ivContent = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivContent)
                            if (ivContent != null) {
                                missingId = R.id.ivCustomBgTag
                                val ivCustomBgTag =
                                    ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivCustomBgTag)
                                if (ivCustomBgTag != null) {
                                    missingId = R.id.ivFontThumb
                                    val ivFontThumb =
                                        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivFontThumb)
                                    if (ivFontThumb != null) {
                                        missingId = R.id.llLoading
                                        val llLoading = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llLoading)
                                        if (llLoading != null) {
                                            missingId = R.id.progressIcon
                                            if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressIcon) != null) {
                                                missingId = R.id.progressText
                                                if (ViewBindings.findChildViewById<AppCompatTextView>(
                                                        view,
                                                        R.id.progressText
                                                    ) != null
                                                ) {
                                                    missingId = R.id.tvFontThumb
                                                    val tvFontThumb = ViewBindings.findChildViewById<AppCompatTextView>(
                                                        view,
                                                        R.id.tvFontThumb
                                                    )
                                                    if (tvFontThumb != null) {
                                                        missingId = R.id.tvResText
                                                        val tvResText = ViewBindings.findChildViewById<AppCompatTextView>(
                                                            view,
                                                            R.id.tvResText
                                                        )
                                                        if (tvResText != null) {
                                                            // The cast requires the layout's root view to be a
                                                            // ConstraintLayout. Any other root throws
                                                            // ClassCastException here rather than the
                                                            // NullPointerException below.
                                                            val binding = ItemDiyUnlockBinding(
                                                                view as ConstraintLayout, btnUnlockAd, ivBgImage,
                                                                ivButton, ivComplete, ivContent, ivCustomBgTag,
                                                                ivFontThumb, llLoading, tvFontThumb, tvResText
                                                            )
                                                            return ItemViewHolder(binding, itemClickListener)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when some lookup returned null. Each successful path returns
        // at the ItemViewHolder line above.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The holder must be an ItemViewHolder, which every holder from onCreateViewHolder is. Any
     * other holder type fails the cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val themeItemHolder = holder as ItemViewHolder
        val item = items[position]
        themeItemHolder.binding.run {
            val context = root.context
            // Holders are recycled, so every optional view is hidden and the padding is cleared
            // before the type branch runs. Without this reset, an image or padding from the item
            // previously bound to this holder would stay visible.
            ViewHelpers.hide(ivBgImage)
            ViewHelpers.hide(ivCustomBgTag)
            ViewHelpers.hide(ivButton)
            ViewHelpers.hide(ivFontThumb)
            ViewHelpers.hide(tvFontThumb)
            ViewHelpers.hide(ivContent)
            ivContent.setPadding(0, 0, 0, 0)
            when (item.type) {
                // This branch also catches type 0, which setCurrentCustomTheme uses for the
                // background, and any other code outside 1..4.
                !in 1..4 -> {
                    ViewHelpers.show(ivBgImage)
                    // An empty imgUrl means the item has no remote image, so the local file URI is
                    // used. Both caches are skipped for it, so the file is read afresh on every
                    // bind.
                    if (item.imgUrl.isEmpty()) {
                        Glide.with(context).load(item.localImageUri)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.color.diy_item_res_place_holder)
                            .error(R.color.diy_item_res_place_holder)
                            .into(ivBgImage)
                    } else {
                        Glide.with(context).load(item.imgUrl)
                            .placeholder(R.color.diy_item_res_place_holder)
                            .error(R.color.diy_item_res_place_holder)
                            .into(ivBgImage)
                    }
                    // This tag is set only in the background branch. The reset above hides it for
                    // every other type.
                    ivCustomBgTag.visibility = if (item.hasCustomBackground) View.VISIBLE
                    else View.GONE
                    tvResText.setText(R.string.diy_unlock_item_background)
                }
                1 -> {
                    // INVISIBLE rather than GONE keeps the view's space in the layout while Glide
                    // loads. The listener receives the holder that owns this view.
                    ViewHelpers.makeInvisible(ivButton)
                    Glide.with(context).load(item.imgUrl)
                        .placeholder(R.color.diy_item_res_place_holder)
                        .error(R.color.diy_item_res_place_holder)
                        .listener(DrawableLoadListener(themeItemHolder))
                        .into(ivButton)
                    tvResText.setText(R.string.diy_unlock_item_button)
                }
                3 -> {
                    if (item.imgUrl.isEmpty()) {
                        ViewHelpers.show(tvFontThumb)
                        // When fontInfo is null or createTypeface yields null, the TextView keeps
                        // its current typeface.
                        item.fontInfo?.createTypeface(context)?.let {
                            tvFontThumb.typeface = it
                        }
                    } else {
                        // A font with a thumbnail URL shows the image view instead of the text
                        // preview. The 1 passed to DrawableRequestListener is forwarded as is.
                        ViewHelpers.makeInvisible(ivFontThumb)
                        Glide.with(context).load(item.imgUrl)
                            .placeholder(R.color.diy_item_res_place_holder)
                            .error(R.color.diy_item_res_place_holder)
                            .listener(DrawableRequestListener(themeItemHolder, 1))
                            .into(ivFontThumb)
                    }
                    tvResText.setText(R.string.diy_unlock_item_font)
                }
                4 -> {
                    ViewHelpers.show(ivContent)
                    // Here imgUrl is parsed into a Uri first, so Glide loads a Uri rather than a
                    // String. The effect preview icon string from setCurrentCustomTheme arrives
                    // here.
                    Glide.with(context).load(Uri.parse(item.imgUrl))
                        .placeholder(R.color.diy_item_res_place_holder)
                        .error(R.color.diy_item_res_place_holder)
                        .into(ivContent)

                    tvResText.setText(R.string.diy_unlock_item_effect)
                }
                2 -> {
                    // When item.sound is null, no content view is shown and this branch sets no
                    // label text.
                    item.sound?.let {
                        context.run {
                            ViewHelpers.show(ivContent)
                            // A sound of type 5 has its preview loaded through Glide. Every other
                            // sound type uses a local drawable drawn with padding.
                            if (it.type == 5) {
                                Glide.with(this).load(it.preview)
                                    .placeholder(R.color.diy_item_res_place_holder)
                                    .error(R.color.diy_item_res_place_holder)
                                    .into(ivContent)
                            } else {
                                // The padding is 7 dp converted with the system display density,
                                // and toInt truncates the result. At density 2.0 it is 14 px, and
                                // at 2.625 it is 18.375, which becomes 18 px.
                                val sizePx = (7 * Resources.getSystem().displayMetrics.density).toInt()
                                ivContent.setPadding(sizePx, sizePx, sizePx, sizePx)
                                ivContent.setImageDrawable(it.getLocalSoundDrawable(context))
                            }
                            tvResText.text = getString(R.string.diy_unlock_item_sound)
                        }
                    }
                }
            }
            // An unlocked item shows only the completion mark. The button and the loading row are
            // both hidden, whatever hasLoading holds.
            if (item.hasUnlocked) {
                ViewHelpers.hide(btnUnlockAd)
                ViewHelpers.hide(llLoading)
                ViewHelpers.show(ivComplete)
            } else {
                ViewHelpers.hide(ivComplete)
                // enabledUnlock affects only whether the button accepts clicks. It does not decide
                // whether the button is visible.
                btnUnlockAd.isEnabled = item.enabledUnlock
                // The button and the loading row are exclusive. hasLoading true shows the loading
                // row and hides the button, and false does the reverse.
                btnUnlockAd.visibility = if (item.hasLoading) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                llLoading.visibility = if (item.hasLoading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // A new handler is built on each bind so that it holds the item now at this position.
            // It is attached even while the button is hidden.
            val clickHandler = ClickHandler(
                8, themeItemHolder, item
            )
            btnUnlockAd.setOnClickListener(clickHandler)
        }
    }
}
