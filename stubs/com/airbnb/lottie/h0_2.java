package com.airbnb.lottie;

/**
 * Stand-in for a Lottie task's result under a name no served Lottie package holds
 * (com.airbnb.lottie.h0_2): the value (a), or the exception (b) when there is none.
 */
public final class h0_2 {
    public final Object a;
    public final Throwable b;

    public h0_2(Object value) {
        this.a = value;
        this.b = null;
    }

    public h0_2(Throwable exception) {
        this.a = null;
        this.b = exception;
    }
}
