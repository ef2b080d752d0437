/*
 * Keeps at most 18 suggestions, ordered best score first, then fewer code points, then by word.
 * Once the set is full, a newcomer gets in only if it ranks no lower than the current last entry,
 * which is then evicted.
 */
package suggestion;

import suggestion.SuggestedWords.SuggestedWordInfo;

import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;

/**
 * 有限个候选词集合，会控制最大候选词数量
 * TreeSet的add遇到重复元素返回false，addAll也会一直执行，
 * 因此用这个集合也可以去重, TreeSet内部是基于红黑树实现的
 */
public final class BoundedSuggestionSet extends TreeSet<SuggestedWordInfo>  {

    public static final SuggestionComparator ORDER = new SuggestionComparator();
    public final int capacity;
    public boolean isOverflowing = false;
    /** Whether the first suggestion should replace the typed word when the word ends. */
    public boolean willAutoCorrect;

    public BoundedSuggestionSet() {
        super(ORDER);
        capacity = 18;
    }

    @Override
    public final boolean add(SuggestedWordInfo suggestedWordInfo) {
        boolean add = false;
        if (super.size() < capacity) {
            add = super.add(suggestedWordInfo);
        } else if (comparator().compare(suggestedWordInfo, super.last()) <= 0) {
            add = super.add(suggestedWordInfo);
            if (add) {
                super.pollLast();
            }
        }
        return add;
    }

    @Override
    public final boolean addAll(Collection<? extends SuggestedWordInfo> collection) {
        if (collection == null) {
            return false;
        }
        return super.addAll(collection);
    }

    public static final class SuggestionComparator implements Comparator<SuggestedWordInfo> {

        @Override
        public final int compare(SuggestedWordInfo info1, SuggestedWordInfo info2) {
            SuggestedWordInfo info1O = info1;
            SuggestedWordInfo info2O = info2;

            int result = 0;
            if (info1O.score > info2O.score) {
                result = -1;
            } else if (info1O.score < info2O.score) {
                result = 1;
            } else if (info1O.codePointCount < info2O.codePointCount) {
                result = -1;
            } else if (info1O.codePointCount > info2O.codePointCount) {
                result = 1;
            } else {
                result = info1O.word.compareTo(info2O.word);

            }
            return result;
        }
    }
}
