/*
 * Supplies two actions for the font picker, chosen by type code. Code 0 returns a view model
 * factory for the fragment. Any other code resets the font view model's flags, starts loading
 * fonts and returns Unit.
 */
package app.diy.font;

import app.ui.base.ViewModelExtKt;
import kotlin.Unit;

public final class LoadAction implements kotlin.jvm.functions.Function0<Object> {

    public final int type;
    public final FontPickerFragment owner;

    public LoadAction(FontPickerFragment fragment, int typeCode) {
        this.type = typeCode;
        this.owner = fragment;
    }

    @Override
    public Object invoke() {

        switch (type) {
            // [FontPickerFragment]
            case 0: {
                return ViewModelExtKt.viewModelFactory(
                        this.owner);
            }
            // [DiyFontViewModel]
            default: {

                DiyFontViewModel viewModel = this.owner.getViewModel();

                final DiyFontViewModel ur = viewModel;

                // Both flags are set to the loading state before loadFonts runs, so any result it
                // posts lands on top of these values and is not overwritten by them.
                ur.getEmptyStateLive().setValue(false);
                ur.getLoadingLive().setValue(true);

                viewModel.loadFonts();

                return Unit.INSTANCE;
            }
        }
    }
}
