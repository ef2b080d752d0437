package com.bralerix.model.app;

import androidx.annotation.Keep;

/**
 * A server response as the older request layer reads it: an error code (0 = success), its message
 * and the payload.
 */
@Keep
public class ResultData<T> {
    public int errorCode;
    public String errorMsg;
    public T data;
}
