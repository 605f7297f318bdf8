/*
 * Posts a report to the channel in the ExtraChid extra, sent as the user held in AppShareData. The
 * send button in the title bar checks both fields and disables itself while the post is in flight.
 * On success the screen returns RESULT_OK and closes. On any other outcome the button is enabled
 * again and the server's or exception's message is toasted.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.Async;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ToastShow;

/**
 * Posts a report (title and content) to channel ExtraChid; RESULT_OK once the server has it.
 */
public class EditBBSReport extends Activity implements View.OnClickListener {

	/** The "Extra" task of a post to a forum channel. */
	public static final int TASK_BBSREPORT = 1;

	private EditText mTitle;
	private EditText mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_bbs_report);
		((TextView) findViewById(R.id.main_title)).setText(getIntent().getStringExtra("ExtraTitle"));
		mTitle = (EditText) findViewById(R.id.etTitle);
		mContent = (EditText) findViewById(R.id.etContent);
		TextView send = (TextView) findViewById(R.id.main_right_btn);
		send.setText("发送");
		send.setVisibility(View.VISIBLE);
		send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming first means a field holding only spaces counts as empty and is refused.
		String title = mTitle.getText().toString().trim();
		String content = mContent.getText().toString().trim();
		if (HelpClass.isEmpty(title) || HelpClass.isEmpty(content)) {
			ToastShow.getInstance(this).show("标题和内容不能为空");
			return;
		}
		// Keeping the button off until the answer arrives stops a second tap from posting the same
		// report twice.
		v.setEnabled(false);
		new Async(this).taskBBSReport(getIntent().getStringExtra("ExtraChid"), title, content,
				new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<TsouBean> result,
							Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							setResult(RESULT_OK);
							finish();
						} else {
							findViewById(R.id.main_right_btn).setEnabled(true);
							ToastShow.getInstance(EditBBSReport.this).show("发布失败：" + result.msg);
						}
					}
				});
	}
}
