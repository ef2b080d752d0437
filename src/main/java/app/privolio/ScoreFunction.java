/*
 * Scores a suggestion candidate against a theme list view model held as an untyped target. Both
 * the parameter and the target are cast, so they must be a Candidate and a ThemeListViewModel.
 */
package app.privolio;

import app.suggestion.Candidate;
import app.suggestion.SuggestionController;
import app.themelist.ThemeListViewModel;

public final class ScoreFunction implements SuggestionController.Scorer {
    public final Object target;

    public ScoreFunction(Object target) {
        this.target = target;
    }

    @Override
    public int getScore(Object param) {
        Candidate candidate = (Candidate) param;
        ThemeListViewModel vm = (ThemeListViewModel) target;
        int score = 0;
        // The score is 1 only when the text equals the view model's label or its name and the
        // candidate also matches it; in every other case it stays 0.
        if (candidate.text.equals(vm.label) ||
                candidate.text.equals(SuggestionController.nameOf(vm))) {
            if (candidate.matches(vm, false)) {
                score = 1;
            }
        }
        return score;
    }
}
