/*
 * Feeds a RecyclerView with unlock rows of three kinds: wallpaper, keyboard and the zallerio kind,
 * all kept in the public items list. getItemViewType turns each item's class into a layout id.
 * onCreateViewHolder switches on that same id to inflate the layout and gather its views into a
 * binding held by a matching view holder. onBindViewHolder casts the holder back and fills it from
 * the item. Each bind picks one of two cards by isSelect, loads the item's preview into that card,
 * maps unlockState onto one of three controls and attaches a click listener that receives the
 * adapter and the item.
 */
package ralvetra.unlock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.setDebouncedClickListener
import click.CoolFontClickListener
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.pack.RalveTraUnlockZalleRio
import com.bralerix.data.model.pack.RalveTraUnlockItem
import com.bralerix.data.model.pack.RalveTraUnlockKeyboard
import com.bralerix.data.model.pack.RalveTraUnlockWallpaper
import zallerio.ui.handlers.ZalleRioFormatter
import app.util.ViewHelpers
import ui.binding2.ZalleRioBinding
import ui.binding2.KeyboardBinding
import ui.binding2.WallpaperBinding

/**
 * Adapter for the theme pack unlock list, with one row per RalveTraUnlockItem. Each row has a
 * selected card and an unselected card, and a control area whose look depends on unlockState.
 */
class RalveTraUnlockAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stored for the owner to set and read. Nothing in this file reads it. The click listeners
     * built in onBindViewHolder are handed the adapter itself, not this field.
     */
    var listener: RalveTraUnlockHandler? = null

    /**
     * Backing data for every position. The list is public and mutable, and nothing in the adapter
     * calls a notify method. Whoever adds, removes or replaces entries must call the matching
     * notify method, or positions, view types and counts go out of step with the rows on screen.
     */
    val items = ArrayList<RalveTraUnlockItem>()

    /**
     * Counts the list directly, so an empty list shows no rows and onBindViewHolder is never
     * called.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Uses the layout resource id as the view type, so onCreateViewHolder can switch on it and
     * inflate that same layout without a second lookup table.
     */
    override fun getItemViewType(position: Int): Int {

        // getOrNull keeps an out-of-range position from throwing. Such a position, a null entry
        // and any item that is neither wallpaper nor keyboard all fall to the zallerio layout, the
        // same default that onCreateViewHolder's else branch inflates.
        return when (items.getOrNull(position)) {
            is RalveTraUnlockWallpaper -> R.layout.item_theme_pack_unlock_wallpaper
            is RalveTraUnlockKeyboard -> R.layout.item_theme_pack_unlock_keyboard
            else -> R.layout.item_theme_pack_unlock_zallerio
        }
    }

    /**
     * Fills one row from the item at position. The holder was created for the view type that
     * getItemViewType gave that position, so each branch casts to its own holder class. If the
     * cast fails, or the position has no item, nothing is bound and the row keeps what it showed
     * before. Cards, controls, backgrounds, title and listener are set on every bind. Images and
     * preview text are skipped when their source is missing, so those alone can carry over on a
     * recycled holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull turns an index past the end into null, which matches no branch, so a stale
        // position binds nothing instead of throwing.
        when (val item = items.getOrNull(position)) {
            is RalveTraUnlockWallpaper -> {
                (holder as? WallpaperViewHolder)?.let { vh ->
                    val binding = vh.binding
                    // Resources from the row's own root, used for the title and progress string
                    // lookups below.
                    val res = binding.root.resources
                    with(binding) {
                        // isSelect decides which card set is filled in. The views of the other
                        // card set only get the ViewHelpers call on their card.
                        if (item.isSelect) {
                            ViewHelpers.show(cardSelect)
                            ViewHelpers.hide(cardUnSelect)

                            // Each entry goes to the lock or the home image according to
                            // isLockWallpaper. Two entries of the same kind both target one view,
                            // and Glide keeps only the later request on that view. With a null or
                            // empty list no load starts, so a recycled holder keeps the previous
                            // item's images.
                            item.list?.forEach {
                                if (it.isLockWallpaper) {
                                    Glide.with(ivSelectLockWall).load(it.imageUri).into(ivSelectLockWall)
                                } else {
                                    Glide.with(ivSelectHomeWall).load(it.imageUri).into(ivSelectHomeWall)
                                }
                            }

                            // All three controls go through ViewHelpers.hide before the state branch passes
                            // exactly one of them to ViewHelpers.show. Each bind therefore sets every
                            // control, whatever an earlier bind left on a recycled holder.
                            ViewHelpers.hide(llSelectUnlock)
                            ViewHelpers.hide(llSelectLoading)
                            ViewHelpers.hide(llSelectApply)

                            // unlockState picks both the background and the visible control. null
                            // and 1 give the lock background with the unlock control. 2 gives the
                            // lock background with the loading control and the loading text. 4
                            // gives the unlock background with the loading control and the
                            // downloading text. Any other value, such as 3 or 8, gives the unlock
                            // background with the apply control.
                            when (item.unlockState) {
                                null, 1 -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                                    ViewHelpers.show(llSelectUnlock)
                                }
                                2 -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                                    ViewHelpers.show(llSelectLoading)
                                    // Only the two loading states write the progress text, and
                                    // both of them write it, so the text matches the state
                                    // whenever the loading control is the visible one.
                                    progressSelectText.text = res.getString(R.string.loading)
                                }
                                4 -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                                    ViewHelpers.show(llSelectLoading)
                                    progressSelectText.text = res.getString(R.string.keyboards_downloading)
                                }
                                else -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                                    ViewHelpers.show(llSelectApply)
                                }
                            }

                        } else {
                            ViewHelpers.hide(cardSelect)
                            ViewHelpers.show(cardUnSelect)

                            item.list?.forEach {
                                if (it.isLockWallpaper) {
                                    Glide.with(ivUnSelectLockWall).load(it.imageUri).into(ivUnSelectLockWall)
                                } else {
                                    Glide.with(ivUnSelectHomeWall).load(it.imageUri).into(ivUnSelectHomeWall)
                                }
                            }

                            ViewHelpers.hide(llUnSelectUnlock)
                            ViewHelpers.hide(llUnSelectLoading)
                            ViewHelpers.hide(llUnSelectApply)

                            // Same mapping as the selected card, using the unselect backgrounds
                            // and views. For example, unlockState 2 shows llUnSelectLoading with
                            // the loading text on bg_ralvetra_lock_unselect.
                            when (item.unlockState) {
                                null, 1 -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                                    ViewHelpers.show(llUnSelectUnlock)
                                }
                                2 -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                                    ViewHelpers.show(llUnSelectLoading)
                                    progressUnSelectText.text = res.getString(R.string.loading)
                                }
                                4 -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                                    ViewHelpers.show(llUnSelectLoading)
                                    progressUnSelectText.text = res.getString(R.string.keyboards_downloading)
                                }
                                else -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                                    ViewHelpers.show(llUnSelectApply)
                                }
                            }
                        }
                        // getText keeps any styling in the string resource, unlike the getString
                        // calls used for the progress text. The title is set on every bind,
                        // whichever card is shown.
                        tvTitle.text = res.getText(R.string.wallpaper)
                    }
                    // This call sits outside with(binding), so this is the adapter, not the
                    // binding. The listener is replaced on every bind, so a recycled row reports
                    // its current item rather than the one it showed before. The first argument is
                    // 0 here and in the keyboard row.
                    holder.itemView.setDebouncedClickListener(UnlockWallpaperClickListener(0, this, item))
                }
            }

            is RalveTraUnlockKeyboard -> {
                (holder as? KeyboardViewHolder)?.let { vh ->
                    val binding = vh.binding
                    val res = binding.root.resources
                    with(binding) {
                        if (item.isSelect) {
                            ViewHelpers.show(cardSelect)
                            ViewHelpers.hide(cardUnSelect)

                            // Nothing loads when theme is null or previewImg is empty, so a
                            // recycled holder then keeps its previous item's preview. Otherwise
                            // Glide shows the placeholder drawable until the preview arrives.
                            item.theme?.let { theme ->
                                if (theme.previewImg.isNotEmpty()) {
                                    Glide.with(imgSelectThemePreview)
                                        .load(theme.previewImg)
                                        .placeholder(R.drawable.placeholder_pop_theme_detail_select_preview)
                                        .into(imgSelectThemePreview)
                                }
                            }
                            // Same reset as the wallpaper row. Exactly one control is passed to
                            // ViewHelpers.show below.
                            ViewHelpers.hide(llSelectUnlock)
                            ViewHelpers.hide(llSelectLoading)
                            ViewHelpers.hide(llSelectApply)


                            // Same unlockState mapping as the wallpaper row. For example, a value
                            // of 8 lands in else and shows the apply control.
                            when (item.unlockState) {
                                null, 1 -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                                    ViewHelpers.show(llSelectUnlock)
                                }
                                2 -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                                    ViewHelpers.show(llSelectLoading)
                                    progressSelectText.text = res.getString(R.string.loading)
                                }
                                4 -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                                    ViewHelpers.show(llSelectLoading)
                                    progressSelectText.text = res.getString(R.string.keyboards_downloading)
                                }
                                else -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                                    ViewHelpers.show(llSelectApply)
                                }
                            }

                        } else {
                            ViewHelpers.hide(cardSelect)
                            ViewHelpers.show(cardUnSelect)

                            // Same guard as the selected card, with the unselect placeholder. An
                            // empty previewImg leaves whatever image the view already holds.
                            item.theme?.let { theme ->
                                if (theme.previewImg.isNotEmpty()) {
                                    Glide.with(imgUnSelectThemePreview)
                                        .load(theme.previewImg)
                                        .placeholder(R.drawable.placeholder_pop_theme_detail_unselect_preview)
                                        .into(imgUnSelectThemePreview)
                                }
                            }

                            ViewHelpers.hide(llUnSelectUnlock)
                            ViewHelpers.hide(llUnSelectLoading)
                            ViewHelpers.hide(llUnSelectApply)

                            // Mirrors the selected card's mapping with the unselect backgrounds.
                            // Null and 1 still show the unlock control.
                            when (item.unlockState) {
                                null, 1 -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                                    ViewHelpers.show(llUnSelectUnlock)
                                }
                                2 -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                                    ViewHelpers.show(llUnSelectLoading)
                                    progressUnSelectText.text = res.getString(R.string.loading)
                                }
                                4 -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                                    ViewHelpers.show(llUnSelectLoading)
                                    progressUnSelectText.text = res.getString(R.string.keyboards_downloading)
                                }
                                else -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                                    ViewHelpers.show(llUnSelectApply)
                                }
                            }
                        }
                        // The title comes from one fixed string resource, so every keyboard row
                        // shows the same title.
                        tvTitle.text = res.getText(R.string.keyboard)
                    }
                    // Built the same way as the wallpaper listener, with 0, the adapter and the
                    // item.
                    holder.itemView.setDebouncedClickListener(UnlockKeyboardClickListener(0, this, item))
                }

            }

            is RalveTraUnlockZalleRio -> {
                (holder as? ZalleRioViewHolder)?.let { vh ->
                    val binding = vh.binding
                    val res = binding.root.resources
                    with(binding) {
                        // This row's selected and unselected cards both show formatted text
                        // instead of images, so no Glide call happens here.
                        if (item.isSelect) {
                            ViewHelpers.show(cardSelect)
                            ViewHelpers.hide(cardUnSelect)

                            // With a null zalleRioResource the preview text is left as it is.
                            // preText is formatted only when a resource is present.
                            item.zalleRioResource?.let { zalleRioRes ->
                                val formatText = ZalleRioFormatter.getInstance().format(item.preText, zalleRioRes)
                                // The formatted result replaces the card text only on binds whose
                                // item has a resource.
                                tvSelectZalleRio.text = formatText
                            }

                            ViewHelpers.hide(llSelectUnlock)
                            ViewHelpers.hide(llSelectLoading)
                            ViewHelpers.hide(llSelectApply)

                            // This card adds an 8 case. It gets the same unlock background,
                            // loading control and downloading text as 4, while the wallpaper and
                            // keyboard rows send 8 to else and show apply. A value not listed,
                            // such as 3, still shows apply.
                            when (item.unlockState) {
                                null, 1 -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                                    ViewHelpers.show(llSelectUnlock)
                                }
                                2 -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                                    ViewHelpers.show(llSelectLoading)
                                    progressSelectText.text = res.getString(R.string.loading)
                                }
                                4 -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                                    ViewHelpers.show(llSelectLoading)
                                    progressSelectText.text = res.getString(R.string.keyboards_downloading)
                                }
                                8 -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                                    ViewHelpers.show(llSelectLoading)
                                    progressSelectText.text = res.getString(R.string.keyboards_downloading)
                                }
                                else -> {
                                    llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                                    ViewHelpers.show(llSelectApply)
                                }
                            }

                        } else {
                            ViewHelpers.hide(cardSelect)
                            ViewHelpers.show(cardUnSelect)

                            item.zalleRioResource?.let { zalleRioRes ->
                                val unselectFormatText = ZalleRioFormatter.getInstance().format(item.preText, zalleRioRes)
                                // Same formatting as the selected card, written to the unselected
                                // text view. A null resource leaves the previous text in place.
                                tvUnSelectZalleRio.text = unselectFormatText
                            }

                            ViewHelpers.hide(llUnSelectUnlock)
                            ViewHelpers.hide(llUnSelectLoading)
                            ViewHelpers.hide(llUnSelectApply)

                            // This unselected card gives 8 the same control as 4, like the selected card.
                            when (item.unlockState) {
                                null, 1 -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                                    ViewHelpers.show(llUnSelectUnlock)
                                }
                                2 -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                                    ViewHelpers.show(llUnSelectLoading)
                                    progressUnSelectText.text = res.getString(R.string.loading)
                                }
                                4, 8 -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                                    ViewHelpers.show(llUnSelectLoading)
                                    progressUnSelectText.text = res.getString(R.string.keyboards_downloading)
                                }
                                else -> {
                                    llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                                    ViewHelpers.show(llUnSelectApply)
                                }
                            }
                        }
                        // Like the other rows, the title comes from a fixed string resource and is
                        // set on every bind.
                        tvTitle.text = res.getText(R.string.zallerio)
                    }
                    // This row uses CoolFontClickListener and passes 1 as the first argument where
                    // the other two rows pass 0. It also receives the adapter and the item.
                    holder.itemView.setDebouncedClickListener(CoolFontClickListener(1, this, item))
                }
            }
        }
    }

    /**
     * Receives the layout id that getItemViewType returned and inflates that same layout. Each
     * branch looks up every view its binding needs before building it. A layout missing any of
     * them therefore fails here, naming the id, rather than later during bind. The root is cast to
     * ConstraintLayout, so a layout with another root type throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the parent's context, so the inflated views take the theme of
        // the screen that holds the list.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_theme_pack_unlock_wallpaper -> {
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself. The parent is still passed so that the layout params in the XML are
                // resolved against it.
                val view = inflater.inflate(R.layout.item_theme_pack_unlock_wallpaper, parent, false)
                // Both cards are looked up in every branch because onBindViewHolder toggles them
                // on each bind.
                val cardSelect = view.requireChild<CardView>(R.id.cardSelect)
                val cardUnSelect = view.requireChild<CardView>(R.id.cardUnSelect)
                val ivSelectHomeWall = view.requireChild<AppCompatImageView>(R.id.ivSelectHomeWall)
                val ivSelectLockWall = view.requireChild<AppCompatImageView>(R.id.ivSelectLockWall)
                val ivUnSelectHomeWall = view.requireChild<AppCompatImageView>(R.id.ivUnSelectHomeWall)
                val ivUnSelectLockWall = view.requireChild<AppCompatImageView>(R.id.ivUnSelectLockWall)
                val llSelectApply = view.requireChild<LinearLayout>(R.id.llSelectApply)
                // The control containers are FrameLayouts, and onBindViewHolder sets their
                // background by unlock state.
                val llSelectControl = view.requireChild<FrameLayout>(R.id.llSelectControl)
                val llSelectLoading = view.requireChild<LinearLayout>(R.id.llSelectLoading)
                val llSelectUnlock = view.requireChild<LinearLayout>(R.id.llSelectUnlock)
                val llUnSelectApply = view.requireChild<LinearLayout>(R.id.llUnSelectApply)
                val llUnSelectControl = view.requireChild<FrameLayout>(R.id.llUnSelectControl)
                val llUnSelectLoading = view.requireChild<LinearLayout>(R.id.llUnSelectLoading)
                val llUnSelectUnlock = view.requireChild<LinearLayout>(R.id.llUnSelectUnlock)
                // Only the loading states write these progress text views.
                val progressSelectText = view.requireChild<AppCompatTextView>(R.id.progressSelectText)
                val progressUnSelectText = view.requireChild<AppCompatTextView>(R.id.progressUnSelectText)
                val tvTitle = view.requireChild<AppCompatTextView>(R.id.tvTitle)
                // The arguments are positional, so their order must follow the binding's
                // constructor. Swapping two views of the same type, such as llSelectApply and
                // llSelectLoading, would still compile and show the wrong control for a state.
                WallpaperViewHolder(
                    WallpaperBinding(
                        view as ConstraintLayout,
                        cardSelect, cardUnSelect,
                        ivSelectHomeWall, ivSelectLockWall, ivUnSelectHomeWall, ivUnSelectLockWall,
                        llSelectApply, llSelectControl, llSelectLoading, llSelectUnlock,
                        llUnSelectApply, llUnSelectControl, llUnSelectLoading, llUnSelectUnlock,
                        progressSelectText, progressUnSelectText, tvTitle
                    )
                )
            }
            // Same steps as the wallpaper branch, with the two theme preview images in place of
            // the four wallpaper images.
            R.layout.item_theme_pack_unlock_keyboard -> {
                val view = inflater.inflate(R.layout.item_theme_pack_unlock_keyboard, parent, false)
                val cardSelect = view.requireChild<CardView>(R.id.cardSelect)
                val cardUnSelect = view.requireChild<CardView>(R.id.cardUnSelect)
                val imgSelectThemePreview = view.requireChild<AppCompatImageView>(R.id.imgSelectThemePreview)
                val imgUnSelectThemePreview = view.requireChild<AppCompatImageView>(R.id.imgUnSelectThemePreview)
                val llSelectApply = view.requireChild<LinearLayout>(R.id.llSelectApply)
                val llSelectControl = view.requireChild<FrameLayout>(R.id.llSelectControl)
                val llSelectLoading = view.requireChild<LinearLayout>(R.id.llSelectLoading)
                val llSelectUnlock = view.requireChild<LinearLayout>(R.id.llSelectUnlock)
                val llUnSelectApply = view.requireChild<LinearLayout>(R.id.llUnSelectApply)
                val llUnSelectControl = view.requireChild<FrameLayout>(R.id.llUnSelectControl)
                val llUnSelectLoading = view.requireChild<LinearLayout>(R.id.llUnSelectLoading)
                val llUnSelectUnlock = view.requireChild<LinearLayout>(R.id.llUnSelectUnlock)
                val progressSelectText = view.requireChild<AppCompatTextView>(R.id.progressSelectText)
                val progressUnSelectText = view.requireChild<AppCompatTextView>(R.id.progressUnSelectText)
                val tvTitle = view.requireChild<AppCompatTextView>(R.id.tvTitle)
                // Positional like the wallpaper binding: the two previews come right after the
                // cards, in select then unselect order.
                KeyboardViewHolder(
                    KeyboardBinding(
                        view as ConstraintLayout,
                        cardSelect, cardUnSelect,
                        imgSelectThemePreview, imgUnSelectThemePreview,
                        llSelectApply, llSelectControl, llSelectLoading, llSelectUnlock,
                        llUnSelectApply, llUnSelectControl, llUnSelectLoading, llUnSelectUnlock,
                        progressSelectText, progressUnSelectText, tvTitle
                    )
                )
            }

            else -> {
                // The binding gets no image views here. Its preview text lives in tvSelectZalleRio
                // and tvUnSelectZalleRio.
                val view = inflater.inflate(R.layout.item_theme_pack_unlock_zallerio, parent, false)
                // The cards and controls match the other two layouts by id, so the bind code for
                // all three rows uses the same names.
                val cardSelect = view.requireChild<CardView>(R.id.cardSelect)
                val cardUnSelect = view.requireChild<CardView>(R.id.cardUnSelect)
                // Both images must be present in the layout, though the binding does not keep them
                view.requireChild<AppCompatImageView>(R.id.ivSelectHomeWall)
                view.requireChild<AppCompatImageView>(R.id.ivUnSelectHomeWall)
                val llSelectApply = view.requireChild<LinearLayout>(R.id.llSelectApply)
                val llSelectControl = view.requireChild<FrameLayout>(R.id.llSelectControl)
                val llSelectLoading = view.requireChild<LinearLayout>(R.id.llSelectLoading)
                val llSelectUnlock = view.requireChild<LinearLayout>(R.id.llSelectUnlock)
                val llUnSelectApply = view.requireChild<LinearLayout>(R.id.llUnSelectApply)
                val llUnSelectControl = view.requireChild<FrameLayout>(R.id.llUnSelectControl)
                val llUnSelectLoading = view.requireChild<LinearLayout>(R.id.llUnSelectLoading)
                val llUnSelectUnlock = view.requireChild<LinearLayout>(R.id.llUnSelectUnlock)
                val progressSelectText = view.requireChild<AppCompatTextView>(R.id.progressSelectText)
                val progressUnSelectText = view.requireChild<AppCompatTextView>(R.id.progressUnSelectText)
                // This view and tvUnSelectZalleRio receive the formatted preview text in
                // onBindViewHolder.
                val tvSelectZalleRio = view.requireChild<AppCompatTextView>(R.id.tvSelectZalleRio)
                val tvTitle = view.requireChild<AppCompatTextView>(R.id.tvTitle)
                val tvUnSelectZalleRio = view.requireChild<AppCompatTextView>(R.id.tvUnSelectZalleRio)
                // The argument order here puts tvTitle between the two preview text views. It
                // follows the binding's constructor rather than the title-last order of the other
                // two bindings.
                ZalleRioViewHolder(
                    ZalleRioBinding(
                        view as ConstraintLayout,
                        cardSelect, cardUnSelect,
                        llSelectApply, llSelectControl, llSelectLoading, llSelectUnlock,
                        llUnSelectApply, llUnSelectControl, llUnSelectLoading, llUnSelectUnlock,
                        progressSelectText, progressUnSelectText,
                        tvSelectZalleRio, tvTitle, tvUnSelectZalleRio
                    )
                )
            }
        }
    }

    /** Finds a child view that the layout must contain, naming the missing id otherwise. */
    private fun <T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Holds the wallpaper binding. Its root becomes itemView, which is where onBindViewHolder sets
     * the click listener.
     */
    class WallpaperViewHolder(
        val binding: WallpaperBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the keyboard binding, with the binding's root as itemView. onBindViewHolder reaches
     * the views through binding.
     */
    class KeyboardViewHolder(
        val binding: KeyboardBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the zallerio binding. Its root is the itemView that receives the
     * CoolFontClickListener.
     */
    class ZalleRioViewHolder(
        val binding: ZalleRioBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
