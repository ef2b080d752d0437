package app.diy.button;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import app.ui.base.ViewModelExtKt;

public final class LoadAction implements kotlin.jvm.functions.Function0<Object> {
    public final int type;
    public final DiyButtonFragment fragment;

    public LoadAction(DiyButtonFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Type 0 returns the fragment's provider; any other type restarts the load and returns
        // Unit.INSTANCE.
        switch (type) {
            case 0:
                return ViewModelExtKt.viewModelFactory(this.fragment);
            default: {
                DiyButtonViewModel viewModel = this.fragment.getViewModel();
                // Empty is cleared before loading is raised, so observers never see both flags
                // true at once.
                viewModel.getEmpty().setValue(Boolean.FALSE);
                viewModel.getLoading().setValue(Boolean.TRUE);
                // restart loading in the view model's scope
                viewModel.fetchButton();
                return Unit.INSTANCE;
            }
        }
    }
}
