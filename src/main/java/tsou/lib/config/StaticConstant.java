package tsou.lib.config;

public class StaticConstant {
	/** The screen's width in pixels, set by AppStart. */
	public static int sWidth;
}
