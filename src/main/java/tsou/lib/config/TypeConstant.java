package tsou.lib.config;

/**
 * Channel content types and the type ids that pick a list's layout.
 */
public class TypeConstant {

	public static final String ID_0 = "0";
	public static final String ID_1 = "1";
	public static final String ID_2 = "2";
	public static final String ID_3 = "3";
	public static final String ID_5 = "5";
	public static final String ID_10 = "10";
	public static final String ID_11 = "11";
	public static final String ID_400 = "400";
	public static final String ID_1000 = "1000";

	public static final String NEWS = "News";
	public static final String BLOG = "Blog";
	public static final String NEEDS = "Needs";
	public static final String IMAGE = "Image";
	public static final String COMPANY = "Company";
	public static final String GROUP = "Group";
	/** A channel whose items are its sub-channels. */
	public static final String CHANNEL = "Channel";
}
