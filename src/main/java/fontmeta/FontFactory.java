package fontmeta;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.font.FontFamily;
import font.StoragePaths;

/**
 * Reads the first line of a font's .meta file: a JSON object with the font's "name" and its "file",
 * a path of its own or a name in the folder of its source (0: the built-in fonts' folder
 * StoragePaths.rootDir, 1: the downloaded fonts' folder StoragePaths.fontDir).
 */
public final class FontFactory {
    private FontFactory() {
    }

    /** The font the line describes, or null when the line is not such an object. */
    public static FontFamily parse(Context context, int source, String line) {
        try {
            JSONObject meta = new JSONObject(line);
            String file = meta.getString("file");
            FontFamily family = new FontFamily();
            family.setTitle(meta.optString("name", null));
            family.setFilePath(new File(file).isAbsolute() ? file
                    : (source == 1 ? StoragePaths.fontDir : StoragePaths.rootDir) + file);
            return family;
        } catch (JSONException e) {
            return null;
        }
    }
}
