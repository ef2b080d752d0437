/*
 * Declares the callbacks a keyboard component receives as an input method runs. They cover
 * creation and teardown, attaching to and detaching from a Context, configuration changes, input
 * sessions starting and finishing, and selection updates. Further callbacks prepare, release or
 * reset the keyboard.
 */
package app.keyboard.host;

import android.content.Context;
import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;

/**
 * Abstraction over IME lifecycle events for keyboard components.
 */
public interface KeyboardLifecycle {

    void onCreate();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onAttach(Context context);

    void onDetach();

    void onStartInput(EditorInfo info);

    void onFinishInput();

    void onStartInputView(EditorInfo info, boolean restarting);

    void onUpdateSelection(int oldSelStart, int oldSelEnd, int candidatesStart);

    void resetState();

    void prepareKeyboard();

    void releaseKeyboard();
}
