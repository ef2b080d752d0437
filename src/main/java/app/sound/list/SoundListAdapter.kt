/*
 * Feeds a RecyclerView with sound rows and native ad rows kept in one mutable item list, whose
 * layout resource doubles as the view type. setItems replaces the whole list, and onAdResult swaps
 * a single ad row in place. Binding a sound row picks its preview image by sound type and marks it
 * selected when its name or package equals currentSoundPkg. updateCurrentSound reads the stored
 * key sound into currentSoundPkg, so it has to run before rows are bound for the selection mark to
 * be current.
 */
package app.sound.list

import app.soundlist.AdBaseModel
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ContextHolder
import app.analytics2.ThemeManager
import app.download.AppEventHandler
import app.tracking.KeyboardPrefs
import app.ui.WrapperHolder
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.sound.model.SoundItem
import com.bralerix.ui.MultiClickListener
import com.bralerix.widget.RatioCardView
import com.bralerix.widget.RatioImageView
import ui.binding2.WallpaperItemBinding
import viewholder.list.NativeAdViewHolder
import viewholder.wallpaper.WallpaperViewHolder

@SuppressLint("NotifyDataSetChanged")
class SoundListAdapter(activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row; onAdResult and other holders of the adapter replace entries in
     * it directly.
     */
    val items = ArrayList<Item>()
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    var clickListener: WrapperHolder? = null
    var adRequestListener: AppEventHandler? = null
    /**
     * Name or package of the active key sound, compared against both fields of each sound when
     * binding.
     */
    var currentSoundPkg = ""

    override fun getItemCount(): Int {
        return items.size
    }

    /** Shows [list] in place of the current rows. */
    fun setItems(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Puts a loaded ad into the ad row it was requested for; a row outside the list is ignored. */
    fun onAdResult(result: AdBaseModel?) {
        // The result destructures into a row position and its ad; a null result changes nothing.
        val (position, ad) = result ?: return
        if (position in items.indices) {
            items[position] = NativeAdItem(ad)
            notifyItemChanged(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The returned layout id is also what onCreateViewHolder receives, so it must stay one of
        // these two layouts.
        return when (items.getOrNull(position)) {
            is NativeAdItem -> {
                R.layout.native_ad_item
            }
            else -> {
                R.layout.item_sound_view
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position) ?: return
        if (holder is NativeAdViewHolder && item is NativeAdItem) {
            holder.bind(item)
            // While the row still holds no ad, every bind of it reports its position to
            // adRequestListener again.
            if (item.ad == null) {
                adRequestListener?.onPositionSelected(position)
            }
        } else if (holder is WallpaperViewHolder && item is SoundItem) {
            val binding = holder.binding
            val sound = item.sound
            var context = binding.root.context
            // Sounds of type 3 come from an installed package; its label is used as the name
            if (sound.type == 3) {
                val pm: PackageManager = context.packageManager
                try {
                    val ai = pm.getApplicationInfo(sound.pkgName, 0)
                    // A label that is not a String, such as a styled CharSequence, leaves the name
                    // empty, and a lookup failure keeps the old name.
                    sound.name = (pm.getApplicationLabel(ai) as? String) ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            when (sound.type) {
                4 -> {
                    // Type 4 shows the current theme's icon, or the app icon when there is none,
                    // and shows the super theme badge.
                    val drawable: Drawable? = ThemeManager.BelteTra.instance.currentTheme?.icon
                    if (drawable == null) {
                        binding.imageView.setImageResource(R.drawable.ic_icon)
                    } else {
                        binding.imageView.setImageDrawable(drawable)
                    }

                    binding.soundSuperThemeIcon.visibility = View.VISIBLE
                }
                5 -> {
                    // Type 5 loads its preview with Glide, showing white while loading and on
                    // failure.
                    Glide.with(context)
                        .load(sound.preview)
                        .placeholder(R.color.white)
                        .error(R.color.white)
                        .into(binding.imageView)
                    binding.soundSuperThemeIcon.visibility = View.GONE
                }
                else -> {
                    var drawId: Int
                    if (sound.type == 3) {
                        try {
                            // Type 3 previews come from the "ic_preview" drawable inside the other
                            // package, so the context is switched to that package.
                            context = binding.imageView.context.createPackageContext(sound.pkgName, Context.CONTEXT_IGNORE_SECURITY)
                            drawId = context.resources.getIdentifier("ic_preview", "drawable", sound.pkgName)
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            drawId = 0
                        }
                    } else {
                        // Other types look up sound.icon by name among this app's drawables, which
                        // yields 0 when no such drawable exists.
                        drawId = context.resources.getIdentifier(
                            sound.icon, "drawable", context.packageName
                        )
                    }
                    if (drawId == 0) {
                        // The context is reset because it may still point at another package,
                        // where the fallback drawable id would not resolve.
                        context = binding.imageView.context
                        drawId = R.drawable.sound_item_img
                    }
                    try {
                        binding.imageView.setImageDrawable(ContextCompat.getDrawable(
                            context, drawId))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        binding.imageView.setImageResource(R.drawable.sound_item_img)
                    }
                    binding.soundSuperThemeIcon.visibility = View.GONE
                }
            }

            // Since && binds before ||, a row is selected when either its non-empty name or its
            // non-empty package equals currentSoundPkg; with currentSoundPkg "Default", a sound
            // named "Default" is selected.
            binding.selected.isVisible = !sound.name.isNullOrEmpty() &&
                    currentSoundPkg == sound.name ||
                    !sound.pkgName.isNullOrEmpty() &&
                    currentSoundPkg == sound.pkgName
            holder.itemView.setOnClickListener(
                MultiClickListener(
                    5,
                    this,
                    item
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Ad rows use their own holder; every other view type inflates a sound row.
        if (viewType == R.layout.native_ad_item) {
            return NativeAdViewHolder.Factory.create(inflater, parent)
        }
        val view = inflater.inflate(R.layout.item_sound_view, parent, false)
        // The row's root must be a RatioCardView for the binding to be built.
        val root = view as RatioCardView
        // missingId always names the next child being checked, so the exception reports the first
        // one that is missing.
        var missingId = R.id.imageView
        val imageView = ViewBindings.findChildViewById<RatioImageView>(view, R.id.imageView)
        if (imageView != null) {
            missingId = R.id.selected
            val selected = ViewBindings.findChildViewById<FrameLayout>(view, R.id.selected)
            if (selected != null) {
                missingId = R.id.soundSuperThemeIcon
                val superThemeIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.soundSuperThemeIcon)
                if (superThemeIcon != null) {
                    return WallpaperViewHolder(WallpaperItemBinding(root, imageView, selected, superThemeIcon))
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The selected sound is read from preferences with "Sound Off" as the default; if isNeedNotify
     * is false, only currentSoundPkg changes and visible rows keep their old mark until they are
     * rebound.
     */
    fun updateCurrentSound(isNeedNotify: Boolean) {
        val sounds = arrayOf("Sound Off", "Default")
        val theme = ThemeManager.BelteTra.instance.currentTheme
        ContextHolder.getInstance().context
        var soundName = KeyboardPrefs.getKeySoundName(sounds[0])

        // The theme sound only applies to an animated current theme. Otherwise "Default", the
        // sound that then plays, is both marked as selected and stored for the next read.
        if ((theme == null || !theme.isAnimated) && "Theme.Sound" == soundName) {
            soundName = sounds[1]
            ContextHolder.getInstance().context
            KeyboardPrefs.setKeySoundName("Default")
        }
        currentSoundPkg = soundName
        if (isNeedNotify) {
            notifyDataSetChanged()
        }
    }
}
