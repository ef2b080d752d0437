/*
 * Builds the sticker panel's group list as soon as the repository is constructed. A main-scope
 * coroutine starts the remote fetch and the local load, with the local load on the IO dispatcher,
 * so both run at once. It waits for both and passes one merged list to the listener. For local
 * keys a, b and remote keys b, c, the list is the "-1" group, then a, b, c.
 */
package sticker.repository

import app.ContextHolder
import app.net.headers.StickerRepository as HeadersStickerRepository
import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout
import com.bralerix.manager.StickerManager
import com.bralerix.model.Sticker2
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StickerKbRepository(layout: Sticker2ContainerLayout) {

    @JvmField
    var listener: WeakReference<ResultListener>? = WeakReference(layout)
    private val defaultGroup: Sticker2.StickerGroup = Sticker2.StickerGroup().apply {
        this.key = "-1"
    }
    /**
     * Exposed so callers can cancel the load; if it is cancelled before it finishes, the listener
     * is never called.
     */
    @JvmField
    val job = MainScope().launch {
        val deferredGroups = async { HeadersStickerRepository.fetchStickerList(0) }
        val deferredLocalGroups = async {
            withContext(Dispatchers.IO) {
                ArrayList<Sticker2.StickerGroup>().apply {
                    addAll(StickerManager.getInstance().loadAll(ContextHolder.getInstance().getContext()))
                }
            }
        }
        val localGroups = deferredLocalGroups.await()
        val groups = deferredGroups.await()
        // The manager gets only the local groups; the "-1" group and the remote groups never reach
        // it.
        StickerManager.getInstance().replaceGroups(localGroups)
        //  将 默认分组插入到第一个
        val results = ArrayList<Any>().apply {
            add(0, defaultGroup)
            addAll(localGroups)
        }
        // localGroup可能和远程的group重复，方法：在远端group过滤掉已经有本地的数据
        //  defaultGroup不参与过滤
        groups.filter { group ->
            !localGroups.any { group.key == it.key }
        }.let(results::addAll)

        // 将结果返回给ui层处理
        listener?.get()?.onResult(results)
    }

    interface ResultListener {
        fun onResult(list: ArrayList<Any>)
    }
}
