/*
 * Base for titled category screens. The subclass title also serves as the tracking name, and the
 * view comes from the category layout. After the view is created, the inner RecyclerView is
 * fetched from the UltimateRecyclerView for its padding.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.widget.UltimateRecyclerView;

public abstract class CategoryFragment extends ContentFragment implements View.OnClickListener {
    public abstract String getTitle();

    @Override
    public final String getTrackName() {
        return getTitle();
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself; attaching here would give the view a parent twice.
        return layoutInflater.inflate(R.layout.fragment_category, viewGroup, false);
    }

    @Override
    public final void onClick(View view) {
        // Clicks are not handled here.
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        View recyclerView = ((UltimateRecyclerView) view.findViewById(R.id.recycler_view)).getRecyclerView();
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
    }
}
