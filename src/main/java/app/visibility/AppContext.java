/*
 * Process-wide holder for a Context that other code sets and reads through INSTANCE.
 */
package app.visibility;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContext {

	@SuppressLint("StaticFieldLeak")
	public static final AppContext INSTANCE = new AppContext();

	public Context context;

}
