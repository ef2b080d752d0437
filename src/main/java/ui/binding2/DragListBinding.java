/*
 * Holds the views of a scrolling screen with four DragContainer views, four HorizontalRecyclerView
 * lists and one RecyclerView. The root is a NestedScrollView, and a second NestedScrollView is
 * kept as outerScroll; getRoot returns only the first.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.HorizontalRecyclerView;
import com.bralerix.widget.drag.DragContainer;

public final class DragListBinding implements ViewBinding {

    @NonNull
    public final NestedScrollView rootLayout;

    @NonNull
    public final DragContainer dragOne;

    @NonNull
    public final DragContainer dragTwo;

    @NonNull
    public final DragContainer dragThree;

    @NonNull
    public final DragContainer dragFour;

    /**
     * These fields are typed HorizontalRecyclerView, so only views of that type fit listOne to
     * listFour.
     */
    @NonNull
    public final HorizontalRecyclerView listOne;

    @NonNull
    public final HorizontalRecyclerView listTwo;

    @NonNull
    public final HorizontalRecyclerView listThree;

    @NonNull
    public final HorizontalRecyclerView listFour;

    @NonNull
    public final RecyclerView recyclerList;

    /**
     * outerScroll is stored apart from rootLayout and is not what getRoot returns.
     */
    @NonNull
    public final NestedScrollView outerScroll;

    /**
     * Parameters run root, the four drag containers, the four lists, recyclerList, then
     * outerScroll, and same-typed neighbours swapped by mistake still compile.
     */
    public DragListBinding(@NonNull NestedScrollView rootLayout,
        @NonNull DragContainer dragOne, @NonNull DragContainer dragTwo,
        @NonNull DragContainer dragThree, @NonNull DragContainer dragFour,
        @NonNull HorizontalRecyclerView listOne, @NonNull HorizontalRecyclerView listTwo,
        @NonNull HorizontalRecyclerView listThree, @NonNull HorizontalRecyclerView listFour,
        @NonNull RecyclerView recyclerList, @NonNull NestedScrollView outerScroll) {
        this.rootLayout = rootLayout;
        this.dragOne = dragOne;
        this.dragTwo = dragTwo;
        this.dragThree = dragThree;
        this.dragFour = dragFour;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.listThree = listThree;
        this.listFour = listFour;
        this.recyclerList = recyclerList;
        this.outerScroll = outerScroll;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
