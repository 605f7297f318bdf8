/*
 * All four public methods do the same thing. The view must already have layout params, and
 * AppStart must have set the scale first, or the rate stays 1.
 */
package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;

import tsou.lib.activity.AppStart;

/**
 * Sizes written for the design width, scaled by AppStart.scaleRate_W into a view's layout params.
 */
public class UIResize {

	public static void setRelativeResizeUINew(View view, int size) {
		resize(view, size, size);
	}

	public static void setRelativeResizeUINew2(View view, int width, int height) {
		resize(view, width, height);
	}

	public static void setRelativeResizeUINew3(View view, int width, int height) {
		resize(view, width, height);
	}

	public static void setLinearResizeUINew2(View view, int width, int height) {
		resize(view, width, height);
	}

	private static void resize(View view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The cast truncates: 101 × 1.5 = 151.5 becomes 151.
		lp.width = (int) (width * AppStart.scaleRate_W);
		lp.height = (int) (height * AppStart.scaleRate_W);
		view.setLayoutParams(lp);
	}
}
