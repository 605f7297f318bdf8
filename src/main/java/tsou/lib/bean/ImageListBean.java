/*
 * Item for images, companies, group sales, recommended items and ads. It holds a description, two
 * prices, a sales count, the group sale times and contact details, all as the server's text.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ImageListBean extends TsouBean {

	private String des;
	/** The old price. */
	private String price1;
	/** The price now. */
	private String price2;
	private String numsale;
	/** A group sale's start and end, "yyyy-MM-dd HH:mm:ss". */
	private String regtime;
	/**
	 * Same format as regtime; HelpClass.getDateByString parses it and returns null for text in any
	 * other form.
	 */
	private String endtime;
	private String iid;
	private String gid;
	private String tel;
	private String address;

	public String getDes() {
		return des;
	}

	public String getPrice1() {
		return price1;
	}

	public String getPrice2() {
		return price2;
	}

	public String getNumsale() {
		return numsale;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getIid() {
		return iid;
	}

	public String getGid() {
		return gid;
	}

	public String getTel() {
		return tel;
	}

	public String getAddress() {
		return address;
	}
}
