/*
 * Process-wide record of the editor being served, used to restart the input view and to report the
 * target package.
 */
package app.system.events;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;

import input.InputBuffer;
import input.InputController;

public final class InputSession {
  public static volatile InputSession instance;
  public EditorInfo editorInfo;
  public LatinIME inputMethod;
  public boolean pendingRestart;

  static {
    InputSession session = new InputSession();
    session.pendingRestart = false;
    instance = session;
  }

  /**
   * Runs only while editorInfo is set, and clears it first. pendingRestart is set after
   * onStartInputView returns, so onUpdateSelection forces one update on the next selection change.
   */
  public final void restartInputView() {
    if (this.editorInfo == null) {
      return;
    }
    this.editorInfo = null;
    InputBuffer inputBuffer = InputController.DEFAULT.inputBuffer;
    if (inputBuffer != null) {
      inputBuffer.setOverrideConnection(null);
    }
    LatinIME ime = this.inputMethod;
    ime.onStartInputView(ime.getCurrentInputEditorInfo(), false);
    this.pendingRestart = true;
  }

  public final EditorInfo getEditorInfo() {
    EditorInfo info = this.editorInfo;
    if (info != null) {
      return info;
    }
    // Falls back to the input method's current editor info; when that is null,
    // getTargetPackageName returns an empty string.
    return this.inputMethod.getCurrentInputEditorInfo();
  }

  public final String getTargetPackageName() {
    EditorInfo info = getEditorInfo();
    if (info != null) {
      return info.packageName;
    }
    return "";
  }
}
