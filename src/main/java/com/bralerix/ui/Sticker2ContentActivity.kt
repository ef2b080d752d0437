/*
 * Reads its extras lazily through stickerIntent and shows the pack's stickers in a four-column
 * grid. The pack state is set through Sticker2ContentUpdateHandler. Both the download and the add
 * button run save, which marks the pack as downloading and starts StickerManager.SaveGroupTask on
 * the thread pool with weak references back to this screen. The task reports back through
 * GroupCallback: onSuccess marks the pack added and passes the result intent to
 * Sticker2ContentResultHandler, and onError sets the state back to download and shows a message.
 */
package com.bralerix.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import app.callback.SwitchCallback
import app.common.click.StickerContentAdapter
import app.consent2.DispatchLambda
import com.bralerix.manager.StickerManager
import com.bralerix.model.Sticker2.StickerGroup
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import databinding.ActivitySticker2ContentBinding
import stickercontent.PackSaveState
import stickercontent.StickerIntent
import java.lang.ref.WeakReference

/**
 * A sticker pack's page, started for result (12288) with the pack as "group" and whether it is
 * already added as "contains". Adding the pack saves it into the keyboard and answers 32768 with
 * the pack as "group".
 */
class Sticker2ContentActivity : BaseActivity(), StickerManager.GroupCallback {

    lateinit var binding: ActivitySticker2ContentBinding

    @JvmField
    val stickerAdapter = StickerContentAdapter(this)

    /**
     * The lazy initializer builds this on first use; onCreate reads it right after setting the
     * content view and casts it to StickerIntent.
     */
    private val stickerIntent by lazy(MultiActionThunk(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySticker2ContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val extras = stickerIntent as StickerIntent
        val group = extras.group
        // Without a pack there is nothing to show, so the screen closes before any view is wired.
        if (group == null) {
            finish()
            return
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.adapter = stickerAdapter
        SwitchCallback(this, 2).invoke(group.name)
        DispatchLambda(this, 1).invoke(group.stickers)
        // A null "contains" counts as not added.
        handleUseFile(this, extras.contains)
        binding.downloadLayout.setOnClickListener { save(group) }
        binding.addLayout.setOnClickListener { save(group) }
    }

    /**
     * Handler 1 takes a PackSaveState and handler 0 takes a number: 0 here and 100 in onSuccess.
     */
    private fun save(group: StickerGroup) {
        val update = Sticker2ContentUpdateHandler(this, 1)
        update.invoke(PackSaveState.DOWNLOADING)
        Sticker2ContentUpdateHandler(this, 0).invoke(0)
        StickerManager.preloadImages(group)
        val task = StickerManager.SaveGroupTask()
        // The weak references do not keep this screen alive if it is gone before the task ends.
        task.contextRef = WeakReference(this)
        task.group = group
        task.listenerRef2 = WeakReference(this)
        // THREAD_POOL_EXECUTOR runs the save alongside other AsyncTasks instead of queueing it
        // behind them on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onSuccess(stickerGroup: StickerGroup?) {
        Sticker2ContentUpdateHandler(this, 0).invoke(100)
        Sticker2ContentUpdateHandler(this, 1).invoke(PackSaveState.ADDED)
        Sticker2ContentResultHandler(this, 1).invoke(Intent().putExtra("group", stickerGroup))
    }

    override fun onError() {
        Sticker2ContentUpdateHandler(this, 1).invoke(PackSaveState.DOWNLOAD)
        showMessage(R.string.sticker2_action_save_failed)
    }

    /** A long press shows the sticker's full image. */
    fun onStickerLongClick(position: Int, url: String?) {
        // A null, empty or blank url shows nothing; position is not used.
        if (url.isNullOrBlank()) return
        val image = ImageView(this)
        Glide.with(this).load(url).into(image)
        AlertDialog.Builder(this).setView(image).show()
    }

    companion object {
        /** Shows the pack as added when [useFile] is true, else offers its download. */
        @JvmStatic
        fun handleUseFile(activity: Sticker2ContentActivity, useFile: Boolean?): Any? {
            return Sticker2ContentUpdateHandler(activity, 1)
                .invoke(if (useFile == true) PackSaveState.ADDED else PackSaveState.DOWNLOAD)
        }
    }
}
