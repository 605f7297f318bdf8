/*
 * Robolectric tests of the countdown-sale channel 60901 against the stub server, where each row's
 * buy button and TimeView follow its sale times. Rows are drawn straight from the list's adapter
 * with no view to reuse, so every call to row builds a new one. The tests check ended, live and
 * upcoming rows, wait for an upcoming row to turn live, and log in from a sale's button to put its
 * item in the stub's cart.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import tsou.activity.zhkaifeng.ui.R;
import tsou.lib.activity.ChannelActivity;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.base.AppShareData;
import tsou.widget.TimeView;
import tsou.widget.XListView;

public class GroupTest extends StubTestCase {

	private ChannelActivity activity;
	private ListAdapter adapter;

	/** The countdown rows of 60901: ended, live, upcoming, starting 5 s after the stub, live at price 0. */
	private View row(int position) throws Exception {
		// The channel is opened once per test, at the first row asked for; later calls reuse its
		// adapter.
		if (adapter == null) {
			activity = openChannel("60901", "2", "Group", "1", "限时抢购");
			XListView list = (XListView) activity.findViewById(R.id.xListView);
			// XListView always holds its footer, so more than one child means at least one row has
			// been drawn.
			waitFor(() -> list.getChildCount() > 1);
			// The footer makes the list wrap the channel's adapter, so the inner one is taken out
			// to index rows from 0.
			adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		}
		return adapter.getView(position, null, null);
	}

	private static int background(View row) {
		// The drawable resource the button's background was made from tells the live button from
		// the not-yet one.
		return shadowOf(row.findViewById(R.id.btnQiang).getBackground()).getCreatedFromResId();
	}

	@Test
	public void rowsFollowTheSaleTimes() throws Exception {
		View ended = row(0);
		assertEquals(R.drawable.qiang_not, background(ended));
		// An ended sale's button takes no tap at all.
		assertFalse(ended.findViewById(R.id.btnQiang).hasOnClickListeners());
		assertEquals("距结束 0天00:00:00", ((TimeView) ended.findViewById(R.id.tvTime)).getText().toString());

		TimeView liveTime = (TimeView) row(1).findViewById(R.id.tvTime);
		assertEquals(R.drawable.qiang, background(row(1)));
		// The live sale ends about a day ahead, and TimeView rounds seconds up, so the text reads
		// a full day or just under it depending on how fast the row is drawn.
		assertTrue(liveTime.getText().toString().matches("距结束 (0天23:59:\\d\\d|1天00:00:00)"));
		assertEquals(Color.RED, liveTime.getCurrentTextColor());

		View upcoming = row(2);
		assertEquals(R.drawable.qiang_not, background(upcoming));
		assertTrue(((TimeView) upcoming.findViewById(R.id.tvTime)).getText().toString().matches("距开始 (0天23:59:\\d\\d|1天00:00:00)"));
		upcoming.findViewById(R.id.btnQiang).performClick();
		assertEquals("抢购还未开始，敬请期待！", ShadowToast.getTextOfLatestToast());
		// A sale not yet begun only toasts; no page is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void countdownToTheStartTurnsTheRowLive() throws Exception {
		View soon = row(3);
		TimeView time = (TimeView) soon.findViewById(R.id.tvTime);
		assertTrue(time.getText().toString().startsWith("距开始 0天00:00:0"));
		// At zero the row turns live: the button takes the live drawable and the TimeView starts
		// counting toward the end, a day further on.
		waitFor(() -> background(soon) == R.drawable.qiang);
		assertTrue(time.getText().toString().startsWith("距结束 0天23:59:"));
		assertEquals(Color.RED, time.getCurrentTextColor());
	}

	@Test
	public void userLogsInAndAddsALiveSaleToTheCart() throws Exception {
		Button buy = (Button) row(1).findViewById(R.id.btnQiang);
		// With no user logged in, the tap opens the login page, told by its extra to finish once
		// the login succeeds.
		buy.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoadOrRegister.TASK_FINISH, intent.getIntExtra("Extra", 0));
		LoadOrRegister login = open(LoadOrRegister.class, intent);
		assertEquals(View.VISIBLE, login.findViewById(R.id.main_left_btn).getVisibility());
		((EditText) login.findViewById(R.id.etUsername)).setText("kaifeng");
		((EditText) login.findViewById(R.id.etPassword)).setText("654321");
		login.findViewById(R.id.btnLogin).performClick();
		// A wrong password only toasts and leaves the login page open.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		((EditText) login.findViewById(R.id.etPassword)).setText("123456");
		login.findViewById(R.id.btnLogin).performClick();
		waitFor(login::isFinishing);
		assertEquals("1001", AppShareData.userId);

		// The same button, drawn before the login, now adds to the cart, so the login is checked
		// when the button is tapped.
		buy.performClick();
		waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("2248083"), stub.cart("1001"));

		// no price, nothing sent
		row(4).findViewById(R.id.btnQiang).performClick();
		assertEquals("暂无报价，不能购买，敬请期待！", ShadowToast.getTextOfLatestToast());
		// Lets any queued request run, so the unchanged cart shows that none was sent.
		idle();
		assertEquals(Arrays.asList("2248083"), stub.cart("1001"));

		row(1).performClick();
		// A tap on the row itself opens the item's page, with the item id from the stub.
		assertEquals(stub.url() + "Group_Content?id=2248083",
				shadowOf(activity).getNextStartedActivity().getStringExtra("ExtraWebUrl"));
	}
}
