package tsou.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HelpClass {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** True when a equals one of b; a null a matches nothing. */
	public static boolean isEqual(String a, String... b) {
		if (a == null) {
			return false;
		}
		for (String s : b) {
			if (a.equals(s)) {
				return true;
			}
		}
		return false;
	}

	/** Parses the server's "yyyy-MM-dd HH:mm:ss" times; null when the text is not one. */
	public static Date getDateByString(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			return null;
		}
	}
}
