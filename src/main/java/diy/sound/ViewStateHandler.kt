/*
 * Attaches the fragment's sound adapter to the RecyclerView that setupRecycler passes in.
 */
package diy.sound

import androidx.recyclerview.widget.RecyclerView

class ViewStateHandler(
    private val fragment: DiySoundFragment
) : Function1<RecyclerView, Unit> {

    override fun invoke(recyclerView: RecyclerView) {
        recyclerView.adapter = fragment.soundAdapter
    }
}
