package com.google.gson.internal;

/**
 * Stand-in for an obfuscated Gson-internal interface that no served package holds under this name:
 * a supplier whose d() builds or returns the value.
 */
public interface i_2<T> {
    T d();
}
