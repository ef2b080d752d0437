/*
 * Builds the emoji keyboard's category lists from string-array resources on a background handler,
 * then hands them to a listener on the main handler. load sets up both handlers and queues the
 * first build. loadEmojiCategories fills one list per category through addCategory, puts a recents
 * list rebuilt from saved keys in front, and makes one FunCategoryModel per category. addRecent
 * keeps up to 28 recent items in memory and saves them one second after the latest change. load
 * must run before reload or addRecent, because both use the handlers it assigns.
 */
package app.tracking

import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.ContextHolder
import app.emoji.EmojiPopup
import app.emoji.EmojiText
import app.emoji.FunSettingItem
import app.services.ServiceManager
import app.services.ServiceManager.MessageHandler
import app.services.ServiceType
import app.sticker3.Key
import codec.ArrayMatcher
import com.android.inputmethod.latin.LatinIME
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.utils.app.AppConstants
import com.bralerix.utils.app.ErrorReporter
import com.bralerix.utils.app.PreferenceUtils
import java.lang.ref.WeakReference
import java.util.ArrayDeque

class EmojiKeyboardLoader : ServiceLifecycle {
    /**
     * One item list per category with recents first; index i here lines up with categorySizes[i]
     * and categoryStarts[i].
     */
    val categoryEmojis = ArrayList<Any>()
    /**
     * Newest first and capped at 28; changed only inside synchronized(this) blocks.
     */
    val recentEmojis = ArrayDeque<FunSettingItem>()

    /**
     * Item count of each category, including the trailing marker item that addCategory appends.
     */
    val categorySizes = ArrayList<Any>()
    /**
     * Holds category ids, which index emojiCategoryResIds, with 0 for recents.
     */
    val categoryStarts = ArrayList<Any>()

    @JvmField
    val categoryEmojiMap = HashMap<String, List<FunSettingItem>>()

    /**
     * Set true after a full build; load and reload(true) clear it so the next build reparses the
     * resources.
     */
    var loaded = false

    /**
     * Whether the glyph paint can draw the sequence tested in load; used as the colored flag only
     * when no settings service is present.
     */
    var supportsFamilyEmoji: Boolean = false

    private lateinit var backgroundHandler: MessageHandler
    private lateinit var recentsHandler: RecentHandler

    /**
     * The loader holds the listener only weakly, so if it has been collected the finish notice is
     * dropped.
     */
    @JvmField
    var listenerRef: WeakReference<OnLoadFinishListener>? = null

    @JvmField
    var categoryModels = ArrayList<FunCategoryModel>()
    var categoryMap: LinkedHashMap<*, *>? = null

    interface OnLoadFinishListener {
        fun onLoadFinish(categories: List<FunCategoryModel>, emojiMap: Map<String, List<FunSettingItem>>)
    }

