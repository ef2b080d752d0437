/*
 * Holds a FrameLayout root containing a RecyclerView and a StatusPageView. The constructor only
 * stores the three references, and getRoot returns the root so the caller can attach the page and
 * still reach the list and the status view directly.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.weiget.StatusPageView;

public final class RecyclerPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StatusPageView statusPage;

    public RecyclerPageBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull StatusPageView statusPage) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.statusPage = statusPage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
