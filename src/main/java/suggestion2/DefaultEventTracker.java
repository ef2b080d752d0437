/*
 * Declares a final tracker type that adds no members to SuggestionBase.
 */
package suggestion2;

public final class DefaultEventTracker extends SuggestionBase {
}
