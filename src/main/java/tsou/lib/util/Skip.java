/*
 * Builds intents for the app's screens. A channel opens ChannelActivity with its chid, title, type
 * and type id as extras. An item opens WebViewShow on the server's content URL for its type and
 * id. The news, company and group variants all open that same page and ignore their extra
 * arguments.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.ChannelActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;

/**
 * Opens the app's screens.
 */
public class Skip {

	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	/** A first-level channel opens its tabbed sub-channels (MenuView), any other its list. */
	public void skipToListActivity(ChannelBean channel) {
		// A null chstep counts as not "1", so such a channel opens as a list.
		mContext.startActivity(getListIntent(channel).putExtra("ExtraMenu",
				HelpClass.isEqual(channel.getChstep(), "1")));
	}

	public Intent getListIntent(ChannelBean channel) {
		return new Intent(mContext, ChannelActivity.class)
				.putExtra("ExtraChid", channel.getChid())
				.putExtra("ExtraTitle", channel.getTitle())
				.putExtra("ExtraType", channel.getType())
				.putExtra("ExtraTypeID", channel.getTypeid());
	}

	/** Shows the item's page from the server. */
	public void skipToContentActivity(String type, String typeId, TsouBean bean) {
		Intent intent = new Intent(mContext, WebViewShow.class);
		intent.putExtra("ExtraTitle", bean.getTitle());
		// A ChannelBean's getId returns its chid, so a channel item opens its channel page.
		intent.putExtra("ExtraWebUrl", ServersPort.getInstance().Content(type, bean.getId()));
		mContext.startActivity(intent);
	}

	public void skipToNewsContentActivity(String chid, String type, String typeId, String extra, TsouBean bean) {
		skipToContentActivity(type, typeId, bean);
	}

	public void skipToCompanyContentActivity(String chid, String type, String typeId, String extra, TsouBean bean,
			TsouBean data) {
		skipToContentActivity(type, typeId, bean);
	}

	public void skipToGroupContentActivity(String chid, String type, String typeId, String extra, TsouBean bean,
			TsouBean data) {
		skipToContentActivity(type, typeId, bean);
	}
}
