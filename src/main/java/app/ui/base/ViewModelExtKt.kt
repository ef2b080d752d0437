/*
 * Gives activities and fragments an ApplicationViewModelFactory bound to the application, and lets
 * AndroidViewModels load resources without throwing: a failed drawable lookup gives null and a
 * failed string lookup gives an empty string.
 */
@file:JvmName("ViewModelExtKt")

package app.ui.base

import android.app.Activity
import android.app.Application
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel

inline fun Activity.viewModelFactory(): ApplicationViewModelFactory {
    return ApplicationViewModelFactory(application)
}

inline fun Fragment.viewModelFactory(): ApplicationViewModelFactory {
    // requireActivity throws IllegalStateException when the fragment is not attached, so call this
    // only after attachment.
    return ApplicationViewModelFactory(requireActivity().application)
}

fun AndroidViewModel.getDrawableOrNull(@DrawableRes drawableId: Int): Drawable? {
    return try {
        ContextCompat.getDrawable(getApplication<Application>(), drawableId)
    } catch (e: Exception) {
        null
    }
}

fun AndroidViewModel.getStringOrEmpty(stringId: Int): String {
    return try {
        getApplication<Application>().getString(stringId)
    } catch (e: Exception) {
        ""
    }
}
