package com.kikatech.inputmethod.core.engine.rnn.jni;

/**
 * Stand-in for the native next-word model's handle (the model library cannot be had here):
 * nativePtr stays 0, meaning no model is loaded.
 */
public final class RNNDict {
    public long nativePtr;
}
