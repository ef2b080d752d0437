/*
 * Shows the result page for a wallpaper that was set. start builds the intent, and onCreate reads
 * the wallpaper back from it, wires the close button, sets up a two-column grid fed by
 * WallpaperAdapter and queues work on that grid. updateResultView loads the stored wallpaper's
 * thumbnail into the result image, and goToCompleteScreen ends the page. When no wallpaper came in
 * the intent, the result image stays empty.
 */
package com.bralerix.ui.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickDispatcher
import app.ui.DispatchRunnable
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.ui.BaseActivity
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * Shown after a wallpaper is set: the wallpaper that was set ("extra_wallpaper") and a close
 * button. [wallpaperAdapter] lists the wallpapers shown with it.
 */
class WallpaperResultActivity : BaseActivity() {

    /** Wallpapers shown under the result: thumbnail and title. */
    class WallpaperAdapter : RecyclerView.Adapter<WallpaperAdapter.Holder>() {
        /**
         * Filled from outside; editing this list alone does not refresh the grid, so a notify call
         * on the adapter must follow.
         */
        @JvmField
        val items = ArrayList<Wallpaper>()

        class Holder(view: android.view.View) : RecyclerView.ViewHolder(view) {
            // Both ids must be present in item_theme_thumb, or creating a holder throws.
            val image: ImageView = view.findViewById<ImageView>(R.id.theme_thumb_cover)!!
            val title: TextView = view.findViewById<TextView>(R.id.theme_thumb_name)!!
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_theme_thumb, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val wallpaper = items[position]
            holder.title.text = wallpaper.title
            // Glide ties the load to the image view, so a recycled holder drops its earlier
            // request before the new thumbnail loads.
            Glide.with(holder.image).load(wallpaper.thumbUrl).into(holder.image)
        }
    }

    val wallpaperAdapter = WallpaperAdapter()
    private var wallpaper: Wallpaper? = null

    override fun getPageName(): String = "wallpaper_result"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper_result)
        @Suppress("DEPRECATION")
        wallpaper = intent.getParcelableExtra(EXTRA_WALLPAPER)
        findViewById<android.view.View>(R.id.result_close)!!.setOnClickListener(ClickDispatcher(this, 2))
        val list = findViewById<RecyclerView>(R.id.result_list)!!
        list.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 2)
        list.adapter = wallpaperAdapter
        // The runnable runs later through the list's message queue, not within onCreate.
        list.post(DispatchRunnable(this, 11))
    }

    /** Shows the wallpaper that was set. */
    fun updateResultView() {
        // Does nothing when the layout has no result image or when no wallpaper came in the
        // intent.
        val image = findViewById<ImageView>(R.id.result_image) ?: return
        wallpaper?.let { Glide.with(image).load(it.thumbUrl).into(image) }
    }

    /** The result is seen: back to the screen the user came from. */
    fun goToCompleteScreen() {
        finish()
    }

    companion object {
        const val EXTRA_WALLPAPER = "extra_wallpaper"

        @JvmStatic
        fun start(context: Context, wallpaper: Wallpaper?) {
            val intent = Intent(context, WallpaperResultActivity::class.java)
            if (wallpaper != null) intent.putExtra(EXTRA_WALLPAPER, wallpaper)
            // A context that is not an Activity has no task to join, and starting an activity from
            // it without this flag throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
