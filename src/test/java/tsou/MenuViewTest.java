/*
 * Checks the channel screen that openChannel brings up through Skip. For channel 60002 it checks
 * the title, a two-child banner, four sub-channel pages (a list first, a WebView last), tab
 * switching and Back. For 60870 it checks an empty-data message that has no click listener. It
 * also checks that a load fails while nothing listens and succeeds on a tap once a server is back
 * on that port. Each test runs the main looper with waitFor so the HTTP answers reach the views.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import org.junit.Test;

import java.io.File;

import stub.StubServer;
import tsou.lib.R;
import tsou.lib.activity.ChannelActivity;
import tsou.widget.ADLayout;
import tsou.widget.XListView;

public class MenuViewTest extends StubTestCase {

	@Test
	public void showsTheBannerTabsAndPagesOfTheSubChannels() throws Exception {
		ChannelActivity activity = openChannel("60002", "1", "News", "0", "新闻资讯");
		View root = activity.getWindow().getDecorView();
		assertEquals("新闻资讯", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
		ADLayout banner = (ADLayout) activity.findViewById(R.id.adLayout);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(2, banner.getChildCount());
		// Child 1 of the switcher is the content; the other two tests show child 0 carrying the
		// help text when there is no data or a load has failed.
		assertEquals(1, ((ViewSwitcher) activity.findViewById(R.id.viewSwitcher)).getDisplayedChild());
		// ViewSwitcher is itself a ViewAnimator, and the banner is filtered out too, so the first
		// remaining animator in tree order is the one holding the pages.
		ViewAnimator pages = views(root, ViewAnimator.class).stream()
				.filter(v -> !(v instanceof ViewSwitcher) && !(v instanceof ADLayout)).findFirst().get();
		assertEquals(4, pages.getChildCount());
		// the first page is the news list, with its own title bar hidden, and it has loaded
		View first = pages.getChildAt(0);
		assertEquals(View.GONE, first.findViewById(R.id.titleBar).getVisibility());
		// The list fills over HTTP after the screen opens, so this polls until its adapter reports
		// more than ten rows.
		waitFor(() -> ((XListView) first.findViewById(R.id.xListView)).getAdapter().getCount() > 10);
		// the last one is the single page of channel 56007
		assertEquals(stub.url() + "Channel_Content?id=56007",
				shadowOf(views(pages.getChildAt(3), WebView.class).get(0)).getLastLoadedUrl());

		findText(root, "通知公告").performClick();
		assertEquals(1, pages.getDisplayedChild());
		assertEquals(View.GONE, activity.findViewById(R.id.main_right_btn).getVisibility());

		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void channelWithoutSubChannelsSaysSoAndOffersNoRetry() throws Exception {
		ChannelActivity activity = openChannel("60870", "1", "Image", "0", "旅游景点");
		waitFor(() -> findText(activity.getWindow().getDecorView(), "暂无数据") != null);
		assertFalse(activity.findViewById(R.id.listHelpText).hasOnClickListeners());
		assertEquals(0, ((ViewSwitcher) activity.findViewById(R.id.viewSwitcher)).getDisplayedChild());
	}

	@Test
	public void failedLoadIsTriedAgainOnATap() throws Exception {
		int port = stopServer();
		ChannelActivity activity = openChannel("60002", "1", "News", "0", "新闻资讯");
		TextView help = (TextView) activity.findViewById(R.id.listHelpText);
		waitFor(() -> help.getText().toString().equals("加载失败，点击重试"));

		// Reuses the port that stopServer freed, so the address the app still holds answers again;
		// the @After of StubTestCase then stops this new server.
		stub = new StubServer(new File("stubs"), port);
		help.performClick();
		// The help text changes on the click itself, before the looper runs the new load.
		assertEquals("正在加载…", help.getText().toString());
		waitFor(() -> ((ViewSwitcher) activity.findViewById(R.id.viewSwitcher)).getDisplayedChild() == 1);
		assertNotNull(findText(activity.getWindow().getDecorView(), "开封要闻"));
		assertNull(findText(activity.getWindow().getDecorView(), "加载失败，点击重试"));
	}
}
