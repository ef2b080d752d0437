/*
 * Global holder of a Context, which stays null until assigned.
 */
package tracking;

import android.annotation.SuppressLint;
import android.content.Context;

public final class ContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static final ContextHolder INSTANCE= new ContextHolder();

    public Context context;
}
