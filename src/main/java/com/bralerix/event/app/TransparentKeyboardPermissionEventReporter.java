package com.bralerix.event.app;

/** The reporter that the keyboard's permission prompt sends with its request (PermissionPromptHelper). */
public class TransparentKeyboardPermissionEventReporter extends PermissionEventReporter {
    private static final long serialVersionUID = 1L;
}
