/*
 * The chid is read from the intent in the constructor. The WebView is made, and starts loading,
 * only on the first getView. Data attached later is ignored.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.ServersPort;

/**
 * A second-level channel that is a single page: the channel's own page from the server.
 */
public class SingleView extends BaseView {

	private String mChid;

	public SingleView(Context context, Intent intent) {
		super(context);
		setIntent(intent);
	}

	@Override
	public void setIntent(Intent intent) {
		mChid = intent.getStringExtra("ExtraChid");
	}

	@Override
	protected void initView() {
		WebView webView = new WebView(mContext);
		// The URL is Channel_Content?id= followed by the chid, under the server base.
		webView.loadUrl(ServersPort.getInstance().Content(TypeConstant.CHANNEL, mChid));
		mContainer = webView;
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
	}
}
