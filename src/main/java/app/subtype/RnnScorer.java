package app.subtype;

import com.kikatech.inputmethod.core.engine.rnn.jni.DLModuleJNI;
import com.kikatech.inputmethod.core.engine.rnn.jni.RNNDict;

import app.keyboard.support.SuggestionFilter;
import dictionary.DictionaryService;
import wordlist.WordLists;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Pattern;

public final class RnnScorer {
  public final WordLists languageConfig;
  // Number of predictions requested from the rnn.
  private final int MAX_FEATURES = 20;

  public static final Pattern NUMBER_PATTERN = Pattern.compile("[+-]*[0-9]+.*[0-9]*\\w*");
  /**
   * Narrower than SuggestionEngine.PUNCTUATION_PATTERN: "?", "!" and "." are missing, so "..."
   * maps to "<unk>" unless it is in wordIndex.
   */
  public static final Pattern PUNCTUATION_PATTERN = Pattern.compile("[,;&:\\-\\$]+");

  // The rnn dictionary, that can be used to get predictions.
  public volatile RNNDict rnnDict = new RNNDict();

  // Mapping from words to their indices in the dictionary.
  public final HashMap wordIndex;

  // Mapping from indices to their corresponding words.
  public final Hashtable indexToWord;

  // Mapping from characters to their index in the rnn character input.
  public final HashMap charIndex;

  /**
   * The maps are kept by reference, not copied. runRnn also needs "<num>", "<pun>" and "<unk>" in
   * wordIndex and "<unk>" in charIndex.
   */
  public RnnScorer(HashMap chars, HashMap words, Hashtable tokens, String modelFile,
            String configFile, Locale language) {
    super();
    charIndex = chars;
    wordIndex = words;
    indexToWord = tokens;

    languageConfig = new WordLists();
    languageConfig.active = false;
    languageConfig.flagged = false;

    if (language != null) {
      languageConfig.active = true;
      languageConfig.label= language.getLanguage();

      if ("en".equalsIgnoreCase(language.getLanguage())) {
        languageConfig.flagged = true;
      }

      // Every constructor call resets this static flag for all instances.
      SuggestionFilter.blacklistLoaded = false;

      // profileMap must hold the label or "default"; otherwise profile stays null.
      languageConfig.profile = (WordLists.Profile2) WordLists.profileMap.get(languageConfig.label);
      if (languageConfig.profile == null) {
        languageConfig.profile = (WordLists.Profile2) WordLists.profileMap.get("default");
      }
    }

    RNNDict rnnDict = this.rnnDict;
    // wordIndex must contain "<eos>", or unboxing throws NullPointerException.
    int endIndex = (Integer) wordIndex.get("<eos>");
    DLModuleJNI.RNNDict_load(rnnDict.nativePtr, rnnDict, modelFile,
      configFile, endIndex);
  }

  public static boolean isSpecialToken(String word) {
    if (word == null)
      return true;
    if (word.equals("<eos>"))
      return true;
    if (word.equals("<pad>"))
      return true;
    if (word.equals("<num>"))
      return true;
    if (word.equals("<pun>"))
      return true;
    if (word.equals("<und>"))
      return true;
    if (word.equals("<unk>"))
      return true;
    return false;
  }

  /**
   * Fill the passed arrays with the tokens and probabilities of the predictions
   * of the previous call to runRnn. Only the first min(tokens.length, corrections.length)
   * entries are filled.
   *
   * @param tokens        Words of the predictions; special tokens other than {@code <unk>} are written as null.
   * @param corrections   Probability scaled to at most 2000000, or -1 where no token is set.
   * @param probabilities Probability of each prediction.
   */
  public final void fillResults(String[] tokens, int[] corrections,
                   double[] probabilities) {
    // probabilities must hold at least min entries.
    int min = Math.min(tokens.length, corrections.length);
    int[] indices = new int[min];
    float[] probFloats = new float[min];
    for (int i = 0; i < min; ++i) {
      RNNDict rnnDict = this.rnnDict;
      indices[i] = DLModuleJNI.RNNDict_getIndex(rnnDict.nativePtr, rnnDict, i);
      rnnDict = this.rnnDict;
      probabilities[i] = probFloats[i] = DLModuleJNI.RNNDict_getProb(rnnDict.nativePtr, rnnDict, i);
    }

    for (int i = 0; i < min; ++i) {
      Integer j = indices[i];
      String word = (String) indexToWord.get(j);
      // "<unk>" is not skipped and is written as a word. A skipped slot is cleared, so a word
      // left in the caller's array by an earlier call is not counted as set below.
      if (word == null || word.equals("<eos>") || word.equals("<pad>") || word.equals("<num>")
        || word.equals("<pun>") || word.equals("<und>")) {
        tokens[i] = null;
        continue;
      }
      tokens[i] = word;
    }
    for (int i = 0; i < min; ++i) {
      // Example: probability 0.25 gives 500000, and 1.0 or more is capped at 2000000. Values are
      // truncated, so anything under 0.0000005 gives 0.
      corrections[i] = tokens[i] != null ?
        Math.min(2000000, (int) (probFloats[i] * 2E06F)) : -1;
    }
  }

