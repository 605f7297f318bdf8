/*
 * Shows short toasts; getInstance makes a new object on each call, bound to the given context.
 */
package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {

	private Context mContext;

	public ToastShow(Context context) {
		mContext = context;
	}

	public static ToastShow getInstance(Context context) {
		return new ToastShow(context);
	}

	public void show(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
