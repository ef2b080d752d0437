/*
 * Keeps references to four views of one layout: a ConstraintLayout root, a BgAiProgressHeaderView,
 * a RecyclerView and a StatusPageView. The caller builds the views and hands them to the
 * constructor; after that the final fields are read directly and getRoot exposes the root.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaberia.diy.theme.ai.view.BgAiProgressHeaderView;
import com.bralerix.ui.weiget.StatusPageView;

public final class AiProgressBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BgAiProgressHeaderView progressHeader;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final StatusPageView statusPage;

    public AiProgressBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull BgAiProgressHeaderView progressHeader, @NonNull RecyclerView recyclerList,
        @NonNull StatusPageView statusPage) {
        // Arguments are stored as given, and the @NonNull marks are lint hints that nothing checks
        // here.
        this.rootLayout = rootLayout;
        this.progressHeader = progressHeader;
        this.recyclerList = recyclerList;
        this.statusPage = statusPage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
