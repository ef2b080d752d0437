package com.kikatech.inputmethod.core.engine.rnn.jni;

/**
 * Stand-in for the native next-word model library, which cannot be had here. No model loads, so
 * a prediction run leaves nothing: every result index is -1 and every probability 0.
 */
public final class DLModuleJNI {

    public static void RNNDict_load(long nativePtr, RNNDict dict, String modelFile, String configFile, int endIndex) {
    }

    public static void RNNDict_predict(long nativePtr, RNNDict dict, int[] wordIndices, int[] charIndices, int count) {
    }

    public static int RNNDict_getIndex(long nativePtr, RNNDict dict, int position) {
        return -1;
    }

    public static float RNNDict_getProb(long nativePtr, RNNDict dict, int position) {
        return 0f;
    }
}
