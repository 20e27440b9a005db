// Stand-in for a support-library class under a name that no served package holds; it hands on to
// the real ContextCompat.
package android.support.v4.content;

import android.content.Context;

public final class a_2 {

	public static int checkSelfPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission);
	}
}
