/*
 * Describes one locally defined feature and decides whether it applies to this device.
 * FeatureDefaultLoader fills in the targeting sets, the device attributes and the numeric rules,
 * then calls the checks here to drop features that do not apply. The ref sets start null and must
 * be filled before isOsVersionLegal runs. A value of -1 marks divisor, mod and expiration as unset
 * or unparsable.
 */
package analytics.settings;

import java.util.HashSet;

public final class FeatureDefaultComponent {
    public String featureId;
    /**
     * These hold the allowed lowercase values per attribute, taken from colon-separated lists; an
     * empty set places no restriction.
     */
    public HashSet refNations;
    public HashSet refLangs;
    public HashSet refOsVersions;
    public HashSet refVendors;

    public String nation;
    public String lang;
    public String osVersion;
    public String vendor;
    public String deviceId;
    public String userId;
    /**
     * Compared with userId when newUserOnly is set.
     */
    public String targetUserId;

    public long divisor;
    public long mod;
    public long expiration;

    public HashSet events;
    public boolean wordTrace;

    public String value;

    public boolean newUserOnly;

    {
        refNations = null;
        refLangs = null;
        refOsVersions = null;
        refVendors = null;

        newUserOnly = false;

        nation = null;
        lang = null;
        osVersion = null;
        vendor = null;
        deviceId = null;
        userId = null;
        targetUserId = null;
        divisor = -1;
        mod = -1;
        expiration = -1;
        events = null;
        wordTrace = false;
        value = null;
    }

    public final boolean isNotExpired() {
        // An unset expiration (-1) counts as expired, so a feature needs an epoch-millisecond
        // expiration to stay active; the boundary millisecond still counts as active.
        if (expiration >= 0 && System.currentTimeMillis() <= expiration) {
            return true;
        }
        return false;
    }

    // Buckets devices by hex digits 8..16 of the device id.
    public final boolean isModLegal() {
        boolean ifModLegal = true;
        // With both divisor and mod unset, every device passes. Once either is set, the device
        // must land in the bucket. With only divisor set none can, because the remainder of a
        // non-negative val is never -1.
        if (mod != -1 || divisor != -1) {
            ifModLegal = false;
            // A zero divisor would throw ArithmeticException in the remainder, so it fails the
            // check instead.
            if (divisor == 0) {
                return false;
            }

            Long val = -1L;
            // An id shorter than 16 characters, or one with non-hex digits there, keeps val at -1
            // and fails. For example, digits "00000064" give 100, and with divisor 10 and mod 0,
            // 100 % 10 == 0 passes.
            if (deviceId != null && deviceId.length() >= 16) {
                try {
                    // Eight hex digits are at most 0xFFFFFFFF, so the parsed value is never
                    // negative.
                    val = Long.valueOf(deviceId.substring(8, 16), 16);
                } catch (NumberFormatException e) {
                }
                if (val >= 0 && val % divisor == mod) {
                    ifModLegal = true;
                }
            }
        }
        return ifModLegal;
    }

    public final boolean isOsVersionLegal() {
        boolean bLegal = false;
        // A null osVersion always fails. With no reference versions, any non-null version passes;
        // otherwise one matching entry is enough. For example, "9" against {gte10, lt9.1} fails
        // the first entry but passes the second, since 9 has fewer parts than 9.1.
        if (osVersion != null && refOsVersions.size() != 0) {
            for (Object ver : refOsVersions) {
                String version = (String) ver;
                // "gte" and "lte" must be tested before "gt" and "lt", which are their prefixes.
                // Dot-separated numeric parts compare as numbers, so "9" sorts before "10".
                // Entries with no known prefix never match.
                if (version.startsWith("gte")) {
                    if (compareVersions(osVersion, version.substring(3)) >= 0) {
                        bLegal = true;
                        break;
                    } else {
                        continue;
                    }
                } else if (version.startsWith("lte")) {
                    if (compareVersions(osVersion, version.substring(3)) <= 0) {
                        bLegal = true;
                        break;
                    } else {
                        continue;
                    }
                } else if (version.startsWith("gt")) {
                    if (compareVersions(osVersion, version.substring(2)) > 0) {
                        bLegal = true;
                        break;
                    } else {
                        continue;
                    }
                } else if (version.startsWith("lt")) {
                    if (compareVersions(osVersion, version.substring(2)) < 0) {
                        bLegal = true;
                        break;
                    } else {
                        continue;
                    }
                } else if (version.startsWith("eq")) {
                    if (compareVersions(osVersion, version.substring(2)) == 0) {
                        bLegal = true;
                        break;
                    } else {
                        continue;
                    }
                }
            }
        } else if (osVersion != null) {
            bLegal = true;
        }
        return bLegal;
    }

    /**
     * Returns any negative, zero or positive int, not only -1, 0 or 1. Parts compare numerically
     * when both parse as longs and as strings otherwise, so "09" equals "9". When the shared
     * leading parts are equal, the longer version is greater: "9.0" > "9".
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < pa.length && i < pb.length; i++) {
            int c;
            try {
                c = Long.compare(Long.parseLong(pa[i]), Long.parseLong(pb[i]));
            } catch (NumberFormatException e) {
                c = pa[i].compareTo(pb[i]);
            }
            if (c != 0) {
                return c;
            }
        }
        return pa.length - pb.length;
    }

    @Override
    public final String toString() {
        // The output leaves out deviceId, userId, targetUserId, newUserOnly and wordTrace.
        final StringBuilder sb = new StringBuilder("FeatureDefaultComponent{");
        {
            sb.append("feature_id='").append(featureId).append('\'');
            sb.append(", refNations=").append(refNations);
            sb.append(", refLangs=").append(refLangs);
            sb.append(", refOsVersions=").append(refOsVersions);
            sb.append(", refVendors=").append(refVendors);

            sb.append(", nation='").append(nation).append('\'');
            sb.append(", lang='").append(lang).append('\'');
            sb.append(", osVersion='").append(osVersion).append('\'');
            sb.append(", vendor='").append(vendor).append('\'');

            sb.append(", divisor=").append(divisor);
            sb.append(", mod=").append(mod);
            sb.append(", expiration=").append(expiration);
            sb.append(", events=").append(events);
            sb.append(", value='").append(value).append('\'');
        }
        sb.append('}');
        return sb.toString();
    }
}