  /**
   * Decides whether the typed words look like real words.
   *
   * @param textTokens The typed words.
   * @return null when no decision is made, otherwise whether the words are taken as real words.
   */
  public final Boolean scoreRealWord(String[] textTokens, DictionaryService dictionaryService) {

    // A config built without a language is neither flagged nor active, so it gives null at the
    // next check.
    if (languageConfig == null ||
      languageConfig.flagged && !languageConfig.active) {
      return null;
    }

    // Every non-English config sets the static flag and gives null.
    if (!languageConfig.flagged) {
      if (!SuggestionFilter.blacklistLoaded) {
        SuggestionFilter.blacklistLoaded = true;
      }
      return null;
    }

    // No tokens counts as real.
    if (textTokens.length == 0) return true;

    HashSet mainSet = WordLists.mainSet;

    // The weighted English path runs only when wordIndex lacks "feliz". Otherwise English uses the
    // out-of-vocabulary count below.
    if (languageConfig.label.equals("en") && !wordIndex.containsKey("feliz")) {
      // A single capitalized token of three or more characters, e.g. "Paris", counts as real.
      if (textTokens.length == 1 && textTokens[0].length() > 2
        && Character.isUpperCase(textTokens[0].charAt(0))
        && Character.isLowerCase(textTokens[0].charAt(1))) {
        return true;
      }

      // Features use slots featureNum, +5 and +10 for up to five tokens, so weights need at least
      // 15 entries. Slots past 15 stay 0.
      double[] regressionWeights = WordLists.weights;
      double[] features = new double[regressionWeights.length];
      Arrays.fill(features, 0.0);

      int i = textTokens.length - 1;
      int featureNum = 0;
      for (; i >= 0; i--) {
        String currentToken = textTokens[i];
        String lowerToken = currentToken.toLowerCase();

        if (SuggestionEngine.NUMERIC_PATTERN.matcher(currentToken).matches()
          || SuggestionEngine.PUNCTUATION_PATTERN.matcher(currentToken).matches()) {
          continue;
        }

        if (WordLists.interjections.contains(currentToken) ||
          WordLists.interjections.contains(lowerToken)) {
          continue;
        }

        boolean isSlang = WordLists.slangWords.contains(lowerToken);

        int tokenScore;
        if (!isSlang) {
          // Capitalized tokens are skipped without taking a slot, as are numbers, punctuation and
          // interjections above.
          if (currentToken.length() > 1
            && Character.isUpperCase(currentToken.codePointAt(0)) && Character.isLowerCase(currentToken.codePointAt(1))) {
            continue;
          }

          tokenScore = dictionaryService.getWordFrequency(currentToken, mainSet);

          if (tokenScore < 0) {
            tokenScore = dictionaryService.getWordFrequency(lowerToken, mainSet);
          }
        } else {
          tokenScore = -1;
        }

        // Scales the frequency, e.g. 231 gives about 1.0. Slang and unknown words give 0.
        features[featureNum] = tokenScore > 0 ? tokenScore *
          0.004329 : 0.0;

        features[featureNum + 5] =
          !isSlang && (wordIndex.containsKey(currentToken)
            || wordIndex.containsKey(lowerToken)) ? 1.0 : 0.0;
        features[featureNum + 10] = 1.0;
        if (++featureNum >= 5) {
          break;
        }
      }

      double weightedSum = 0.0;
      for (int j = 0; j < regressionWeights.length; j++) {
        weightedSum += regressionWeights[j] * features[j];
      }

      // The sigmoid exceeds 0.5 exactly when weightedSum exceeds 0.27196123.
      return (1.0 / (Math.exp(-(weightedSum + -0.27196123)) + 1.0) > 0.5);
    }

    // Checks up to the three latest qualifying tokens. The text is real when at most one is
    // unknown to both wordIndex and the main set: two unknowns among three give false, and no
    // qualifying token gives true.
    int i = textTokens.length - 1;
    int oovFeatures = 0;
    int totalFeatures = 0;

    while (i >= 0) {
      String token = textTokens[i];
      boolean isUpperCase = token.length() > 2
        && Character.isUpperCase(token.charAt(0)) &&
        Character.isLowerCase(token.charAt(1));

      if (!isUpperCase
        && !SuggestionEngine.NUMERIC_PATTERN.matcher(token).matches()
        && !SuggestionEngine.PUNCTUATION_PATTERN.matcher(token).matches()) {

        // Words found in the contact set are skipped.
        if (dictionaryService.getWordFrequency(token, WordLists.contactSet) < 0
          && dictionaryService.getWordFrequency(token.toLowerCase(), WordLists.contactSet) < 0) {

          if (!wordIndex.containsKey(token)
            && !wordIndex.containsKey(token.toLowerCase())) {
            int tokenScore = dictionaryService.getWordFrequency(token, mainSet);

            if (tokenScore < 0 && dictionaryService.getWordFrequency(
                token.toLowerCase(), mainSet) < 0) {
              oovFeatures++;
            }
          }

          // Counted whether the token is known or not.
          totalFeatures++;

          if (totalFeatures >= 3) {
            break;
          }
        }
      }
      i--;
    }

    return oovFeatures <= 1;
  }


