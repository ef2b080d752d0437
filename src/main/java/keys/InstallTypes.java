/*
 * Holds string keys decoded from Base64 once, when the class is initialized, and pairs some of
 * them with integers in an insertion-ordered map. keyOne to keySix get their values from field
 * initializers, which run in source order before the static block. keySeven to keyEleven are blank
 * finals that the static block must assign exactly once. proInstall, brandInstall, brandInstallAlt
 * and partnerInstall repeat keyOne to keyFour, which works because those initializers have already
 * run.
 */
package keys;

import android.util.Base64;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

public class InstallTypes {
    public static final String keyOne = decodeBase64("");
    public static final String keyTwo = decodeBase64("");
    public static final String keyThree = decodeBase64("");
    public static final String keyFour = decodeBase64("");
    public static final String keyFive = decodeBase64("");
    public static final String keySix = decodeBase64("");
    public static final String keySeven;

    public static final String keyEight;
    public static final String keyNine;
    public static final String keyTen;
    public static final String keyEleven;

    /** The keys the install report names (TrackSpecUtils.createInstallBundle). */
    public static final String proInstall = keyOne;
    public static final String brandInstall = keyTwo;
    public static final String brandInstallAlt = keyThree;
    public static final String partnerInstall = keyFour;

    static {
        String extraKeyOne = decodeBase64("");
        String extraKeyTwo = decodeBase64("");
        String extraKeyThree = decodeBase64("");
        String extraKeyFour = decodeBase64("");
        keySeven = decodeBase64("");
        keyEight = decodeBase64("");
        keyNine = decodeBase64("");
        keyTen = decodeBase64("");
        keyEleven = decodeBase64("");

        // LinkedHashMap keeps keys in put order; if two decoded keys are equal, the later put
        // replaces the value but the key keeps its first position.
        AbstractMap<String, Integer> installTypes = new LinkedHashMap<>();
        installTypes.put(keyFour, 132701);
        installTypes.put(keyOne, 212401);
        installTypes.put(keyTwo, 30801);
        installTypes.put(extraKeyOne, 0);
        installTypes.put(extraKeyTwo, 0);
        installTypes.put(extraKeyThree, 0);
        installTypes.put(extraKeyFour, 0);
        installTypes.put(keyThree, 0);
        installTypes.put(keySeven, 0);
        installTypes.put(keyEight, 0);
        installTypes.put(keyNine, 0);
        installTypes.put(keyTen, 0);
        installTypes.put(keyEleven, 0);
    }

    /**
     * Decodes with Base64.DEFAULT flags and builds the string with the platform default charset;
     * malformed input makes Base64.decode throw IllegalArgumentException, which here would fail
     * class initialization.
     */
    public static String decodeBase64(String base64Str) {
        byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
        return new String(bytes);
    }
}
