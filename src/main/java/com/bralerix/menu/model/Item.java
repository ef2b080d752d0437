package com.bralerix.menu.model;

/** An entry of the keyboard menu's theme cards. */
public interface Item {
}
