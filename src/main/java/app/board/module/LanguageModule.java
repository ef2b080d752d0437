/*
 * Chooses the language panel. createView shows a guide for adding languages when at most one
 * subtype is active, and the language list otherwise. Either view fills its container, and
 * showingGuide records which one was chosen.
 */
package app.board.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.AddMoreLanguageGuideView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.LanguageView;
import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;

import java.util.ArrayList;

import app.board.BoardType;
import app.keyboard.ui.KeyboardUtils;
import plugin.EventBasePlugin;

public class LanguageModule extends EventBasePlugin {

    public ViewGroup contentView;
    public boolean showingGuide;

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isDismissable() {
        // Only the guide view handles dismissal, by dispatching BOARD_LANGUAGE and returning true;
        // the language list returns false.
        if (!showingGuide) return false;
        KeyboardUtils.dispatch(BoardType.BOARD_LANGUAGE);
        return true;
    }

    @Override
    public View createView(RelativeLayout container) {
        Context activity = KeyboardUtils.getContext();
        ArrayList<InputSubtype> arrayList = SubtypeContainer.getInstance().activeSubtypes;
        // A null list is treated like an empty one, so the guide is shown for zero or one active
        // subtypes.
        if (arrayList == null || arrayList.size() <= 1) {
            this.contentView = new AddMoreLanguageGuideView(activity, null);
            this.showingGuide = true;
        } else {
            this.contentView = new LanguageView(activity, null);
            this.showingGuide = false;
        }
        this.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this.contentView;
    }
}
