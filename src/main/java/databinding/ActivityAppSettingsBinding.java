/*
 * Wraps the app settings screen's inflated layout. inflate builds the view tree with no parent,
 * looks up the list and the toolbar by id, and passes both to the constructor along with the
 * LinearLayout root; callers then read them from the public fields. Because the root has no parent
 * to resolve against here, its own layout_ attributes are not applied, so whoever adds the root
 * must supply its layout params.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.activity_app_settings; getRoot returns the LinearLayout. */
public final class ActivityAppSettingsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerList1;

    @NonNull
    public final Toolbar toolBar;

    public ActivityAppSettingsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerList1,
        @NonNull Toolbar toolBar) {
        this.rootView = rootView;
        this.recyclerList1 = recyclerList1;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_app_settings, null, false);
        // id holds the id being looked up at each step, so the thrown message names the first view
        // that is absent. For example, if the list is found but the toolbar is not, id is
        // R.id.toolBar and the message names it.
        int id = R.id.recyclerList1;
        RecyclerView recyclerList1 = ViewBindings.findChildViewById(root, id);
        if (recyclerList1 != null) {
            id = R.id.toolBar;
            Toolbar toolBar = ViewBindings.findChildViewById(root, id);
            if (toolBar != null) {
                // The cast throws ClassCastException if the layout's root is not a LinearLayout.
                return new ActivityAppSettingsBinding((LinearLayout) root, recyclerList1, toolBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
