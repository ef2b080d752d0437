package suggestion2;

/**
 * Common base of the suggestion strip's trackers and entry configuration.
 */
public abstract class SuggestionBase {
}
