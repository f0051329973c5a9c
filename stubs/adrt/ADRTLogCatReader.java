/*
 * Stand-in for AIDE's ADRTLogCatReader, which forwards an app's log to the AIDE IDE. It is not
 * served by any registry; here it does nothing, so that the activities run outside AIDE.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

	public static void onContext(Context context, String idePackageName) {
	}
}
