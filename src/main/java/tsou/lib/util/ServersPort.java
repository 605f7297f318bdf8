package tsou.lib.util;

import tsou.lib.config.NetworkConstant;

/**
 * The server's URLs.
 */
public class ServersPort {

	/** Items in one page of a list. */
	public static final int PAGE_SIZE = 10;

	private static final ServersPort sInstance = new ServersPort();

	public static ServersPort getInstance() {
		return sInstance;
	}

	/** The sub-channels of a channel; "0" gives the first-level channels. */
	public String Channel_List(String chid) {
		return NetworkConstant.sPortServe() + "Channel_List?chid=" + chid;
	}

	/** One page (from 1) of a channel's items of the given content type. */
	public String Item_List(String type, String chid, int page) {
		return NetworkConstant.sPortServe() + type + "_List?chid=" + chid + "&page=" + page + "&size=" + PAGE_SIZE;
	}

	/** An item's page, the channel's own one for TypeConstant.CHANNEL. */
	public String Content(String type, String id) {
		return NetworkConstant.sPortServe() + type + "_Content?id=" + id;
	}

	public String AD_List(String chid) {
		return NetworkConstant.sPortServe() + "AD_List?chid=" + chid;
	}

	public String Recommend_List() {
		return NetworkConstant.sPortServe() + "Recommend_List";
	}

	public String Login() {
		return NetworkConstant.sPortServe() + "Login";
	}

	public String Cart_Add() {
		return NetworkConstant.sPortServe() + "Cart_Add";
	}

	public String BBS_Add() {
		return NetworkConstant.sPortServe() + "BBS_Add";
	}

	/** A picture under the server's upload folder. */
	public String Upload(String path) {
		return NetworkConstant.sPortServe() + "upload/" + path;
	}
}
