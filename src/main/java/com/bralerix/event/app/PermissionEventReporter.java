package com.bralerix.event.app;

import java.io.Serializable;

/**
 * Reports what happens to a permission request made from the keyboard. It travels with the
 * request to the activity that asks for the permission, so it is serializable.
 */
public abstract class PermissionEventReporter implements Serializable {
    private static final long serialVersionUID = 1L;
}
