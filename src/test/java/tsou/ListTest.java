/*
 * Robolectric tests of the channel lists: which adapter each channel type and type id gets, where
 * a tapped row leads, paging through XListView's footer, and a retry after a failed first load.
 * The later tests skip the server and build adapters on the start screen from beans made with
 * Gson, to check how many items a row holds and that a row view reused for another item keeps
 * nothing of the one before. open and openChannel serve the channel tests; adapter, items, show
 * and redraw serve the direct ones.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import stub.StubServer;

import tsou.adapter.BlogAdapter;
import tsou.adapter.CompanyAdapter;
import tsou.adapter.GroupAdapter;
import tsou.adapter.ImageAdapter;
import tsou.adapter.ListColumnAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.ChannelActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.widget.XListView;

public class ListTest extends StubTestCase {

	private ChannelActivity activity;
	private XListView list;

	/**
	 * Opens a channel titled list, waits for its first row besides the footer, and returns the
	 * channel's adapter unwrapped from the footer's wrapper; it also sets activity and list, which
	 * the tests then read.
	 */
	private TsouAdapter<?> open(String chid, String type, String typeid) throws Exception {
		activity = openChannel(chid, "2", type, typeid, "list");
		list = (XListView) activity.findViewById(R.id.xListView);
		waitFor(() -> list.getChildCount() > 1);
		return (TsouAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void eachTypeShowsItsItemsInItsAdapter() throws Exception {
		// Each entry gives a channel id, its type, its type id and the adapter class that pair
		// must get; each channel reopens the activity.
		Object[][] channels = {
				{ "60003", "News", "0", NewsListAdapter.class }, { "56953", "News", "0", NewsListAdapter.class },
				{ "60880", "News", "0", NewsListAdapter.class }, { "60841", "Blog", "0", BlogAdapter.class },
				{ "60842", "Blog", "1000", BlogAdapter.class }, { "60843", "Needs", "0", BlogAdapter.class },
				{ "60011", "Image", "0", ImageAdapter.class }, { "60012", "Image", "3", ImageAdapter.class },
				{ "60013", "Image", "10", ImageAdapter.class }, { "60014", "Image", "11", ImageAdapter.class },
				{ "60015", "Image", "1", ImageAdapter.class }, { "60894", "Company", "1000", CompanyAdapter.class },
				{ "60891", "Company", "2", CompanyAdapter.class }, { "60892", "Company", "3", CompanyAdapter.class },
				{ "60893", "Company", "5", CompanyAdapter.class }, { "60895", "Company", "6", CompanyAdapter.class },
				{ "60902", "Group", "0", GroupAdapter.class }, { "60901", "Group", "1", GroupAdapter.class },
				{ "60861", "Channel", "1", ListColumnAdapter.class },
				{ "60862", "Channel", "2", ListColumnAdapter.class } };
		for (Object[] channel : channels) {
			TsouAdapter<?> adapter = open((String) channel[0], (String) channel[1], (String) channel[2]);
			assertEquals(channel[3], adapter.getClass());
			View row = list.getChildAt(0);
			// the picture-only grids (type id 3) show no titles
			if (!"3".equals(channel[2])) {
				// Type id 3 rows show pictures only, so their titles are not looked for; the
				// channel id labels any failure.
				assertNotNull((String) channel[0], findText(row, ((TsouBean) adapter.getItem(0)).getTitle()));
			}
		}
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void tappedItemsOpenTheirPagesChannelsAndNumbers() throws Exception {
		open("60003", "News", "0");
		// performItemClick goes through the list's item click listener, as a tap on row 0 would.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent page = started();
		assertEquals(WebViewShow.class.getName(), page.getComponent().getClassName());
		assertEquals(stub.url() + "News_Content?id=2247729", page.getStringExtra("ExtraWebUrl"));
		assertTrue(fetch(page.getStringExtra("ExtraWebUrl")).contains(page.getStringExtra("ExtraTitle")));

		TsouAdapter<?> images = open("60015", "Image", "1");
		// In the type id 1 image grid the first row holds items 0 and 1, so its second picture
		// opens item 1's page.
		list.getChildAt(0).findViewById(R.id.imageViewList1).performClick();
		assertEquals(stub.url() + "Image_Content?id=" + ((TsouBean) images.getItem(1)).getId(),
				started().getStringExtra("ExtraWebUrl"));

		open("60862", "Channel", "2");
		list.getChildAt(0).findViewById(R.id.imageViewList).performClick();
		Intent channel = started();
		assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
		assertEquals("61021", channel.getStringExtra("ExtraChid"));

		open("60894", "Company", "1000");
		list.getChildAt(0).findViewById(R.id.news_go).performClick();
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0371-22390000", dial.getDataString());
	}

	@Test
	public void loadsPageAfterPageUntilTheLast() throws Exception {
		TsouAdapter<?> adapter = open("60003", "News", "0");
		assertEquals(10, adapter.getCount());
		// Position 10 comes after the ten items, so the wrapping adapter returns the footer view
		// itself.
		TextView footer = (TextView) list.getAdapter().getView(10, null, list);
		assertEquals(View.VISIBLE, footer.getVisibility());
		list.startLoadMore();
		// The second page adds the last two items; all twelve must follow the order of the stub's
		// full list.
		waitFor(() -> adapter.getCount() == 12);
		JsonObject all = new Gson().fromJson(fetch(stub.url() + "News_List?chid=60003"), JsonObject.class);
		for (int i = 0; i < 12; i++) {
			assertEquals(all.getAsJsonArray("list").get(i).getAsJsonObject().get("id").getAsString(),
					((TsouBean) adapter.getItem(i)).getId());
		}
		assertEquals(View.GONE, footer.getVisibility());
		// after the last page no more is asked
		list.startLoadMore();
		// startLoadMore sets the loading text before it calls the listener, so the text back at
		// 加载更多 right away means the listener ended the load before returning.
		assertEquals("加载更多", footer.getText().toString());
	}

	@Test
	public void failedFirstPageIsTriedAgainOnATap() throws Exception {
		// stopServer hands back its port, so the new stub below listens where the app already
		// points.
		int port = stopServer();
		ChannelActivity activity = openChannel("60003", "2", "News", "0", "开封要闻");
		TextView empty = (TextView) activity.findViewById(R.id.emptyText);
		waitFor(() -> "加载失败，点击重试".equals(empty.getText().toString()));
		stub = new StubServer(new File("stubs"), port);
		empty.performClick();
		XListView list = (XListView) activity.findViewById(R.id.xListView);
		// The wrapping adapter counts the footer too: ten items and the footer make 11.
		waitFor(() -> list.getAdapter().getCount() == 11);
		assertEquals(View.GONE, empty.getVisibility());
	}

	/** n items of this channel, titled title0, title1 and on, with these more fields. */
	private static <T> List<T> items(Class<T> bean, int n, String chid, String title, String fields) {
		List<T> items = new ArrayList<T>();
		for (int i = 0; i < n; i++) {
			// fields is pasted in before the closing brace, so it must start with a comma:
			// items(ImageListBean.class, 2, "60015", "old", ",\"price2\":\"old\"") gives ids 0 and
			// 1, titled old0 and old1, each with price2 old.
			items.add(new Gson().fromJson("{\"id\":\"" + i + "\",\"logo\":\"20140925/p1.png\",\"des\":\"\","
					+ "\"regtime\":\"2014-09-25 09:37:56\",\"chid\":\"" + chid + "\",\"title\":\"" + title + i
					+ "\"" + fields + "}", bean));
		}
		return items;
	}

	/** The start's screen, which the rows are sized for. */
	private Activity screen;

	/** An adapter of this type on the start's screen, holding these lists of items one after the other. */
	private <A extends TsouAdapter> A adapter(Function<Context, A> make, String type, String typeid,
			List... lists) {
		if (screen == null) {
			// Built once with AppStart fully set up, so every adapter in this class draws against
			// one real screen.
			screen = Robolectric.buildActivity(AppStart.class).setup().get();
		}
		A adapter = make.apply(screen);
		adapter.setType(type, typeid);
		// The lists are added in the order given, so their items take positions one after the
		// other: two lists of 2 put the second list at positions 2 and 3.
		for (List items : lists) {
			adapter.addData(items);
		}
		return adapter;
	}

	/** The adapter's rows in a list on the screen, its items coming once it is shown, as a page does. */
	private ListView show(TsouAdapter adapter, List items) throws InterruptedException {
		// The adapter is on the list before any data comes, as on a page that loads after showing;
		// each idle lets the list lay out, so the rows checked are those drawn after the data was
		// added.
		ListView rows = new ListView(screen);
		screen.setContentView(rows);
		rows.setAdapter(adapter);
		idle();
		adapter.addData(items);
		idle();
		return rows;
	}

	@Test
	public void eachRowHoldsTheItemsItsTypeCounts() throws Exception {
		Object[][] lists = {
				{ adapter(CompanyAdapter::new, "Company", "6"), items(ImageListBean.class, 4, "58112", "shop", ""), 1 },
				{ adapter(CompanyAdapter::new, "Company", "10"), items(ImageListBean.class, 3, "60890", "hospital", ""), 1 },
				{ adapter(GroupAdapter::new, "Group", "2"), items(ImageListBean.class, 3, "60902", "deal", ""), 1 },
				{ adapter(NewsListAdapter::new, "News", "0"), items(NewsListBean.class, 3, "58000", "photo", ""), 2 } };
		for (Object[] list : lists) {
			List<TsouBean> items = (List<TsouBean>) list[1];
			int perRow = (Integer) list[2];
			ListView rows = show((TsouAdapter) list[0], items);
			// Rows are the items over perRow rounded up: 3 news items at 2 a row give (3 + 2 - 1)
			// / 2 = 2 rows; 4 shop items at 1 a row give 4.
			assertEquals(items.get(0).getTitle(), (items.size() + perRow - 1) / perRow, rows.getChildCount());
			for (int i = 0; i < items.size(); i++) {
				String title = items.get(i).getTitle();
				// Item i is looked for in row i / perRow, so at 2 a row items 0 and 1 share row 0
				// and item 2 is alone in row 1.
				assertNotNull(title, findText(rows.getChildAt(i / perRow), title));
			}
		}
	}

	/** Draws row p in the view drawn for row q, as a scrolled list does when both rows are of one view type. */
	private View redraw(TsouAdapter<?> adapter, int q, int p) {
		View former = adapter.getView(q, null, null);
		// A row of another view type is drawn fresh, since a ListView does not hand such a view
		// over; putting the row on the screen lets isShown answer for its views.
		View row = adapter.getView(p, adapter.getItemViewType(p) == adapter.getItemViewType(q) ? former : null, null);
		screen.setContentView(row);
		return row;
	}

	@Test
	public void reusedRowsShowNothingOfTheirFormerItems() throws Exception {
		String price = ",\"price2\":\"old\"";
		TsouAdapter<?>[] grids = {
				adapter(ImageAdapter::new, "Image", "1", items(ImageListBean.class, 2, "60015", "old", price),
						items(ImageListBean.class, 2, "60015", "new", "")),
				adapter(CompanyAdapter::new, "Company", "6", items(ImageListBean.class, 2, "60895", "old", price),
						items(ImageListBean.class, 2, "60895", "new", "")),
				adapter(ListColumnAdapter::new, "Channel", "2", items(ChannelBean.class, 3, "60862", "old", ""),
						items(ChannelBean.class, 1, "60862", "new", "")) };
		for (TsouAdapter<?> grid : grids) {
			for (TextView text : views(redraw(grid, 0, 1), TextView.class)) {
				// Every title in the first list contains old, and the image and company items also
				// carry price2 old, so any shown text with old is left over from row 0.
				assertFalse(text.getText().toString(), text.isShown() && text.getText().toString().contains("old"));
			}
		}

		// a dial channel's arrow, and the phone line another channel hides
		TsouAdapter<?> companies = adapter(CompanyAdapter::new, "Company", "1000",
				items(ImageListBean.class, 1, "60894", "dial", ",\"tel\":\"0371-1\""),
				items(ImageListBean.class, 1, "60915", "shop", ""),
				items(ImageListBean.class, 1, "60890", "new", ",\"tel\":\"0371-2\""));
		for (int former = 0; former < 2; former++) {
			// Row 2, of channel 60890, is drawn both in the dial row's view and in the shop row's;
			// either way the arrow must be hidden and the text "  0371-2" shown.
			View row = redraw(companies, former, 2);
			assertFalse(row.findViewById(R.id.news_go).isShown());
			assertNotNull(findText(row, "  0371-2"));
		}
		// The shop row drawn in the dial row's view must not keep the dial tap: clicking the arrow
		// there starts nothing.
		redraw(companies, 0, 1).findViewById(R.id.news_go).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());

		// a news row without a picture, then with one
		TsouAdapter<?> news = adapter(NewsListAdapter::new, "News", "0",
				items(NewsListBean.class, 1, "60003", "old", ",\"logo\":\"0.gif\""),
				items(NewsListBean.class, 1, "60003", "new", ""));
		// A fresh row 1 gives the width its picture should have; the earlier row without a picture
		// must not leave its own width behind.
		assertEquals(news.getView(1, null, null).findViewById(R.id.news_item_image).getLayoutParams().width,
				redraw(news, 0, 1).findViewById(R.id.news_item_image).getLayoutParams().width);
	}

	@Test
	public void rowsOfAnotherLayoutAreNotReused() throws Exception {
		TsouAdapter<?>[] lists = {
				adapter(CompanyAdapter::new, "Company", "1000", items(ImageListBean.class, 1, "55726", "shop", ""),
						items(ImageListBean.class, 1, "60894", "hospital", "")),
				adapter(CompanyAdapter::new, "Company", "6", items(ImageListBean.class, 1, "58112", "shop", ""),
						items(ImageListBean.class, 1, "60895", "goods", "")),
				adapter(NewsListAdapter::new, "News", "0", items(NewsListBean.class, 1, "56953", "notice", ""),
						items(NewsListBean.class, 1, "60880", "photo", ""), items(NewsListBean.class, 1, "60003", "news", "")) };
		for (TsouAdapter<?> list : lists) {
			for (int q = 0; q < list.getCount(); q++) {
				for (int p = 0; p < list.getCount(); p++) {
					// There is no assertion: the test fails only if getView throws, as it may when
					// two layouts share one view type and a row is handed a view of the other
					// layout.
					redraw(list, q, p);
				}
			}
		}
	}
}
