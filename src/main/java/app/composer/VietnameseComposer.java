package app.composer;

import java.text.Normalizer;

/**
 * Types Vietnamese with a Latin keyboard. In Telex, "aa", "ee", "oo" give â, ê, ô; "aw", "ow", "uw"
 * give ă, ơ, ư; "dd" gives đ; s, f, r, x, j put the sắc, huyền, hỏi, ngã or nặng tone on the
 * word, and z takes it off. In VNI (vni), the digits 1 to 5 are the tones, 0 takes them off, and
 * 6, 7, 8, 9 make â/ê/ô, ơ/ư, ă and đ.
 */
public final class VietnameseComposer {
    public static VietnameseComposer instance;

    private static final String VOWELS = "aăâeêioôơuưy";
    private static final char ACUTE = '\u0301';
    private static final char GRAVE = '\u0300';
    private static final char HOOK = '\u0309';
    private static final char TILDE = '\u0303';
    private static final char DOT = '\u0323';
    private static final char NO_TONE = 0;

    public final boolean vni;

    public VietnameseComposer(boolean vni) {
        this.vni = vni;
    }

    /**
     * The word after typing key, or null when key only adds itself. word is the word so far;
     * original is the same word as typed, before any composing.
     */
    public String compose(char key, String word, String original) {
        if (word == null || word.isEmpty()) {
            return null;
        }
        char lower = Character.toLowerCase(key);
        char tone = toneFor(lower);
        if (tone != 1) {
            return applyTone(word, tone);
        }
        return applyShape(word, lower);
    }

    private char toneFor(char key) {
        String keys = vni ? "123450" : "sfrxjz";
        int index = keys.indexOf(key);
        if (index < 0) {
            return 1;
        }
        return new char[] {ACUTE, GRAVE, HOOK, TILDE, DOT, NO_TONE}[index];
    }

    private String applyShape(String word, char key) {
        String from;
        String to;
        if (vni) {
            switch (key) {
                case '6': from = "aeo"; to = "âêô"; break;
                case '7': from = "ou"; to = "ơư"; break;
                case '8': from = "a"; to = "ă"; break;
                case '9': from = "d"; to = "đ"; break;
                default: return null;
            }
        } else {
            switch (key) {
                case 'a': from = "a"; to = "â"; break;
                case 'e': from = "e"; to = "ê"; break;
                case 'o': from = "o"; to = "ô"; break;
                case 'w': from = "aou"; to = "ăơư"; break;
                case 'd': from = "d"; to = "đ"; break;
                default: return null;
            }
        }
        String plain = Normalizer.normalize(word, Normalizer.Form.NFC);
        int index = -1;
        if (key == 'd' || key == '9') {
            index = indexOfAny(plain, from, 0, plain.length() - 1);
        } else {
            int[] group = vowelGroup(plain);
            if (group != null) {
                index = indexOfAny(plain, from, group[0], group[1]);
                // "uo" takes the horn on both letters: ươ.
                if ((key == 'w' || key == '7') && index > group[0]
                        && Character.toLowerCase(plain.charAt(index)) == 'o'
                        && Character.toLowerCase(plain.charAt(index - 1)) == 'u') {
                    plain = replaceAt(plain, index - 1, 'ư');
                }
            }
        }
        if (index < 0) {
            return null;
        }
        return replaceAt(plain, index, to.charAt(from.indexOf(Character.toLowerCase(bareLetter(plain.charAt(index))))));
    }

    /** The last index in [start, end] whose letter (in any case, without its tone) is one of letters. */
    private static int indexOfAny(String word, String letters, int start, int end) {
        for (int i = end; i >= start; i--) {
            if (letters.indexOf(Character.toLowerCase(bareLetter(word.charAt(i)))) >= 0) {
                return i;
            }
        }
        return -1;
    }

    private static char bareLetter(char c) {
        return Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0);
    }

    /** Replaces the letter at index by shape, keeping its case and tone. */
    private static String replaceAt(String word, int index, char shape) {
        char c = word.charAt(index);
        String marks = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).substring(1);
        char shaped = Character.isUpperCase(c) ? Character.toUpperCase(shape) : shape;
        String letter = Normalizer.normalize(shaped + marks, Normalizer.Form.NFC);
        return word.substring(0, index) + letter + word.substring(index + 1);
    }

    /** The first and last index of the last group of vowels, or null. */
    private static int[] vowelGroup(String word) {
        int end = -1;
        int start = -1;
        for (int i = word.length() - 1; i >= 0; i--) {
            boolean vowel = VOWELS.indexOf(Character.toLowerCase(bareLetter(word.charAt(i)))) >= 0
                    || VOWELS.indexOf(Character.toLowerCase(word.charAt(i))) >= 0;
            if (vowel && end < 0) {
                end = i;
            }
            if (end >= 0) {
                if (!vowel) {
                    break;
                }
                start = i;
            }
        }
        return end < 0 ? null : new int[] {start, end};
    }

    private String applyTone(String word, char tone) {
        StringBuilder bare = new StringBuilder();
        String decomposed = Normalizer.normalize(word, Normalizer.Form.NFD);
        for (int i = 0; i < decomposed.length(); i++) {
            char c = decomposed.charAt(i);
            if (c != ACUTE && c != GRAVE && c != HOOK && c != TILDE && c != DOT) {
                bare.append(c);
            }
        }
        String plain = Normalizer.normalize(bare, Normalizer.Form.NFC);
        int target = toneVowel(plain);
        if (target < 0) {
            return null;
        }
        if (tone == NO_TONE) {
            return plain;
        }
        String marked = Normalizer.normalize(plain.substring(target, target + 1), Normalizer.Form.NFD) + tone;
        return Normalizer.normalize(plain.substring(0, target) + marked + plain.substring(target + 1), Normalizer.Form.NFC);
    }

    /** The vowel that takes the tone: a shaped vowel first, else the last vowel of the last group (its first when the group ends the word). */
    private static int toneVowel(String word) {
        int end = -1;
        int start = -1;
        for (int i = word.length() - 1; i >= 0; i--) {
            boolean vowel = VOWELS.indexOf(Character.toLowerCase(word.charAt(i))) >= 0;
            if (vowel && end < 0) {
                end = i;
            }
            if (end >= 0) {
                if (!vowel) {
                    break;
                }
                start = i;
            }
        }
        if (end < 0) {
            return -1;
        }
        for (int i = start; i <= end; i++) {
            if ("ăâêôơư".indexOf(Character.toLowerCase(word.charAt(i))) >= 0) {
                return i;
            }
        }
        if (end > start && end == word.length() - 1) {
            return end - 1;
        }
        return end;
    }
}
