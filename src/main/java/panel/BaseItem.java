package panel;

/**
 * A part of a keyboard panel, started and stopped with it; see {@link base.BaseItem}.
 */
public class BaseItem extends base.BaseItem {
}
