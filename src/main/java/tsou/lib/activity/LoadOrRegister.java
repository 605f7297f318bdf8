/*
 * Logs in with the typed name and password and, on SUCCESS, stores the first returned bean's id in
 * AppShareData.userId, which later posts and cart requests send as uid. The result's message is
 * toasted either way. The screen closes itself only when Extra equals TASK_FINISH; otherwise it
 * stays open after a login.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.Async;
import tsou.lib.util.ToastShow;

/**
 * Logs a user in; the "Extra" task TASK_FINISH goes back to the caller then. ExtraHasBack shows a
 * back button.
 */
public class LoadOrRegister extends Activity {

	public static final int TASK_FINISH = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_or_register);
		((TextView) findViewById(R.id.main_title)).setText("登录");
		View back = findViewById(R.id.main_left_btn);
		back.setVisibility(getIntent().getBooleanExtra("ExtraHasBack", false) ? View.VISIBLE : View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		String username = ((EditText) findViewById(R.id.etUsername)).getText().toString().trim();
		// Unlike the user name, the password is not trimmed, so leading or trailing spaces are
		// sent as typed.
		String password = ((EditText) findViewById(R.id.etPassword)).getText().toString();
		new Async(this).taskLogin(username, password, new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<TsouBean> result,
					Async.LoadedFrom loadedFrom) {
				if (status == AsyncResult.ResultType.SUCCESS) {
					// SUCCESS means the list had at least one item, so get(0) cannot fail on an
					// empty list here.
					AppShareData.userId = result.list.get(0).getId();
					ToastShow.getInstance(LoadOrRegister.this).show(result.msg);
					if (getIntent().getIntExtra("Extra", 0) == TASK_FINISH) {
						finish();
					}
				} else {
					ToastShow.getInstance(LoadOrRegister.this).show(result.msg);
				}
			}
		});
	}
}
