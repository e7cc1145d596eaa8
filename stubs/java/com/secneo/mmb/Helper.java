/* Stand-in for the MM SDK's application helper com.secneo.mmb.Helper, for tests and the example only. */
package com.secneo.mmb;

import android.app.Application;
import android.util.Log;

public class Helper {

	public static void install(Application application) {
		Log.i("MMHelper", "installed in " + application.getPackageName());
	}
}
