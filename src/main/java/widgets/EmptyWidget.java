package widgets;

/**
 * The event sender of a fun panel that sends no events of its own.
 */
public final class EmptyWidget implements FunEventSender {
}
