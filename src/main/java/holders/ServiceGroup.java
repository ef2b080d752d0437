package holders;

/**
 * The group of services that a ServiceHolder keeps. ServiceHolder only stores it; it has no
 * members of its own.
 */
public final class ServiceGroup {
}
