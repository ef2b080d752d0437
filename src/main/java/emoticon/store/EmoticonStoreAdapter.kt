/*
 * A RecyclerView adapter for the emoticon store that shows each EmoticonEntity with its title, a
 * rounded thumbnail and an add button. Callers fill the public emoticons list and then call
 * refreshEmoticonTypes, which reads EmoticonStore to set each entity's type and redraws every row.
 * When rows are bound, type 1 gives the added label and background, and any other value gives the
 * add label. Tapping a row, or the add button of an entity whose type is not 1, opens
 * EmoticonContentActivity with the entity and a TrackSpec in the Intent.
 */
package emoticon.store

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ContextHolder
import app.emoticon.EmoticonStore
import app.emoticon2.ToolViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.ikeyboard.theme.silver.pink.minny.R
import com.mbridge.msdk.video.bt.a.d
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.widget.AutoMoreRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.util.Locale
import tracking2.putTrackSpec
import ui.helpers.RoundedCornersTransform

class EmoticonStoreAdapter(val activity: FragmentActivity) : AutoMoreRecyclerView.Adapter() {

    /**
     * Callers change this list directly; the adapter sees the change only after
     * refreshEmoticonTypes or a notify call.
     */
    @JvmField
    val emoticons: ArrayList<EmoticonEntity> = ArrayList()
    /**
     * Both labels are read once, when the adapter is built, from the context held by
     * ContextHolder.
     */
    val addLabel: String = ContextHolder.instance.context.getString(R.string.add)
    val addedLabel: String = ContextHolder.instance.context.getString(R.string.action_added_title)

    override fun getDataItemCount(): Int = emoticons.size

    override fun onBindDataViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {

        // The entity is captured here, so the click listeners below keep the object that was
        // bound, even if the list changes later.
        if (emoticons != null && position <= emoticons.size) {
            val emoticonEntity: EmoticonEntity = emoticons[position]
            val viewHolder =
                holder as ToolViewHolder
            viewHolder.titleView.text = emoticonEntity.title

            // Built-in entries load a resource id and others load imgUrl, with the same
            // placeholder, error colour and crop-then-round transform.
            if (emoticonEntity.isResData) {
                Glide.with(activity as Context).load(emoticonEntity.resId)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(
                        RequestOptions()
                            .transform(
                                MultiTransformation(CenterCrop(), RoundedCornersTransform(d.getScaledSize(4f)))
                            )
                    )
                    .into(viewHolder.iconView)
            } else {
                Glide.with(activity as Context)
                    .load(emoticonEntity.imgUrl)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(
                        RequestOptions()
                            .transform(
                                MultiTransformation(CenterCrop(), RoundedCornersTransform(d.getScaledSize(4f)))
                            )
                    )
                    .into(viewHolder.iconView)
            }

            // Type 1 shows the added label and background; every other type value shows the add
            // label.
            if (emoticonEntity.type == 1) {
                viewHolder.addView.text = addedLabel
                viewHolder.addView.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg)
            } else {
                viewHolder.addView.text = addLabel
                viewHolder.addView.setBackgroundDrawable(
                    activity.resources
                        .getDrawable(R.drawable.sticker2_store_add_btn_bg)
                )
            }
            // For an entity that is already added, the button does nothing; otherwise it does the
            // same as a tap on the row.
            viewHolder.addView.setOnClickListener {
                if (emoticonEntity.type == 1) return@setOnClickListener
                val trackSpec = TrackSpec()
                trackSpec.pageName = "customize_page_Text Face"
                val intent = Intent(activity, EmoticonContentActivity::class.java)
                // This putExtra overload needs EmoticonEntity to be Parcelable or Serializable.
                intent.putExtra("key_emoticon", emoticonEntity)
                putTrackSpec(intent, trackSpec)
                activity.startActivity(intent)
            }
            viewHolder.itemView.setOnClickListener {
                val trackSpec = TrackSpec()
                trackSpec.pageName = "customize_page_Text Face"
                val intent = Intent(activity, EmoticonContentActivity::class.java)
                intent.putExtra("key_emoticon", emoticonEntity)
                putTrackSpec(intent, trackSpec)
                activity.startActivity(intent)
            }

        }
    }

    /**
     * viewType is ignored, so every data row uses the same layout and ToolViewHolder.
     */
    override fun onCreateViewHolder(
        viewType: Int, layoutInflater: LayoutInflater, parent: ViewGroup
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        val view: View =
            layoutInflater.inflate(R.layout.sticker_store_emoticon, parent, false)
        return ToolViewHolder(view)
    }

    /**
     * Brings each entity's type into line with EmoticonStore before the list is redrawn.
     */
    fun refreshEmoticonTypes() {
        if (!emoticons.isNullOrEmpty()) {
            for (emoticonEntity in emoticons) {
                if (!emoticonEntity.isResData) {
                    val entity =
                        EmoticonStore.loadEmoticon(emoticonEntity.title)
                    if (entity != null) {
                        emoticonEntity.type = entity.type
                    } else {
                        emoticonEntity.type = 0
                    }
                } else {
                    // The key list is loaded again for each built-in entity; if it is null or
                    // empty, the type is left as it was.
                    val emoticonKeyList = EmoticonStore.loadKeys(true)
                    if (!emoticonKeyList.isNullOrEmpty()) {
                        // The title is uppercased in the default locale before the lookup, so
                        // "smile" is matched as "SMILE"; a match sets type 0 and no match sets
                        // type 1.
                        if (emoticonKeyList.contains(emoticonEntity.title.uppercase(Locale.getDefault()))) {
                            emoticonEntity.type = 0
                        } else {
                            emoticonEntity.type = 1
                        }
                    }
                }
            }
        }

        // Runs even when the list is empty, so every visible row is redrawn.
        notifyDataSetChanged()
    }
}
