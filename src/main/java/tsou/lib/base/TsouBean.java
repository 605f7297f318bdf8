package tsou.lib.base;

import java.io.Serializable;

/**
 * Base of the beans the server sends. The id is the one content URLs use.
 */
public class TsouBean implements Serializable {

	private String id;
	private String chid;
	private String title;
	private String logo;

	public String getId() {
		return id;
	}

	public String getChid() {
		return chid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}
}
