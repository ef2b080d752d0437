package com.bralerix.ui

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import com.bralerix.utils.app.FileUtils
import com.ikeyboard.theme.silver.pink.minny.R
import java.io.File

/**
 * Tools for testers, reached from the About page: clear the cache (all of it, or all but the
 * dictionaries) and copy the app's files to its external folder ("export") to inspect them.
 */
class DeveloperOptionsActivity : BaseActivity() {

    /** Picks the files an action works on. */
    fun interface FileMatcher {
        fun matches(file: File): Boolean
    }

    /** What a row does when tapped. */
    fun interface Action {
        fun perform()
    }

    /** One row of the page: its title and the action it runs. */
    class DeveloperActionsHolder(val title: Int, @JvmField var action: Action)

    override fun getPageName(): String = "developer_options"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = LinearLayout(this)
        rows.orientation = LinearLayout.VERTICAL
        val holders = listOf(
            DeveloperActionsHolder(R.string.developer_clear_cache) {
                done(deleteMatching(cacheDir, CacheFileFilter()))
            },
            DeveloperActionsHolder(R.string.developer_clear_all_cache) {
                done(deleteMatching(cacheDir, AcceptAllCacheFilter()))
            },
            DeveloperActionsHolder(R.string.developer_export_files) {
                val target = File(getExternalFilesDir(null) ?: filesDir, "export")
                done(copyMatching(filesDir, target, AcceptAllDirectoryFilter(), AcceptAllFileFilter()))
            },
        )
        for (holder in holders) {
            val row = Button(this)
            row.setText(holder.title)
            row.setOnClickListener(DeveloperOptionsClickListener(holder, 0))
            rows.addView(row)
        }
        val scroll = ScrollView(this)
        scroll.addView(rows)
        setContentView(scroll)
    }

    private fun done(count: Int) {
        Toast.makeText(this, getString(R.string.developer_done, count), Toast.LENGTH_SHORT).show()
    }

    /** Deletes the files under [dir] that [matcher] picks; returns how many went. */
    private fun deleteMatching(dir: File, matcher: FileMatcher): Int {
        var count = 0
        dir.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                count += deleteMatching(file, matcher)
            } else if (matcher.matches(file) && file.delete()) {
                count++
            }
        }
        return count
    }

    /** Copies the picked directories and files under [from] to [to]; returns how many files. */
    private fun copyMatching(from: File, to: File, dirs: FileMatcher, files: FileMatcher): Int {
        var count = 0
        from.listFiles()?.forEach { file ->
            val target = File(to, file.name)
            if (file.isDirectory) {
                if (dirs.matches(file)) count += copyMatching(file, target, dirs, files)
            } else if (files.matches(file) && FileUtils.copyFile(file, target)) {
                count++
            }
        }
        return count
    }

    companion object {
        const val TAG = "DeveloperOptions"
    }
}
