/*
 * Acts as a two-argument function whose meaning depends on type. With type 0 it builds the
 * fragment for a home tab from its position and HomeCategory, passing the category key and title
 * as arguments. Position 0 always gets the hot theme list, even for a "supertheme" category.
 * "supertheme" categories get a list that reads "category" and "category_name", and all others get
 * a theme pages fragment that reads "request_api_key" and "tab_name".
 */
package app.theme.list

import androidx.core.os.bundleOf
import android.os.Bundle
import app.themes.group.RalveTraListFragment
import com.bralerix.data.model.keyboard.HomeCategory

class HomeTabFragmentFactory(val type: Int) :
    (Any, Any) -> Any {
    override fun invoke(pos: Any, categoryAny: Any): Any = when (type) {
        0 -> {
            // The casts throw if the caller passes other types.
            val position = pos as Int
            val category = categoryAny as HomeCategory
            when {
                position == 0 -> HotThemeListFragment()
                    .apply {
                        arguments =
                            bundleOf(
                                "request_api_key" to category.key,
                                "tab_name" to category.title
                            )
                    }

                category.type == "supertheme" ->
                    RalveTraListFragment()
                        .apply {
                            arguments = Bundle().apply {
                                putString("category", category.key)
                                putString("category_name", category.title)
                            }
                        }
                else -> {
                    ThemePagesFragment()
                        .apply {
                            arguments =
                                bundleOf(
                                    "request_api_key" to category.key,
                                    "tab_name" to category.title
                                )
                        }
                }
            }
        }
        // Folds context elements: true once any element is of the given element type
        else -> pos as Boolean || categoryAny is kotlinx.coroutines.CopyableThreadContextElement<*>
    }
}
