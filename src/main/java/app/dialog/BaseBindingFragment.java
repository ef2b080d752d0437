package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * A fragment whose view is a view binding: {@link #createBinding} makes it, then {@link #initViews} and
 * {@link #initData} run. {@link #getBinding} is the binding between onCreateView and onDestroyView and null
 * outside; it is a Java getter, so Kotlin callers read it as the binding ({@code binding.x}) where a view is
 * sure, and as nullable ({@code binding?.x}, {@code binding as X?}) where none may be.
 * {@link #onUserVisibilityChanged} reports when the page is shown to or hidden from the user.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {
    private VB realBinding;

    public VB getRealBinding() {
        return realBinding;
    }

    public VB getBinding() {
        return realBinding;
    }

    public abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    public void initViews() {}

    public void initData() {}

    public void onUserVisibilityChanged(boolean isVisible) {}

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
    public void onResume() {
        super.onResume();
        if (!isHidden()) onUserVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) onUserVisibilityChanged(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) onUserVisibilityChanged(!hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realBinding = null;
    }
}
