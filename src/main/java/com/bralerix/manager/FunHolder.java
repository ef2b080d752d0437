/*
 * Creates one instance eagerly; it has no fields, and its constructor sets only a local variable.
 */
package com.bralerix.manager;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

public final class FunHolder {
    public static final FunHolder instance = new FunHolder();
    public FunHolder() {
        FunModel.FunType funType;
        funType = FunModel.FunType.FUN_TYPE_ALPHA;
    }
}
