package messaging;

/** The store of the container's messages. */
public class Store {
}
