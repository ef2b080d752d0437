/*
 * Builds a value chosen by kind for lazy initializers: 0 opens the Room database that
 * AppDatabaseHolder caches, 1 a permission array, 2 a view model factory, 3 true after a
 * DiyTrackReporter call, and any other kind a remote config string.
 */
package britenix.db

import android.Manifest
import androidx.room.Room
import app.ContextHolder
import app.galvedex.PartnerEntryViewModel
import app.config2.RemoteConfigCache
import app.theme.action.DiyTrackReporter
import app.theme.selection.SelectionCallback
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.bralerix.data.source.db.AppDatabase

// Shared provider; [kind] selects which value is built.
internal class ProviderFunction(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            // Needs ContextHolder's context to be set already; the !! throws if it is null.
            0 ->
                Room.databaseBuilder(
                    ContextHolder.getInstance().context!!,
                    AppDatabase::class.java,
                    "KBTheme.db",
                ).build()
            1 -> arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            2 -> PartnerEntryViewModel.ViewModelFactory(1)
            // Fills the selected extras on a fresh spec before answering true.
            3 -> {
                CreateThemeActivity.Companion.PAGE_INDEX.also {
                    DiyTrackReporter.fillSelectedExtras(
                        DiyTrackReporter.createSpec(),
                        DiyTrackReporter.selectedTypes,
                        SelectionCallback(2),
                    )
                }
                true
            }
            else -> RemoteConfigCache.getString("activate_pop_style")
        }
}
