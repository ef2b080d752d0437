package gesture;

import android.view.inputmethod.EditorInfo;

import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;

import app.keyboard.controls.KeyboardSwitchController;
import app.sticker3.Keyboard;
import app.sticker3.KeyboardFactory;
import app.system.events.InputSession;

/**
 * Hosts the input board's keyboard and its function strip: loads the keyboard through the switch
 * controller, and shows, hides and lays out the strip. state holds a strip state saved for the next
 * rebuild of the board.
 */
public final class KeyboardHost {

    /** Loads the keyboard of the current layout and language into the view. */
    public interface KeyboardHostListener {
        void loadKeyboard();
    }

    /** A saved strip state: pending until applied; restore brings back value (shown) and mode. */
    public static final class State {
        public boolean pending;
        public boolean restore;
        public boolean visible;
        public boolean value;
        /** 1 for the split layout, 0 for the default one. */
        public int mode;
    }

    /** A measure spec kept between layouts; 0 when none. */
    public static final class MeasureSpec {
        public int value;
    }

    public final KeyboardSwitchController controller;
    public final FunctionStripView stripView;
    public final State state = new State();
    public final MeasureSpec widthMeasureSpec = new MeasureSpec();
    public final MeasureSpec heightMeasureSpec = new MeasureSpec();
    public boolean showing;
    public boolean restoring;
    /** Whether the strip comes back by itself after a board closes. */
    public boolean autoRestore = true;
    public int selectionEnd;

    public KeyboardHost(KeyboardSwitchController controller) {
        this.controller = controller;
        this.stripView = controller.keyboardSession.functionStrip;
    }

    /** The plain state of rebuilt layouts: the strip's panels are hidden, the strip shows, folded, over the letters. */
    public void hideAll() {
        stripView.reset();
        applyVisibility(true);
        controller.loadKeyboard();
    }

    public void resetLayout() {
        stripView.reset();
        applyVisibility(true);
    }

    public void showSplitLayout() {
        state.mode = 1;
        applyVisibility(true);
    }

    public void showDefaultLayout() {
        state.mode = 0;
        applyVisibility(true);
    }

    public void applyVisibility(boolean visible) {
        showing = visible;
        stripView.setShowing(visible);
    }

    public void applyMode(int mode) {
        if (mode == 1) {
            showSplitLayout();
        } else {
            showDefaultLayout();
        }
    }

    /** Reloads the keyboard and redraws the strip. */
    public void refresh() {
        controller.loadKeyboard();
        stripView.refresh();
    }

    public void reload() {
        controller.loadKeyboard();
    }

    /** Rebuilds the keyboard layouts, after a layout setting (such as split) changed. */
    public void relayout() {
        EditorInfo info = InputSession.instance.getEditorInfo();
        controller.keyboardSession.applySubtypeSettings(info, false);
    }

    /** Folds the strip back, when another board takes the keyboard's place. */
    public void close() {
        stripView.reset();
    }

    /**
     * The selection moved: the letters follow the field's caps mode (capsMode,
     * InputController.getInputType), shifted when it asks for a capital; other keyboards stay.
     */
    public void notifySelection(int capsMode, int start) {
        selectionEnd = start;
        KeyboardFactory keyboards = controller.keyboardSession.keyboardSet;
        Keyboard shown = controller.keyboardView.getKeyboard();
        if (keyboards != null && controller.currentKey == null && (shown == null || shown.info.elementId <= 1)) {
            controller.switchKeyboard(keyboards.createKeyboard(capsMode != 0 ? 1 : 0, null));
        }
    }
}