  public final void runRnn(String textBeforeCursor, String[] words) {
    final String lowerText = textBeforeCursor.toLowerCase();

    // Convert inputs to integers.
    int[] wordIndices = new int[words.length];
    // One extra slot holds the start marker before the characters.
    int[] threadData = new int[textBeforeCursor.length() + 1];
    int nonEmpty = 0;

    // find the index of each word.
    for (int i = 0; i < words.length; ++i) {
      // Empty words are skipped and the rest are packed to the front. Unused trailing slots stay 0
      // and are still passed, e.g. ["", "hi"] gives [index of "hi", 0].
      if (words[i].isEmpty()) {
        continue;
      }
      int j = nonEmpty;
      nonEmpty++;
      // Lookup order is exact word, lowercase, number, punctuation, then "<unk>".
      if (wordIndex.containsKey(words[i])) {
        wordIndices[j] = (int) wordIndex.get(words[i]);
      } else if (wordIndex.containsKey(words[i].toLowerCase())) {
        wordIndices[j] = (int) wordIndex.get(words[i].toLowerCase());
      } else if (NUMBER_PATTERN.matcher(words[i]).matches()) {
        wordIndices[j] = (int) wordIndex.get("<num>");
      } else if (PUNCTUATION_PATTERN.matcher(words[i]).matches()) {
        wordIndices[j] = (int) wordIndex.get("<pun>");
      } else {
        wordIndices[j] = (int) wordIndex.get("<unk>");
      }
    }

    // Character indices; the first entry marks the start of the text.
    Integer start = (Integer) charIndex.get("<start>");
    threadData[0] = start != null ? start : (int) charIndex.get("<unk>");

    for (int k = 0; k < textBeforeCursor.length(); ++k) {
      // Lookup is per UTF-16 unit of the lowercased text, so a surrogate pair takes two lookups.
      Integer charIdx = (Integer) charIndex.get(lowerText.substring(k, k + 1));
      if (charIdx == null) {
        charIdx = (Integer) charIndex.get("<unk>");
      }
      threadData[k + 1] = charIdx;
    }

    RNNDict rnnDict = this.rnnDict;
    // Requests MAX_FEATURES (20) predictions, which fillResults later reads.
    DLModuleJNI.RNNDict_predict(rnnDict.nativePtr, rnnDict, wordIndices, threadData, MAX_FEATURES);
  }
}
