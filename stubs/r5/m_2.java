package r5;

import com.google.android.exoplayer2.ParserException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ExoPlayer's session description (SDP) parser under its short name (r5.m_2), which
 * no registry here serves at 2.19.1. Written from its caller: [Description.a] holds the session's
 * attributes ("a=name:value"), [Description.media] each media section's "m=" line.
 */
public final class m_2 {

    private m_2() {
    }

    public static Description a(String body) throws ParserException {
        Description description = new Description();
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            if (line.length() < 2 || line.charAt(1) != '=') {
                throw ParserException.createForMalformedManifest("Malformed SDP line: " + line, null);
            }
            String value = line.substring(2);
            switch (line.charAt(0)) {
                case 'm':
                    description.media.add(value);
                    break;
                case 'a':
                    // Attributes after the first media line belong to that media, not the session.
                    if (description.media.isEmpty()) {
                        int colon = value.indexOf(':');
                        if (colon < 0) {
                            description.a.put(value, "");
                        } else {
                            description.a.put(value.substring(0, colon), value.substring(colon + 1));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return description;
    }

    public static final class Description {
        public final Map<String, String> a = new HashMap<>();
        public final List<String> media = new ArrayList<>();
    }
}
