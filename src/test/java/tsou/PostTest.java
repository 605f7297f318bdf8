/*
 * Checks posting to forum channel 60840. Its publish button starts EditBBSReport for sub-channel
 * 60841, the editor helper fills title and content and taps send, and once the result is handed
 * back the forum list reloads with the new post on top. Switching tabs then shows the button
 * opening nothing on one channel and hidden on another. A blank content is refused with a toast,
 * and the second test reads the server's list directly to show that nothing was stored.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.ChannelActivity;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.widget.XListView;

public class PostTest extends StubTestCase {

	/**
	 * Taps send and returns at once; callers wait or idle themselves before checking what the tap
	 * led to.
	 */
	private EditBBSReport editor(Intent intent, String title, String content) {
		EditBBSReport editor = open(EditBBSReport.class, intent);
		((EditText) editor.findViewById(R.id.etTitle)).setText(title);
		((EditText) editor.findViewById(R.id.etContent)).setText(content);
		editor.findViewById(R.id.main_right_btn).performClick();
		return editor;
	}

	@Test
	public void postFromTheForumPageComesFirstInItsList() throws Exception {
		ChannelActivity forum = openChannel("60840", "1", "Blog", "0", "开封论坛");
		TextView publish = (TextView) forum.findViewById(R.id.main_right_btn);
		assertEquals(View.VISIBLE, publish.getVisibility());
		assertEquals("发布", publish.getText().toString());
		publish.performClick();
		Intent request = shadowOf(forum).getNextStartedActivity();
		assertEquals(EditBBSReport.TASK_BBSREPORT, request.getIntExtra("Extra", 0));
		assertEquals("60841", request.getStringExtra("ExtraChid"));

		EditBBSReport editor = editor(request, "龙亭菊展观后", "今年的菊花比往年更好看。");
		waitFor(editor::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

		// Robolectric does not pass results between activities by itself, so the result the editor
		// set is delivered to the forum here.
		shadowOf(forum).receiveResult(request, Activity.RESULT_OK, null);
		XListView list = (XListView) forum.findViewById(R.id.xListView);
		TsouAdapter<?> adapter = (TsouAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> adapter.getCount() == 10 && "龙亭菊展观后".equals(((TsouBean) adapter.getItem(0)).getTitle()));

		// a needs channel shows the button, which opens nothing; channel 61026 of this app hides it
		findText(forum.getWindow().getDecorView(), "供求信息").performClick();
		assertEquals(View.VISIBLE, publish.getVisibility());
		publish.performClick();
		assertNull(shadowOf(forum).getNextStartedActivity());
		findText(forum.getWindow().getDecorView(), "网友爆料").performClick();
		assertEquals(View.GONE, publish.getVisibility());
	}

	@Test
	public void emptyPostIsRefused() throws Exception {
		Intent intent = new Intent().putExtra("ExtraChid", "60841");
		EditBBSReport editor = editor(intent, "只有标题", " ");
		assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
		idle();
		assertFalse(editor.isFinishing());
		// BBS_Add in StubServer puts each accepted post at the head of the items, so a one-entry
		// first page would carry this title had the post been sent.
		assertFalse(fetch(stub.url() + "Blog_List?chid=60841&page=1&size=1").contains("只有标题"));
	}
}
