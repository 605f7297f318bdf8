/*
 * Robolectric tests of the start screen AppStart against the stub server: today's date, the
 * recommended grid, the three channel grids, and where a tapped tile leads. start waits until all
 * four MyGridViews exist and the first has tiles, then keeps them in their order on the screen;
 * tap clicks a tile and returns the activity it started. Tiles are taken by child index, which
 * matches item index because MyGridView lays out all its rows.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import tsou.activity.zhkaifeng.ui.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.ChannelActivity;
import tsou.lib.activity.WebViewShow;
import tsou.widget.MyGridView;

public class HomeTest extends StubTestCase {

	private AppStart home;
	private List<MyGridView> grids;

	/** The home, once its grids are filled: the recommended one, then the channels' three. */
	private void start() throws Exception {
		home = open(AppStart.class, null);
		// Tiles in the first grid mark the recommended data as drawn; the channel grids are only
		// counted here, not waited on for tiles.
		waitFor(() -> views(home.getWindow().getDecorView(), MyGridView.class).size() == 4
				&& views(home.getWindow().getDecorView(), MyGridView.class).get(0).getChildCount() > 0);
		grids = views(home.getWindow().getDecorView(), MyGridView.class);
	}

	private Intent tap(GridView grid, int position) {
		// A tile's click starts the next activity at once, so the intent is read right after.
		grid.getChildAt(position).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void showsTheDateTheRecommendedItemsAndTheChannels() throws Exception {
		start();
		// The date text must match today's date whole, in the yyyy年MM月dd日 pattern.
		assertNotNull(findText(home.getWindow().getDecorView(),
				new SimpleDateFormat("yyyy年MM月dd日").format(new Date())));
		// 8 recommended items, at most 6 shown; the one whose logo is 0.gif shows no picture
		assertEquals(6, grids.get(0).getAdapter().getCount());
		assertNotNull(findText(grids.get(0), "龙亭公园"));
		assertEquals(View.GONE, grids.get(0).getChildAt(5).findViewById(R.id.item_image).getVisibility());
		assertEquals(View.VISIBLE, grids.get(0).getChildAt(0).findViewById(R.id.item_image).getVisibility());
		// 12 channels: 9, 2 and 1 tiles
		assertEquals(9, grids.get(1).getAdapter().getCount());
		assertEquals(2, grids.get(2).getAdapter().getCount());
		assertEquals(1, grids.get(3).getAdapter().getCount());
	}

	@Test
	public void recommendedItemOpensItsPage() throws Exception {
		start();
		Intent intent = tap(grids.get(0), 1);
		assertEquals(WebViewShow.class.getName(), intent.getComponent().getClassName());
		assertEquals("清明上河园", intent.getStringExtra("ExtraTitle"));
		assertEquals(stub.url() + "Image_Content?id=2248010", intent.getStringExtra("ExtraWebUrl"));
		// fetch reads the page from the stub, showing that the URL the intent carries leads to the
		// item's content.
		assertTrue(fetch(intent.getStringExtra("ExtraWebUrl")).contains("<h1>清明上河园</h1>"));
	}

	@Test
	public void tilesOpenTheNewsPageTheChannelMenuOrTheList() throws Exception {
		start();
		Intent news = tap(grids.get(1), 0);
		assertEquals(WebViewShow.class.getName(), news.getComponent().getClassName());
		assertEquals("今日开封", news.getStringExtra("ExtraTitle"));
		assertEquals(stub.url() + "News_Content?id=2247729", news.getStringExtra("ExtraWebUrl"));
		assertTrue(fetch(news.getStringExtra("ExtraWebUrl")).contains("菊花文化节开幕"));

		Intent menu = tap(grids.get(1), 1);
		assertEquals(ChannelActivity.class.getName(), menu.getComponent().getClassName());
		// The second channel tile opens that channel's menu page rather than a list or a news
		// page.
		assertEquals("60002", menu.getStringExtra("ExtraChid"));
		assertTrue(menu.getBooleanExtra("ExtraMenu", false));

		Intent list = tap(grids.get(1), 8);
		assertEquals("60920", list.getStringExtra("ExtraChid"));
		assertEquals("News", list.getStringExtra("ExtraType"));
		// The default passed is true, so false here shows the extra was set to false, not left
		// out.
		assertEquals(false, list.getBooleanExtra("ExtraMenu", true));
	}
}
