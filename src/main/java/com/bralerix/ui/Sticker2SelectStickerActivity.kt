/*
 * Shows every plain file in the "sticker_dir" folder in a three-column grid. Tapping one ends the
 * activity with RESULT_OK and that file's absolute path as "sticker_path". It reuses the album
 * layouts with the Done button and checkboxes hidden. Files are listed only when read-storage
 * permission is already held. Otherwise a dialog shows, its dismiss goes to
 * StoragePermissionDismissListener, and a grant with request code 100 loads them. load fills
 * `stickers` and refreshes the adapter that onCreate attached to the list.
 */
package com.bralerix.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.widget.RatioImageView
import com.ikeyboard.theme.silver.pink.minny.R
import java.io.File

/**
 * Picks one sticker image from the folder named by the "sticker_dir" extra; the chosen file's
 * path goes back as "sticker_path".
 */
class Sticker2SelectStickerActivity : BaseActivity() {

    /** A sticker image file. */
    class StickerFile(@JvmField val path: String)

    /** One cell of the grid. */
    class StickerSelectAdapter(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Replaced on every bind with the file at the cell's position.
         */
        @JvmField
        var sticker: StickerFile = StickerFile("")

        @JvmField
        val imageView: RatioImageView = view.findViewById<RatioImageView>(R.id.album_image)!!
    }

    /**
     * Files in the order listFiles returns them, which is not sorted; an adapter position indexes
     * into this list.
     */
    private val stickers = ArrayList<StickerFile>()

    override fun getPageName(): String = "sticker_select_sticker"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_album)
        // Hidden because a choice is made by a single tap.
        findViewById<View>(R.id.album_done)!!.visibility = View.GONE
        findViewById<View>(R.id.album_back)!!.setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.album_list)!!
        list.layoutManager = GridLayoutManager(this, 3)
        // The adapter lives only on the list; load reaches it through `list.adapter`.
        list.adapter = Adapter()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            load(list)
        } else {
            AlertDialog.Builder(this)
                .setMessage(R.string.album_permission_content)
                .setPositiveButton(R.string.base_ok, null)
                .setOnDismissListener(StoragePermissionDismissListener(this))
                .show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The list is looked up again because it is not kept in a field.
            load(findViewById<RecyclerView>(R.id.album_list)!!)
        }
    }

    private fun load(list: RecyclerView) {
        // Cleared so a repeated load does not add files twice.
        stickers.clear()
        // A missing extra gives a null folder, and listFiles returns null when the path is not a
        // readable directory; either way the grid stays empty.
        val dir = intent.getStringExtra("sticker_dir")?.let { File(it) }
        // Subfolders are skipped; only plain files become stickers.
        dir?.listFiles()?.filter { it.isFile }?.forEach { stickers.add(StickerFile(it.absolutePath)) }
        list.adapter?.notifyDataSetChanged()
    }

    private inner class Adapter : RecyclerView.Adapter<StickerSelectAdapter>() {
        override fun getItemCount(): Int = stickers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerSelectAdapter {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_image, parent, false)
            // The checkbox is hidden on each new view; the holder does not keep a reference to it.
            view.findViewById<View>(R.id.album_check)!!.visibility = View.GONE
            return StickerSelectAdapter(view)
        }

        override fun onBindViewHolder(holder: StickerSelectAdapter, position: Int) {
            val sticker = stickers[position]
            holder.sticker = sticker
            // Set on every bind so that a recycled cell returns its current file; Back finishes
            // without a result.
            holder.itemView.setOnClickListener {
                setResult(RESULT_OK, Intent().putExtra("sticker_path", sticker.path))
                finish()
            }
            // Image loading waits for the view's size, with the placeholder shown meanwhile.
            holder.imageView.setSizeChangedListener(
                StickerSelectImageLoader(holder, ContextCompat.getDrawable(this@Sticker2SelectStickerActivity, R.drawable.sticker_create_placeholder)),
            )
        }
    }
}
