package widgets;

/**
 * What a fun panel's model hands its presenter for the panel's events; the presenter only checks
 * that a model has one.
 */
public interface FunEventSender {
}
