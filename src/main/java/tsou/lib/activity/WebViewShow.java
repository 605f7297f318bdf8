/*
 * Opened by Skip.skipToContentActivity, which builds the URL from ServersPort.Content with the
 * item's type and id; the page loads once, when the screen is created.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import tsou.lib.R;

/**
 * A page from the server (ExtraWebUrl) under a title bar (ExtraTitle).
 */
public class WebViewShow extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_show);
		((TextView) findViewById(R.id.main_title)).setText(getIntent().getStringExtra("ExtraTitle"));
		((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("ExtraWebUrl"));
	}
}
