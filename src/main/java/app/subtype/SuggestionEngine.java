/*
 * Turns the typed words and the current word into rnn predictions and wraps them for the keyboard.
 * suggest and suggestDetailed check a one-entry cache, check free memory, and clean the input per
 * language. buildResult or buildDetailedResult then split the text into words, with Thai text
 * split by ThaiSegmenter and all other text split on whitespace. They call RnnScorer.runRnn, then
 * fillResults into this instance's shared arrays, then scoreRealWord. The two public entry points
 * are synchronized on the instance, but the build methods they call are not synchronized
 * themselves, and both build methods write the same tokens, tokenIndexes and tokenProbs arrays.
 */
package app.subtype;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import app.ContextHolder;
import correction.DetailedSuggestionResult;
import dictionary.DictionaryService;
import app.misc.ErrorReporter;
import prediction.PageContext;
import segmenter.ThaiSegmenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Runs the rnn scorer on the typed text and caches the last result per text, word and locale.
 */
public class SuggestionEngine {

  /**
   * Fallback key for pickByLanguage; every language map in this class has an entry under it, so a
   * lookup for an unlisted language such as "fr" still finds a pattern.
   */
  private static final String DEFAULT_LANG = "default";

  /**
   * Used by RnnScorer.scoreRealWord with matches(), so the whole token must fit; the unescaped "."
   * accepts any character, so "+12abc", "3.5" and "1x" all match.
   */
  public static final Pattern NUMERIC_PATTERN = Pattern.compile("[+-]*[0-9]+.*[0-9]*\\w*");

  /**
   * Each pattern needs a letter first, then letters, digits, apostrophes or hyphens; "^" anchors
   * only the start, so how much must match depends on whether the caller uses matches, find or
   * lookingAt.
   */
  public static final HashMap<String, Pattern> LANGUAGE_WORD_PATTERNS = new HashMap<>();
  static {
    LANGUAGE_WORD_PATTERNS.put("en", Pattern.compile("^[A-Za-z][A-Za-z0-9'-]*"));
    LANGUAGE_WORD_PATTERNS.put("ru",
      Pattern.compile("^[\u0430-\u044f\u0410-\u042f\u0451\u0401][\u0430-\u044f\u0410-\u042f\u0451\u04010-9'-]*"));
    LANGUAGE_WORD_PATTERNS.put(DEFAULT_LANG, Pattern.compile("^[a-zA-Z\u00e0-\u017c\u00c0-\u017b][a-zA-Z\u00e0-\u017c\u00c0-\u017b0-9'-]*"));
  }

  /**
   * Broader than RnnScorer's own punctuation pattern: scoreRealWord skips "?!" through this one,
   * while runRnn does not map "?!" to "<pun>" with its narrower pattern and uses "<unk>" unless
   * the word is in wordIndex.
   */
  public static final Pattern PUNCTUATION_PATTERN = Pattern.compile("[\\(\\)\\\"~.?!,;&:*\\-\\$]+");

  /**
   * Text with leading whitespace splits into an empty first word, which runRnn skips through its
   * isEmpty check.
   */
  public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");

  /**
   * Group 1 captures the word after the last run of &#%@$ because the leading ".*" is greedy, e.g.
   * "a@b@cd" gives "cd"; the word needs at least two characters, so "x@y" does not match.
   */
  public static final HashMap<String, Pattern> SUFFIX_WORD_PATTERNS = new HashMap<>();
  static {
    SUFFIX_WORD_PATTERNS.put("en", Pattern.compile("^.*[&#%@\\$]+([A-Za-z][A-Za-z0-9'-]+)$"));
    SUFFIX_WORD_PATTERNS.put("ru",
      Pattern.compile("^.*[&#%@\\$]+([\u0430-\u044f\u0410-\u042f\u0451\u0401][\u0430-\u044f\u0410-\u042f\u0451\u04010-9'-]+)$"));
    SUFFIX_WORD_PATTERNS.put(DEFAULT_LANG,
      Pattern.compile("^.*[&#%@\\$]+([a-zA-Z\u00e0-\u017c\u00c0-\u017b][a-zA-Z\u00e0-\u017c\u00c0-\u017b0-9'-]+)$"));
  }

