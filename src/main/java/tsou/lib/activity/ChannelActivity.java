package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.view.BaseView;
import tsou.lib.view.MenuView;
import tsou.lib.view.TsouListView;

/**
 * Shows a channel full screen: a first-level channel's tabs (MenuView, ExtraMenu) under this title
 * bar, any other channel's list (TsouListView) under the list's own title bar.
 */
public class ChannelActivity extends Activity implements View.OnClickListener {

	private BaseView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_activity);
		Intent intent = getIntent();
		if (intent.getBooleanExtra("ExtraMenu", false)) {
			mView = new MenuView(this);
			mView.setIntent(intent);
		} else {
			mView = new TsouListView(this, intent);
			findViewById(R.id.titleBar).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.main_title)).setText(intent.getStringExtra("ExtraTitle"));
		TextView rightView = (TextView) findViewById(R.id.main_right_btn);
		rightView.setOnClickListener(this);
		mView.setMainRightView(rightView);
		((ViewGroup) findViewById(R.id.content)).addView(mView.getView());
		// the view takes the keys first, so MenuView closes the screen on back
		mView.setFocusableInTouchMode(true);
		mView.requestFocus();
	}

	@Override
	public void onClick(View v) {
		if (mView instanceof View.OnClickListener) {
			((View.OnClickListener) mView).onClick(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mView.onActivityResult(requestCode, resultCode, data);
	}
}
