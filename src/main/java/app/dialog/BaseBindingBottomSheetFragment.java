package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet whose view is a view binding: {@link #createBinding} makes it, then {@link #initViews} and
 * {@link #initData} run. {@link #getBinding} is the binding between onCreateView and onDestroyView and null
 * outside; it is a Java getter, so Kotlin callers read it as the binding ({@code binding.x}) where a view is
 * sure, and as nullable ({@code binding?.x}, {@code binding as X?}) where none may be.
 */
public abstract class BaseBindingBottomSheetFragment<VB extends ViewBinding> extends BottomSheetDialogFragment {
    private VB realBinding;
    private ActivityResultLauncher<Intent> resultLauncher;

    public VB getRealBinding() {
        return realBinding;
    }

    public VB getBinding() {
        return realBinding;
    }

    /** Made by {@link #createResultLauncher} in onCreate, so it is registered before the fragment starts. */
    public ActivityResultLauncher<Intent> getResultLauncher() {
        return resultLauncher;
    }

    /** A subclass that opens pages for a result registers its launcher here; none by default. */
    public ActivityResultLauncher<Intent> createResultLauncher() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultLauncher = createResultLauncher();
    }

    public abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    public void initViews() {}

    public void initData() {}

    /** Shows the dialog unless {@code manager} has saved its state or is gone, when show() would throw. */
    public void showSafely(FragmentManager manager, String tag) {
        if (manager.isStateSaved() || manager.isDestroyed()) return;
        show(manager, tag);
    }

    /** True while the dialog is added and its window is showing. */
    public boolean isDialogShowing() {
        return isAdded() && getDialog() != null && getDialog().isShowing();
    }

    /** Dismisses the dialog unless its manager has saved its state, when dismiss() would throw. */
    public void dismissSafely() {
        if (!isAdded() || getParentFragmentManager().isStateSaved()) return;
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VB vb = createBinding(inflater, container);
        realBinding = vb;
        return vb.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realBinding = null;
    }
}
