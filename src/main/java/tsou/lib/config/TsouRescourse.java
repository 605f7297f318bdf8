package tsou.lib.config;

import tsou.lib.R;

public class TsouRescourse {

	public static class drawable {
		/** The list icon of each type id, -1 for none; used for the types in TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY. */
		public static final int[] ICON_ARRAY = {};
		public static final int LIST_VIEW_EVEN_BG = R.drawable.list_even_bg;
		public static final int LIST_VIEW_ODD_BG = R.drawable.list_odd_bg;
	}
}
