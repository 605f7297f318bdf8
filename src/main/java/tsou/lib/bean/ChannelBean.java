package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ChannelBean extends TsouBean {

	/** The parent channel. */
	private String chid1;
	/** The channel's level: "1" for first-level channels. */
	private String chstep;
	private String type;
	private String typeid;

	/** A channel's content page is keyed by its chid. */
	@Override
	public String getId() {
		return getChid();
	}

	public String getChid1() {
		return chid1;
	}

	public String getChstep() {
		return chstep;
	}

	public String getType() {
		return type;
	}

	public String getTypeid() {
		return typeid;
	}
}