  /**
   * Needs a non-letter followed by 2 to 40 trailing spaces, e.g. "ok.  " matches and "ok  " does
   * not; "ok   " matches because its first space counts as the non-letter.
   */
  public static final HashMap<String, Pattern> TRAILING_SPACE_PATTERNS = new HashMap<>();
  static {
    TRAILING_SPACE_PATTERNS.put("en", Pattern.compile("^.*[^a-zA-Z] {2,40}$"));
    TRAILING_SPACE_PATTERNS.put("ru", Pattern.compile("^.*[^\u0430-\u044f\u0410-\u042f\u0451\u0401] {2,40}$"));
    TRAILING_SPACE_PATTERNS.put(DEFAULT_LANG, Pattern.compile("^.*[^a-zA-Z\u00e0-\u017c\u00c0-\u017b] {2,40}$"));
  }

  // Characters outside these classes are replaced with a space in the typed text.
  public static final HashMap<String, String> NON_WORD_CHAR_PATTERNS = new HashMap<>();
  static {
    // Applied with replaceAll and a single space, and the class has no "+", so each rejected
    // character becomes its own space, e.g. "a#b" becomes "a b".
    NON_WORD_CHAR_PATTERNS.put("en", "[^\\sa-zA-Z0-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
    NON_WORD_CHAR_PATTERNS.put("ar",
      "[^\\s\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d\u062c\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637\u0630\u0621\u0624\u0631\u0649\u0629\u0648\u0632\u0638\u062f\u0626\u0625\u0623\u0622\u06a8\u06ad\u067e\u06a2\u06a4\u06860-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
    NON_WORD_CHAR_PATTERNS.put("de",
      "[^\\sqwertzuiop\u00fcasdfghjkl\u00f6\u00e4yxcvbnm\u00dfQWERTZUIOP\u00dcASDFGHJKL\u00d6\u00c4YXCVBNM\u1e9e0-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
    NON_WORD_CHAR_PATTERNS.put("fa",
      "[^\\s\u0621\u0627\u0622\u0623\u0628\u067e\u062a\u062b\u062c\u0686\u062d\u062e\u062f\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u0643\u06a9\u06af\u0644\u0644\u0627\u0645\u0646\u0648\u0624\u0647\u064a\u06cc\u0649\u06260-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
    NON_WORD_CHAR_PATTERNS.put("kk",
      "[^\\s\u0410\u0430\u04d8\u04d9\u0411\u0431\u0412\u0432\u0413\u0433\u0492\u0493\u0414\u0434\u0415\u0435\u0401\u0451\u0416\u0436\u0417\u0437\u0418\u0438\u0419\u0439\u041a\u043a\u0408\u0458\u041a\u043a\u049a\u049b\u041b\u043b\u041c\u043c\u041d\u043d\u04a2\u04a3\u041e\u043e\u04e8\u04e9\u041f\u043f\u0420\u0440\u0421\u0441\u0422\u0442\u0423\u0443\u04b0\u04b1\u04ae\u04af\u0424\u0444\u0425\u0445\u04ba\u04bb\u0426\u0446\u0427\u0447\u0428\u0448\u0429\u0449\u042a\u044a\u042b\u044b\u0406\u0456\u042c\u044c\u042d\u044d\u042e\u044e\u042f\u044f0-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
    NON_WORD_CHAR_PATTERNS.put("ru", "[^\\s\u0430-\u044f\u0410-\u042f\u0451\u04010-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
    NON_WORD_CHAR_PATTERNS.put("uk",
      "[^\\s\u0410\u0430\u0411\u0431\u0412\u0432\u0413\u0433\u0490\u0491\u0414\u0434\u0415\u0435\u0404\u0454\u0416\u0436\u0417\u0437\u0418\u0438\u0406\u0456\u0407\u0457\u0419\u0439\u041a\u043a\u041b\u043b\u041c\u043c\u041d\u043d\u041e\u043e\u041f\u043f\u0420\u0440\u0421\u0441\u0422\u0442\u0423\u0443\u0424\u0444\u0425\u0445\u0426\u0446\u0427\u0447\u0428\u0448\u0429\u0449\u042c\u044c\u042e\u044e\u042f\u044f0-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
    NON_WORD_CHAR_PATTERNS.put("ur",
      "[^\\s\u06d2\u06cc\u0621\u06be\u06c1\u0648\u0646\u0645\u0644\u06af\u06a9\u0642\u0641\u063a\u0639\u0638\u0637\u0636\u0635\u0634\u0633\u0698\u0691\u0631\u0630\u0688\u062f\u062e\u062d\u0686\u062c\u062b\u0679\u062a\u067e\u0628\u0627\u06220-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
    NON_WORD_CHAR_PATTERNS.put(DEFAULT_LANG, "[^\\sa-zA-Z\u00e0-\u017c\u00c0-\u017b0-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
  }

  // Runs of characters outside these classes are removed from the current word.
  public static final HashMap<String, String> NON_WORD_CHAR_REMOVAL_PATTERNS = new HashMap<>();
  static {
    // Unlike the text patterns, punctuation is not kept here, so a current word typed as "it's,"
    // becomes "it's".
    NON_WORD_CHAR_REMOVAL_PATTERNS.put("en", "[^a-zA-Z0-9']+");
    NON_WORD_CHAR_REMOVAL_PATTERNS.put("ar",
      "[^\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d\u062c\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637\u0630\u0621\u0624\u0631\u0649\u0629\u0648\u0632\u0638\u062f\u0626\u0625\u0623\u0622\u06a8\u06ad\u067e\u06a2\u06a4\u06860-9']+");
    NON_WORD_CHAR_REMOVAL_PATTERNS.put("de",
      "[^qwertzuiop\u00fcasdfghjkl\u00f6\u00e4yxcvbnm\u00dfQWERTZUIOP\u00dcASDFGHJKL\u00d6\u00c4YXCVBNM\u1e9e0-9']+");
    NON_WORD_CHAR_REMOVAL_PATTERNS.put("fa",
      "[^\u0621\u0627\u0622\u0623\u0628\u067e\u062a\u062b\u062c\u0686\u062d\u062e\u062f\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u0643\u06a9\u06af\u0644\u0644\u0627\u0645\u0646\u0648\u0624\u0647\u064a\u06cc\u0649\u06260-9']+");
    NON_WORD_CHAR_REMOVAL_PATTERNS.put("kk",
      "[^\u0410\u0430\u04d8\u04d9\u0411\u0431\u0412\u0432\u0413\u0433\u0492\u0493\u0414\u0434\u0415\u0435\u0401\u0451\u0416\u0436\u0417\u0437\u0418\u0438\u0419\u0439\u041a\u043a\u0408\u0458\u041a\u043a\u049a\u049b\u041b\u043b\u041c\u043c\u041d\u043d\u04a2\u04a3\u041e\u043e\u04e8\u04e9\u041f\u043f\u0420\u0440\u0421\u0441\u0422\u0442\u0423\u0443\u04b0\u04b1\u04ae\u04af\u0424\u0444\u0425\u0445\u04ba\u04bb\u0426\u0446\u0427\u0447\u0428\u0448\u0429\u0449\u042a\u044a\u042b\u044b\u0406\u0456\u042c\u044c\u042d\u044d\u042e\u044e\u042f\u044f0-9']+");
    NON_WORD_CHAR_REMOVAL_PATTERNS.put("ru", "[^\u0430-\u044f\u0410-\u042f\u0451\u04010-9']+");
    NON_WORD_CHAR_REMOVAL_PATTERNS.put("uk",
      "[^\u0410\u0430\u0411\u0431\u0412\u0432\u0413\u0433\u0490\u0491\u0414\u0434\u0415\u0435\u0404\u0454\u0416\u0436\u0417\u0437\u0418\u0438\u0406\u0456\u0407\u0457\u0419\u0439\u041a\u043a\u041b\u043b\u041c\u043c\u041d\u043d\u041e\u043e\u041f\u043f\u0420\u0440\u0421\u0441\u0422\u0442\u0423\u0443\u0424\u0444\u0425\u0445\u0426\u0446\u0427\u0447\u0428\u0448\u0429\u0449\u042c\u044c\u042e\u044e\u042f\u044f0-9']+");
    NON_WORD_CHAR_REMOVAL_PATTERNS.put("ur",
      "[^\u06d2\u06cc\u0621\u06be\u06c1\u0648\u0646\u0645\u0644\u06af\u06a9\u0642\u0641\u063a\u0639\u0638\u0637\u0636\u0635\u0634\u0633\u0698\u0691\u0631\u0630\u0688\u062f\u062e\u062d\u0686\u062c\u062b\u0679\u062a\u067e\u0628\u0627\u06220-9']+");
    NON_WORD_CHAR_REMOVAL_PATTERNS.put(DEFAULT_LANG, "[^a-zA-Z\u00e0-\u017c\u00c0-\u017b0-9']+");
  }

  // A text ending in one of these characters is not passed on as words.
  public static final TreeSet SYMBOL_CHARS;

  /**
   * These are shared by every call and overwritten in place. They are sized to the 20 predictions
   * runRnn requests; fillResults clears the entries it skips.
   */
  public final String[] tokens = new String[20];
  /**
   * Receives fillResults' scaled scores rather than word indices: probability times 2,000,000
   * capped at 2,000,000, e.g. 0.25 gives 500000, or -1 where no word was set.
   */
  public final int[] tokenIndexes = new int[20];
  /**
   * Raw prediction probabilities as written by fillResults.
   */
  public final double[] tokenProbs = new double[20];
  /**
   * suggest and suggestDetailed share these three key fields; a match answers from the result field
   * of the method that stored them (lastKeyDetailed). lastLocale is stored with lastText and is
   * never null there, because language was already dereferenced.
   */
  public String lastText;
  public String lastContext;
  public Locale lastLocale;
  public PageContext lastResult;
  public DetailedSuggestionResult lastDetailedResult;
  // True when the key fields were last stored by suggestDetailed, false when by suggest.
  private boolean lastKeyDetailed;

  /**
   * Static, so it is shared by every engine; only isMemoryAvailable writes it.
   */
  public static boolean lowMemory = false;
  /**
   * Refilled in place by getMemoryInfo on each memory check.
   */
  public static final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

  // Returns false while less than 75 MB of memory is available.
  public static boolean isMemoryAvailable() {
    final Context context = ContextHolder.getInstance().getContext();

    ActivityManager activityManager =
      (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    activityManager.getMemoryInfo(memoryInfo);

    // 75 * 1024 * 1024 is 78,643,200 bytes; after this step lowMemory equals availMem < threshold,
    // e.g. availMem 80,000,000 leaves it false and the method returns true.
    if (memoryInfo.availMem < 75 * 1024 * 1024) {
      if (!lowMemory) {
        lowMemory = true;
      }
    } else if (lowMemory) {
      lowMemory = false;
    }

    return !lowMemory;
  }


  static {
    // Holds boxed Character values, so suggestDetailed's contains check needs the last character
    // boxed the same way; digits are included, so text ending "abc1" also counts as ending in a
    // symbol.
    SYMBOL_CHARS = new TreeSet();
    String str = "0123456789*\"':;!?@#$%&-+()/_,.<>[]{}~`|\u2022\u221a\u03a0\u00f7\u00d7\u00b6\u2206\u00a3\u20ac\u00a5\u00a2^\u00b0=\\\u00a9\u00ae\u2122\u2105";
    for (int i = 0; i < str.length(); i++) {
      SYMBOL_CHARS.add(str.charAt(i));
    }
    Pattern.compile("^.*[&#%@\\$]+([A-Za-z][A-Za-z0-9'-]+)$");
    Pattern.compile("^.*[^a-zA-Z] {2,40}$");
  }

  /**
   * Keys on the language code alone, so every region of one language shares an entry; the raw map
   * returns Object, which callers cast to Pattern or String.
   */
  public static Object pickByLanguage(HashMap map, Locale language) {
    String langCode = language.getLanguage();
    if (!map.containsKey(langCode)) {
      langCode = DEFAULT_LANG;
    }
    return map.get(langCode);
  }

  /**
   * Returns PageContext.EMPTY for empty text, a current word over 30 characters or low memory; the
   * cache is checked before memory, so a repeated request is answered even while memory is low.
   */
  public final synchronized PageContext suggest(RnnScorer mRnnScorerInstance,
                                                 String text, String textBeforeCursor,
                                                 DictionaryService dictionaryService, Locale language) {
    if (TextUtils.isEmpty(text)) {
      return PageContext.EMPTY;
    }

    // The 30-character limit applies to the current word before any characters are removed.
    if (textBeforeCursor == null) {
      textBeforeCursor = "";
    } else if (textBeforeCursor.length() > 30) {
      return PageContext.EMPTY;
    }

    // The lastKeyDetailed test keeps a key stored by suggestDetailed from returning a stale
    // lastResult; when lastText is still null, a non-empty text fails the first equals, so
    // lastLocale is not read.
    if (!lastKeyDetailed && TextUtils.equals(lastText, text) &&
      TextUtils.equals(lastContext, textBeforeCursor) &&
      lastLocale.equals(language)) {
      return lastResult;
    }

    if (!isMemoryAvailable()) {
      return PageContext.EMPTY;
    }

    // Non-word characters in the text become spaces and so split words, e.g. "naïve" under "en"
    // becomes "na ve". In the context they are removed and so join, e.g. "re-do" becomes "redo".
    // Thai is handled as in suggestDetailed.
    final boolean thai = language.getLanguage().equals("th");
    // The result is stored even when it is EMPTY, so a failed build is answered from the cache for
    // the same text, word and locale.
    lastResult = buildResult(mRnnScorerInstance, thai ? text : text.replaceAll(
        (String) pickByLanguage(NON_WORD_CHAR_PATTERNS, language), " "),
      textBeforeCursor.replaceAll(thai ? "[\\p{P}']+$" :
        (String) pickByLanguage(NON_WORD_CHAR_REMOVAL_PATTERNS, language), ""),
      dictionaryService, language);

    // Stores the caller's text as given, not the cleaned text passed to buildResult.
    lastText = text;
    lastContext = textBeforeCursor;
    lastLocale = language;
    lastKeyDetailed = false;

    return lastResult;
  }

  /**
   * runRnn must come before fillResults, because fillResults reads the predictions of the latest
   * runRnn call from the native dictionary; the returned PageContext is built on this instance's
   * shared arrays.
   */
  public final PageContext buildResult(RnnScorer mRnnScorerInstance, String text, String textBeforeCursor, DictionaryService dictionaryService, Locale language) {
    if (mRnnScorerInstance == null) {
      return PageContext.EMPTY;
    }

    if (TextUtils.isEmpty(text) && TextUtils.isEmpty(textBeforeCursor)) {
      return PageContext.EMPTY;
    }

    String[] tokens;
    // With no text there are no words, so runRnn predicts from the characters of the current word
    // alone.
    if (TextUtils.isEmpty(text)) {
      tokens = new String[0];
    } else if (language.getLanguage().equals("th"))  {
      ArrayList<String> tokenizedThaiStrings = ThaiSegmenter.segment(text);
      tokens = tokenizedThaiStrings.toArray(new String[tokenizedThaiStrings.size()]);
    } else {
      tokens = WHITESPACE_PATTERN.split(text);
    }

    final Boolean isThisARealWord;
    try {
      mRnnScorerInstance.runRnn(textBeforeCursor, tokens);
      mRnnScorerInstance.fillResults(this.tokens, tokenIndexes, tokenProbs);
      // scoreRealWord looks at the last words of the whole list; it is skipped when there is no
      // current word, leaving null for no decision.
      isThisARealWord =
        TextUtils.isEmpty(textBeforeCursor)
          ? null
          : mRnnScorerInstance.scoreRealWord(tokens, dictionaryService);
    } catch (RuntimeException rte) {
      ErrorReporter.logException(rte);
      return PageContext.EMPTY;
    }

    // Passes the scaled scores rather than the raw probabilities.
    return new PageContext(this.tokens, tokenIndexes, isThisARealWord);
  }

  /**
   * Like suggest, but null text counts as empty, failures return null instead of
   * PageContext.EMPTY, and text that ends in a symbol is dropped before prediction.
   */
  public final synchronized DetailedSuggestionResult suggestDetailed(RnnScorer mRnnScorerInstance, String text, String textBeforeCursor, DictionaryService dictionaryService, Locale language) {

    if (text == null) {
      text = "";
    }

    if (textBeforeCursor == null) {
      textBeforeCursor = "";
    } else if (textBeforeCursor.length() > 30) {
      return null;
    }

    if (lastKeyDetailed && TextUtils.equals(lastText, text) &&
      TextUtils.equals(lastContext, textBeforeCursor) &&
      lastLocale.equals(language)) {
      return lastDetailedResult;
    }

    if (!isMemoryAvailable()) {
      return null;
    }

    // E.g. "hello," ends in ",", so no words are passed and prediction uses the current word only;
    // if that is empty too, buildDetailedResult returns null.
    if (text.length() > 0) {
      Character lastCharacter = text.charAt(text.length() - 1);
      if (SYMBOL_CHARS.contains(lastCharacter)) {
        text = "";
      } else if (!language.getLanguage().equals("th")) {
        text = text.replaceAll(
          (String) pickByLanguage(NON_WORD_CHAR_PATTERNS, language), " ");
      }
    }

    if (!language.getLanguage().equals("th")) {
      // Applies the same per-language cleaning to the current word as suggest does.
      lastDetailedResult = buildDetailedResult(mRnnScorerInstance, text, textBeforeCursor.replaceAll(
        (String) pickByLanguage(NON_WORD_CHAR_REMOVAL_PATTERNS, language), ""), dictionaryService, language);
    } else {
      // For Thai only trailing punctuation is stripped from the current word.
      lastDetailedResult = buildDetailedResult(mRnnScorerInstance, text, textBeforeCursor.replaceAll("[\\p{P}']+$", ""), dictionaryService, language);
    }

    // Stores the cleaned or emptied text, because text was reassigned above, unlike suggest, which
    // stores the caller's text.
    lastText = text;
    lastContext = textBeforeCursor;
    lastLocale = language;
    lastKeyDetailed = true;

    return lastDetailedResult;
  }

  /**
   * Mirrors buildResult but also passes the raw probabilities, whether the current word is empty,
   * and the main dictionary.
   */
  public final DetailedSuggestionResult buildDetailedResult(RnnScorer mRnnScorerInstance, String text, String textBeforeCursor, DictionaryService dictionaryService, Locale language) {
    if (mRnnScorerInstance == null) {
      return null;
    }

    // Calls length() on text directly, so callers must pass non-null text; suggestDetailed
    // replaces null with "" first.
    if (text.length() == 0 && textBeforeCursor.length() == 0) {
      return null;
    }

    final boolean contextEmpty = TextUtils.isEmpty(textBeforeCursor);
    String[] tokens;

    if (TextUtils.isEmpty(text)) {
      tokens = new String[0];
    } else if (language.getLanguage().equals("th"))  {
      ArrayList<String> tokenizedThaiStrings = ThaiSegmenter.segment(text);
      tokens = tokenizedThaiStrings.toArray(new String[tokenizedThaiStrings.size()]);
    } else {
      tokens = WHITESPACE_PATTERN.split(text);
    }

    final Boolean isThisARealWord;
    try {
      mRnnScorerInstance.runRnn(textBeforeCursor, tokens);
      mRnnScorerInstance.fillResults(this.tokens, tokenIndexes, tokenProbs);
      isThisARealWord =
        !contextEmpty
          ? mRnnScorerInstance.scoreRealWord(tokens, dictionaryService)
          : null;
    } catch (RuntimeException rte) {
      ErrorReporter.logException(rte);
      return null;
    }

    // This lookup lies outside the try block, so an exception from it reaches the caller instead
    // of being logged.
    final com.android.inputmethod.core.dictionary.internal.Dictionary mainDictionary = dictionaryService.config.getDictionary("main");

    return new DetailedSuggestionResult(this.tokens, tokenProbs, tokenIndexes, contextEmpty, isThisARealWord, mainDictionary);
  }
}
