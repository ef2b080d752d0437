/*
 * Ad slot whose canShow always returns true and whose load and destroy hooks do nothing.
 */
package app.reminder;

import ad.manager.AdSlot;

public final class AlwaysShownStrategy extends AdSlot {
    @Override
    public final boolean canShow() {
        return true;
    }

    @Override
    public final void load() {
    }

    @Override
    public final void destroy() {
    }

    public AlwaysShownStrategy(int id) {
        super(id);
    }
}
