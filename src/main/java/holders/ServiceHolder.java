/*
 * Holder that wraps one ServiceGroup, fixed at construction and exposed directly.
 */
package holders;

public final class ServiceHolder {
    public final ServiceGroup services;

    public ServiceHolder(ServiceGroup group) {
        this.services = group;
    }
}
