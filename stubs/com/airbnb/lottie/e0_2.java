package com.airbnb.lottie;

/**
 * Stand-in for a Lottie task's listener under a name no served Lottie package holds
 * (com.airbnb.lottie.e0_2): hears the task's value or its exception.
 */
public interface e0_2 {
    void onResult(Object result);
}
