/*
 * Lets the user tick device pictures in a three-column grid and returns the ticked file paths.
 * `selected` starts from the "selected_image_uris" extra, checkbox changes edit it, and Done sends
 * the whole list back under the same extra. Pictures load from MediaStore only when read-storage
 * permission is already held. Otherwise an explaining dialog shows, and its dismiss goes to
 * AlbumPermissionDismissListener; a later grant under request code 100 loads them. loadImages
 * fills `images` newest first, and AlbumAdapter binds each cell's checkbox to `selected`.
 */
package com.bralerix.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.widget.RatioImageView
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * Picks pictures from the device's images for a sticker pack. The pictures chosen before come in
 * the "selected_image_uris" extra and go back, changed, under the same name.
 */
class Sticker2SelectAlbumActivity : BaseActivity() {

    /** A picture on the device. */
    class AlbumImage(@JvmField val uri: String)

    /** One cell: the picture and whether it is chosen. */
    class AlbumItem(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Replaced on every bind with the picture at the cell's current position, so it follows
         * the holder as it is recycled.
         */
        @JvmField
        var image: AlbumImage = AlbumImage("")

        @JvmField
        val imageView: RatioImageView = view.findViewById<RatioImageView>(R.id.album_image)!!

        @JvmField
        val checkView: CheckBox = view.findViewById<CheckBox>(R.id.album_check)!!
    }

    /**
     * Pictures in query order; an adapter position indexes straight into this list.
     */
    private val images = ArrayList<AlbumImage>()
    /**
     * Chosen paths in the order they were ticked; unticking removes a path by value.
     */
    private val selected = ArrayList<String>()
    /**
     * Reads `images` and `selected` directly, so both must be changed before it is notified.
     */
    private val adapter = AlbumAdapter()

    override fun getPageName(): String = "sticker_select_album"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_album)
        // Appends the earlier choice; with no extra the selection starts empty.
        intent.getStringArrayListExtra("selected_image_uris")?.let { selected.addAll(it) }
        val list = findViewById<RecyclerView>(R.id.album_list)!!
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        findViewById<View>(R.id.album_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.album_done)!!.setOnClickListener {
            // Sends the whole list back, including paths from the extra that the query may not
            // have returned.
            setResult(RESULT_OK, Intent().putStringArrayListExtra("selected_image_uris", selected))
            finish()
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages()
        } else {
            AlertDialog.Builder(this)
                .setMessage(R.string.album_permission_content)
                .setPositiveButton(R.string.base_ok, null)
                .setOnDismissListener(AlbumPermissionDismissListener(this))
                .show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and only for request code 100.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages()
        }
    }

    private fun loadImages() {
        // Cleared so that a second load, for example after permission is granted, does not list
        // pictures twice.
        images.clear()
        // The pictures' file paths: the upload sends the files at these paths (Sticker2UploadClickListener).
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // DATE_ADDED DESC puts the newest pictures first; a null cursor leaves the list empty, and
        // `use` closes the cursor.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC",
        )?.use { cursor ->
            val path = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) {
                images.add(AlbumImage(cursor.getString(path)))
            }
        }
        // A full refresh, because the whole list was rebuilt.
        adapter.notifyDataSetChanged()
    }

    private inner class AlbumAdapter : RecyclerView.Adapter<AlbumItem>() {
        override fun getItemCount(): Int = images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumItem =
            AlbumItem(LayoutInflater.from(parent.context).inflate(R.layout.item_album_image, parent, false))

        override fun onBindViewHolder(holder: AlbumItem, position: Int) {
            val image = images[position]
            holder.image = image
            // The old listener is removed first because it captured the previous picture. Suppose
            // a cell moves from a ticked picture A to an unticked B: setting isChecked to false
            // would fire A's listener and drop A from `selected`.
            holder.checkView.setOnCheckedChangeListener(null)
            holder.checkView.isChecked = image.uri in selected
            // Ticking adds this cell's path and unticking removes it.
            holder.checkView.setOnCheckedChangeListener { _, checked ->
                if (checked) selected.add(image.uri) else selected.remove(image.uri)
            }
            // Loading waits until the view reports its size; the placeholder drawable is handed to
            // the loader.
            holder.imageView.setSizeChangedListener(
                AlbumImageLoader(holder, ContextCompat.getDrawable(this@Sticker2SelectAlbumActivity, R.drawable.sticker_create_placeholder)),
            )
        }
    }
}
