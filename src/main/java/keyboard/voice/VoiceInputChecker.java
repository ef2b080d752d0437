/*
 * Decides whether voice input can be offered in the current editor. The settings service must
 * report it available, and neither of the two private input options checked through InputTypeFlags
 * may be set; in every other case the result is false.
 */
package keyboard.voice;

import app.subtype.InputTypeFlags;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;

import com.android.inputmethod.latin.LatinIME;

public class VoiceInputChecker {
    public static boolean isVoiceInputAvailable() {
        if (((KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING)).isVoiceInputAvailable(LatinIME.k.getCurrentInputEditorInfo())) {
            boolean noMicrophone = InputTypeFlags.isPrivateOptionSet(null, "nm", LatinIME.k.getCurrentInputEditorInfo());
            return !InputTypeFlags.isPrivateOptionSet("com.ikeyboard.theme.silver.pink.minny", "noMicrophoneKey", LatinIME.k.getCurrentInputEditorInfo())
                    && !noMicrophone;
        }
        return false;
    }
}
