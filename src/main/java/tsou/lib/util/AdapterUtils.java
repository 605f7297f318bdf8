package tsou.lib.util;

public class AdapterUtils {

	/** A height written for the design width, scaled to this screen. */
	public static float getImageHeight(float scale, int base) {
		return base * scale;
	}
}
