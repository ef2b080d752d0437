package item;

/**
 * A bindable part of a keyboard view; see {@link base.BaseItem}.
 */
public class BaseItem extends base.BaseItem {
}
