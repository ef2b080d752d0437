/*
 * Keeps the picked picture uris in selectedImageUris, the same list object the adapter uses as its
 * items, so the grid shows one add cell followed by one cell per picture. A click on the add cell
 * goes to StickerAlbumClickListener. The album's result replaces the whole list in
 * onActivityResult, and the grid and the Next button are then refreshed. Next passes the list as
 * it is at that moment to Sticker2UploadStickerActivity.
 */
package com.bralerix.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.widget.RatioImageView
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * Makes a sticker pack from the user's pictures: the first cell opens the album to pick them,
 * each picked picture can be removed again, and "Next" goes on to upload them.
 */
class Sticker2CreateStickerActivity : BaseActivity() {

    /** The picked pictures and, first, the cell that opens the album. */
    class StickerAdapter(@JvmField val activity: Sticker2CreateStickerActivity) : RecyclerView.Adapter<CreateStickerItem>() {
        @JvmField
        var items: ArrayList<String> = ArrayList()

        /**
         * One cell more than there are pictures, for the add cell; for example, 3 pictures give 4
         * cells, with picture i at position i+1.
         */
        override fun getItemCount(): Int = items.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreateStickerItem =
            CreateStickerItem(LayoutInflater.from(parent.context).inflate(R.layout.item_create_sticker, parent, false), this)

        override fun onBindViewHolder(holder: CreateStickerItem, position: Int) {
            // The placeholder is loaded on every bind but is used only for picture cells.
            val placeholder = ContextCompat.getDrawable(activity, R.drawable.sticker_create_placeholder)
            if (position == 0) {
                // A recycled holder may have shown a picture, so its uri is cleared, and null
                // marks the add cell.
                holder.uri = null
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.sticker_create_add))
                holder.removeView.visibility = View.GONE
                holder.itemView.setOnClickListener(StickerAlbumClickListener(holder))
            } else {
                // position - 1 maps a cell back to its item, skipping the add cell.
                holder.uri = items[position - 1]
                holder.removeView.visibility = View.VISIBLE
                holder.removeView.setOnClickListener(RemoveStickerClickListener(holder))
                // Clears an album listener left over from when this holder was the add cell.
                holder.itemView.setOnClickListener(null)
                // The picture is loaded by StickerImageLoader, with the placeholder, once the view
                // reports a size change.
                holder.imageView.setSizeChangedListener(StickerImageLoader(holder, placeholder))
            }
        }
    }

    /** One cell: a picture (by its uri) and its remove button. */
    class CreateStickerItem(view: View, @JvmField val adapter: StickerAdapter) : RecyclerView.ViewHolder(view) {
        /**
         * Null for the add cell; otherwise the uri of the picture this cell shows.
         */
        @JvmField
        var uri: String? = null

        @JvmField
        val imageView: RatioImageView = view.findViewById<RatioImageView>(R.id.create_sticker_image)!!

        @JvmField
        val removeView: ImageView = view.findViewById<ImageView>(R.id.create_sticker_remove)!!
    }

    /**
     * adapter.items points to this same list, so changes made here appear after
     * notifyDataSetChanged.
     */
    @JvmField
    var selectedImageUris: ArrayList<String> = ArrayList()

    lateinit var adapter: StickerAdapter
    private lateinit var nextButton: Button

    override fun getPageName(): String = "sticker_create"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_sticker)
        adapter = StickerAdapter(this)
        adapter.items = selectedImageUris
        val list = findViewById<RecyclerView>(R.id.create_sticker_list)!!
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        findViewById<View>(R.id.create_sticker_back)!!.setOnClickListener { finish() }
        nextButton = findViewById<Button>(R.id.create_sticker_next)!!
        // Sends the list as it is at the moment of the click.
        nextButton.setOnClickListener {
            startActivity(
                Intent(this, Sticker2UploadStickerActivity::class.java)
                    .putStringArrayListExtra(Sticker2UploadStickerActivity.EXTRA_IMAGE_PATHS, selectedImageUris),
            )
        }
        updateViews()
    }

    /** "Next" is enabled once a picture is picked. */
    fun updateViews() {
        // With zero pictures only the add cell is shown and Next stays disabled.
        nextButton.isEnabled = selectedImageUris.isNotEmpty()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only album results with RESULT_OK count, and a missing list leaves the current picks
        // unchanged.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            val uris = data?.getStringArrayListExtra("selected_image_uris") ?: return
            // The album returns the full selection, so the old list is replaced rather than added
            // to; clear and addAll keep the object that the adapter holds.
            selectedImageUris.clear()
            selectedImageUris.addAll(uris)
            adapter.items = selectedImageUris
            adapter.notifyDataSetChanged()
            updateViews()
        }
    }

    companion object {
        /**
         * The request code that onActivityResult checks to accept an album result.
         */
        private const val REQUEST_ALBUM = 3000

        @JvmField
        var sRequestCode = 2000
    }
}