    /**
     * Runs on the background looper and handles only message 11, whose obj is a copy of the
     * recents deque.
     */
    private class RecentHandler(backgroundHandlerLooper: Looper) : Handler(backgroundHandlerLooper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Persists the recent emoji keys
                11 -> {
                    // Each entry is saved as its outputText when that is set, otherwise as its
                    // integer code; null entries are skipped and the list is encoded into one
                    // preference string.
                    val value = msg.obj as ArrayDeque<Key>
                    val stringList = ArrayList<Any?>()
                    value.forEach {
                        if (it == null) return@forEach
                        if (it.outputText != null) {
                            stringList.add(it.outputText)
                            return@forEach
                        }
                        stringList.add(it.code)
                    }
                    PreferenceUtils.putString(
                        "emoji_recent_keys",
                        ArrayMatcher.encode(stringList)
                    )
                }
            }
        }
    }

    /**
     * Reads the models and map when it runs on the main handler, not when it is posted.
     */
    private class LoadFinishRunnable(val loader: EmojiKeyboardLoader) : Runnable {
        override fun run() {
            val listener = loader.listenerRef?.get()
            listener?.onLoadFinish(loader.categoryModels, loader.categoryEmojiMap)
        }
    }

    /**
     * With force the lists are rebuilt from resources; without it, the cached lists are reused
     * unless nothing was loaded yet and only the models are rebuilt.
     */
    fun reload(force: Boolean) {
        if (force) loaded = false
        backgroundHandler.post(
            object : Runnable {
                override fun run() {
                    loadEmojiCategories(this@EmojiKeyboardLoader, force)
                }
            }
        )
    }

    /**
     * Moves the item to the front of the recents and schedules a save.
     */
    fun addRecent(item: FunSettingItem) {
        synchronized(this) {
            recentEmojis.apply {
                // Removes every equal copy, so the item appears only once after addFirst.
                while (remove(item)) {

                }
                addFirst(item)
                // For example, a full deque of 28 grows to 29 with a new item and the oldest is
                // dropped.
                while (size > 28) {
                    removeLast()
                }
                // Any pending save is cancelled, so a burst of adds produces one write 1000 ms
                // after the last add.
                recentsHandler.removeMessages(11)
                val msg = Message.obtain()
                msg.what = 11
                // A copy is sent so the background thread never reads the deque while this method
                // changes it.
                msg.obj = ArrayDeque(recentEmojis)
                recentsHandler.sendMessageDelayed(msg, 1000)
            }
        }
    }

    override fun load() {
        loaded = false
        supportsFamilyEmoji = AppConstants.glyphPaint.hasGlyph("\uD83D\uDC66\uD83C\uDFFF")

        ServiceManager.INSTANCE.apply {
            // Both handlers share the work looper, so saves and builds run one at a time on the
            // same thread.
            backgroundHandler = workHandler
            recentsHandler = RecentHandler(backgroundHandler.looper)
        }
        backgroundHandler.post(
            object : Runnable {
                override fun run() {
                    loadEmojiCategories(this@EmojiKeyboardLoader, false)
                }
            }
        )
    }

    override fun release() {}

    /**
     * Parses one category's resource array into FunSettingItems and adds them to the output lists.
     * A non-empty category ends with a marker item with empty text, code 0, index -1 and weight 0.
     * Empty categories add nothing to any list.
     */
    private fun addCategory(
        emojis: ArrayList<Any>,
        categorySizes: ArrayList<Any>,
        categoryStarts: ArrayList<Any>,
        categoryEmojis: ArrayList<Any>,
        resources: Resources,
        categoryId: Int
    ) {
        val data = ArrayList<FunSettingItem>()
        // getStringArray needs a real array id; loadEmojiCategories passes only ids whose entry
        // here is nonzero.
        val array = resources.getStringArray(emojiCategoryResIds[categoryId])
        array.indices.forEach { i ->
            val text = array[i]
            if (text != null) {
                var data1: FunSettingItem? = null
                var code: Int
                val label: String
                var codeSdk: Int
                var colored = false
                var index = -1
                var originalText = ""
                // Category 17 entries are used as plain text: code -4, a label with one trailing
                // space, and no SDK minimum.
                if (categoryId == 17) {
                    originalText = text
                    code = -4
                    label = text + " "
                    codeSdk = 0
                } else {
                    originalText = EmojiText.originalText(categoryId, text)
                    try {
                        val codeString = EmojiText.codeOf(text)
                        // A code string with a comma holds several code points and gets -4;
                        // otherwise it is parsed as hex, so "1F600" becomes 128512.
                        code = if (codeString.indexOf(',') < 0) Integer.parseInt(codeString, 16) else -4
                        label = EmojiText.labelOf(text)
                    } catch (e: NumberFormatException) {
                        ErrorReporter.logException("parseCode failed! codeString is: $text", e)
                        // A code that fails to parse drops only this entry, after it is logged.
                        return@forEach
                    }
                    // The third "|" field is the minimum SDK; if it is missing or not a number it
                    // is 0, so the entry is always kept.
                    val emojiStringAttribute = text.split("|")
                    codeSdk = if (emojiStringAttribute.size > 2) {
                        try {
                            emojiStringAttribute[2].toInt()
                        } catch (ex: NumberFormatException) {
                            0
                        }
                    } else 0
                    // Entries with several code points are matched by exact text in the popup
                    // texts, and a match gets 10000 added; single code points are matched in the
                    // popup code points. The index stays -1 when nothing matches.
                    if (code == -4) {
                        var j = 0
                        while (j < EmojiPopup.getTexts().size) {
                            if (EmojiPopup.getTexts()[j].equals(text)) {
                                index = j
                                break
                            }
                            j++
                        }
                        if (index != -1) index += 10000
                    } else {
                        var j = 0
                        while (j < EmojiPopup.getCodePoints().size) {
                            if (EmojiPopup.getCodePoints()[j] == code) {
                                index = j
                                break
                            }
                            j++
                        }
                    }
                    // Without a settings service the colored flag follows supportsFamilyEmoji;
                    // otherwise it is true only when the entry was found in the popup tables.
                    val configuration: KeyboardPrefs? = ServiceManager.get(ServiceType.SERVICE_SETTING) as KeyboardPrefs?
                    colored = if (configuration == null) {
                        supportsFamilyEmoji
                    } else {
                        index > -1
                    }
                }
                // For example, an entry marked 26 is dropped on a device whose SDK_INT is 25.
                if (Build.VERSION.SDK_INT >= codeSdk) {
                    data1 = FunSettingItem(originalText, label, code, index, colored)
                }
                if (data1 != null) {
                    data.add(data1)
                }
            } else {
                // Null entries are reported and skipped.
                val msg = String.format(null, "array[i] is null in EmojiView.getKeyboard! %n i is %1\$d", i)
                val e = Exception(msg)
                ErrorReporter.reportException(e)
            }
        }
        if (data.size != 0) {
            val endCategory = FunSettingItem("", "", 0, -1, false)
            endCategory.weight = 0
            data.add(endCategory)
        }
        // Always true once the marker is added, so only categories that had at least one item
        // reach the output lists.
        if (data.size > 0) {
            emojis.addAll(data)
            categoryEmojis.add(data)
            categorySizes.add(data.size)
            categoryStarts.add(categoryId)
        }
    }

    companion object {
        /**
         * Indexed by category id; entries of 0 have no array and are never passed to addCategory.
         */
        val emojiCategoryResIds: IntArray = intArrayOf(
            R.array.emoji_recents,
            R.array.emoji_faces,
            R.array.emoji_nature,
            0,
            0,
            R.array.emoji_places,
            R.array.emoji_objects,
            R.array.emoji_symbols,
            0,
            R.array.emoji_eight_smiley_people,
            R.array.emoji_eight_animals_nature,
            R.array.emoji_eight_food_drink,
            R.array.emoji_eight_activity,
            R.array.emoji_eight_travel_places,
            R.array.emoji_eight_objects,
            R.array.emoji_eight_symbols,
            R.array.emoji_eight_flags,
            R.array.emoji_emoticons,
            R.array.emoji_font
        )

        /**
         * Runs on the background handler and returns with no callback if the input service or its
         * resources are missing. The lists are rebuilt only when nothing is loaded yet or
         * fromFileWrite is set. They are built into local lists first and then copied into the
         * loader's fields.
         */
        fun loadEmojiCategories(loader: EmojiKeyboardLoader, fromFileWrite: Boolean) {
            val service = LatinIME.instance
            if (service == null || service.resources == null) {
                return
            }
            val array = service.resources
            val emojis = loader.categoryEmojis
            val starts = loader.categoryStarts
            if (!loader.loaded || fromFileWrite) {
                val emojis2 = ArrayList<Any>()
                val sizes2 = ArrayList<Any>()
                val starts2 = ArrayList<Any>()
                val emojis3 = ArrayList<Any>()
                val configuration = EmojiPopup.getInstance()
                // The popup tables must be filled before addCategory, because its index lookup
                // reads them.
                configuration.codePoints = array.getIntArray(R.array.unicode_multi_color)
                configuration.texts = array.getStringArray(R.array.unicode_string_multi_color)
                // The call order sets the display order; for example, 13 is placed before 12.
                if (AppConstants.supportsEmojiEight()) {
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 9)
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 10)
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 11)
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 13)
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 12)
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 14)
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 15)
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 16)
                } else {
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 1)
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 6)
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 2)
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 5)
                    loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 7)
                }
                // Emoticons always come last, whichever set is used.
                loader.addCategory(emojis2, sizes2, starts2, emojis3, array, 17)
                val recentKeys = ArrayMatcher.decode(PreferenceUtils.getString("emoji_recent_keys", ""))
                val recentEmojis = ArrayList<FunSettingItem>()
                // At most 28 saved keys are read. Int keys match an item's code, with -13 skipped,
                // and String keys match outputText. The first match wins and keys with no match
                // are dropped.
                for (i in 0 until 28) {
                    if (i >= recentKeys.size) break
                    val key = recentKeys[i]
                    val listSize = emojis2.size
                    if (key is Int) {
                        val code = key
                        if (code == -13) continue
                        for (j in 0 until listSize) {
                            val itemOfThisList = emojis2[j] as FunSettingItem?
                            if (itemOfThisList != null && itemOfThisList.code == code) {
                                recentEmojis.add(itemOfThisList)
                                break
                            }
                        }
                    } else if (key is String) {
                        val emojiString = key
                        for (j in 0 until listSize) {
                            val itemOfThisList = emojis2[j] as FunSettingItem?
                            if (itemOfThisList != null && emojiString == itemOfThisList.outputText) {
                                recentEmojis.add(itemOfThisList)
                                break
                            }
                        }
                    }
                }
                // Recents take index 0 with id 0, so they always come first and are named "recent"
                // below.
                emojis3.add(0, recentEmojis)
                sizes2.add(0, recentEmojis.size)
                starts2.add(0, 0)
                // Only the recents copy is synchronized with addRecent; the other fields are
                // replaced without a lock.
                synchronized(loader) {
                    loader.recentEmojis.apply {
                        clear()
                        addAll(recentEmojis)
                    }
                }
                loader.categorySizes.apply {
                    clear()
                    addAll(sizes2)
                }
                loader.categoryStarts.apply {
                    clear()
                    addAll(starts2)
                }
                emojis.apply {
                    clear()
                    addAll(emojis3)
                }
                loader.loaded = true
            }
            // Uses getColumnCount when a context is held, else the landscape count in split
            // layout, else 7.
            val column = if (ContextHolder.getInstance().context != null) {
                getColumnCount()
            } else if (KeyboardPrefs.canUseSplitLayout()) {
                array.getInteger(R.integer.fun_emoji_column_count_landscape)
            } else {
                7
            }
            // A new model list is built on every call; the loop stops at the shorter of starts and
            // emojis.
            loader.categoryModels = ArrayList<FunCategoryModel>()
            for (i in 0 until starts.size) {
                if (i >= emojis.size) break
                var catName = starts[i].toString()
                if (0.toString() == catName) {
                    catName = "recent"
                }
                loader.categoryEmojiMap[catName] = emojis[i] as List<FunSettingItem>
                val model = FunCategoryModel(FunCategoryModel.PresentType.EMOJI_IMAGE, i, catName, starts[i], column)
                model.needColored = true
                loader.categoryModels.add(model)
            }
            // The listener is notified after every call, including those that reuse the cached
            // lists.
            ContextHolder.getMainHandler2().post(LoadFinishRunnable(loader))
        }

        /**
         * Split layout overrides one-hand mode: with both on, the landscape count is returned.
         */
        fun getColumnCount(): Int {
            val context = ContextHolder.getInstance().context
            val resource = context.resources
            var count = if (KeyboardPrefs.isOneHandMode()) {
                resource.getInteger(R.integer.fun_emoji_column_count_one_hand)
            } else {
                resource.getInteger(R.integer.fun_emoji_column_count)
            }
            if (KeyboardPrefs.canUseSplitLayout()) {
                count = resource.getInteger(R.integer.fun_emoji_column_count_landscape)
            }
            return count
        }

        /**
         * Keys with code -4 give their outputText, other keys give their label, and a null key or
         * a missing value gives an empty string.
         */
        fun getEmojiText(key: Key?): String {
            if (key != null) {
                return if (key.code == -4) {
                    if (key.outputText != null) {
                        if (!TextUtils.isEmpty(key.outputText)) {
                        }
                        key.outputText ?: ""
                    } else {
                        ""
                    }
                } else {
                    return key.label ?: ""
                }
            }
            return ""
        }
    }

    class EmojiLabel {
        @JvmField
        var text: String? = null
    }
}
