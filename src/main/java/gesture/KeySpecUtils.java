package gesture;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Reads key specs: a list is comma separated, a backslash escapes the next character, and a spec
 * "label|output" shows its label.
 */
public final class KeySpecUtils {

    /** Splits at unescaped commas; escapes stay in the parts. Empty text gives null. */
    public static String[] splitSpecs(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        ArrayList<String> specs = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == ',') {
                if (i > start) {
                    specs.add(text.substring(start, i));
                }
                start = i + 1;
            }
        }
        if (start < text.length()) {
            specs.add(text.substring(start));
        }
        return specs.toArray(new String[0]);
    }

    /** The label of a spec: the part before an unescaped "|", unescaped. */
    public static String getLabel(String spec) {
        StringBuilder label = new StringBuilder();
        for (int i = 0; i < spec.length(); i++) {
            char c = spec.charAt(i);
            if (c == '\\' && i + 1 < spec.length()) {
                label.append(spec.charAt(++i));
            } else if (c == '|' && label.length() > 0) {
                break;
            } else {
                label.append(c);
            }
        }
        return label.toString();
    }
}
