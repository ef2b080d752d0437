/*
 * Builds the list of settings rows once, when the view model is created, and publishes it through
 * items for the settings screen. The rows are made on Dispatchers.Default and assigned to
 * mutableItems back on the main thread inside viewModelScope, so observers get one complete list.
 * Six rows are always present. A subscription row is added only when Subscribe.loaded is true, and
 * extraItem, if set by then, goes last.
 */
package app.consent2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.getDrawableOrNull
import app.ui.base.getStringOrEmpty
import com.ikeyboard.theme.silver.pink.minny.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import subscribe.Subscribe

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Written once by init; items exposes the same object as read-only LiveData.
     */
    val mutableItems = MutableLiveData<List<SettingsItem>>()
    val items: LiveData<List<SettingsItem>> = mutableItems

    /**
     * Read only once, after the list is built; setting it later does not change a list already
     * published.
     */
    var extraItem: SettingsItem? = null

    init {
        viewModelScope.launch {
            mutableItems.value = withContext(Dispatchers.Default) {
                // Rows appear in the order they are added, and each type number is used once.
                val items = mutableListOf<SettingsItem>()
                // 个人词典
                items.add(
                    SettingsItem(
                        1,
                        getDrawableOrNull(R.drawable.menu_mine_personal),
                        getStringOrEmpty(R.string.edit_personal_dictionary)
                    )
                )
                // 语言和布局
                items.add(
                    SettingsItem(
                        3,
                        getDrawableOrNull(R.drawable.menu_mine_language),
                        getStringOrEmpty(R.string.subtype_locale)
                    )
                )
                // 偏好设置
                items.add(
                    SettingsItem(
                        5,
                        getDrawableOrNull(R.drawable.menu_mine_preferences),
                        getStringOrEmpty(R.string.title_preferences)
                    )
                )
                // 意见反馈
                items.add(
                    SettingsItem(
                        6,
                        getDrawableOrNull(R.drawable.menu_mine_feedback),
                        getStringOrEmpty(R.string.title_feedback)
                    )
                )
                // 关于
                items.add(
                    SettingsItem(
                        9,
                        getDrawableOrNull(R.drawable.menu_mine_about),
                        getStringOrEmpty(R.string.title_about)
                    )
                )
                // share with friends
                items.add(
                    SettingsItem(
                        11,
                        getDrawableOrNull(R.drawable.menu_mine_share),
                        getStringOrEmpty(R.string.text_share)
                    )
                )
                // Read once, on the background thread. For example, when it is true and extraItem
                // is set, the list has 6 + 1 + 1 = 8 rows.
                if (Subscribe.loaded) {
                    items.add(
                        SettingsItem(
                            15,
                            getDrawableOrNull(R.drawable.menu_mine_subscribe),
                            getStringOrEmpty(R.string.subscribe_mine_text)
                        )
                    )
                }

                // The list is kept mutable so the also block can append extraItem before the list
                // is published.
                items
            }.also { items ->
                // Read back on the main thread, where the settings screen sets it, so an item set
                // while the list was being built is not lost.
                extraItem?.let { items.add(it) }
            }
        }
    }
}
