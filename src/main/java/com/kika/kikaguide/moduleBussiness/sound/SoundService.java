package com.kika.kikaguide.moduleBussiness.sound;

import app.callback2.Listener;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.util.ArrayList;

/**
 * The key sound module, registered as the system service "kika_sound": the sounds on the device,
 * the server's sound list and the sound settings.
 */
public interface SoundService {
    ArrayList<Sound> querySoundsFromLocal();

    void querySoundsFromServer(Listener<Sound> listener);

    boolean getBoolean(String key, boolean defaultValue);

    void setBoolean(String key, boolean value);

    String getString(String key, String defaultValue);

    void setString(String key, String value);
}
