package tsou.lib.config;

/**
 * This app's settings for the shared library views and adapters.
 */
public class TsouConfig {

	public enum Category {
		SPECIAL, CITY
	}

	public static final String APP_CID = "1654";
	public static final Category APP_CATEGORY = Category.CITY;

	/** Columns of the home's recommended grid. */
	public static final int MULTI_RECOMMEND_GRID_NUM = 3;
	/** The most recommended items the home shows. */
	public static final int MULTI_RECOMMEND_NUM = 6;

	/** Content types whose list rows show the type's icon from TsouRescourse.drawable.ICON_ARRAY instead of the item's logo. */
	public static final String[] LISTVIEW_HAS_ICON_TYPE_ARRAY = {};
	/** List rows alternate between the even and odd backgrounds... */
	public static final boolean LISTVIEW_HAS_DIFFERENT_BG = true;
	/** ...over the whole row, icon included. */
	public static final boolean LISTVIEW_HAS_BG_INCLUDE_ICON = true;
	/** Channel grid cells show the channel's title under its picture. */
	public static final boolean LIST_HAS_COLUMN_TITLE = true;
	/** Height to width of a channel grid picture. */
	public static final float BIAN_MIN_SCALE = 0.75f;
}
