package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;

import stub.StubServer;

import tsou.adapter.BlogAdapter;
import tsou.adapter.CompanyAdapter;
import tsou.adapter.GroupAdapter;
import tsou.adapter.ImageAdapter;
import tsou.adapter.ListColumnAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.lib.R;
import tsou.lib.activity.ChannelActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.widget.XListView;

public class ListTest extends StubTestCase {

	private ChannelActivity activity;
	private XListView list;

	private TsouAdapter<?> open(String chid, String type, String typeid) throws Exception {
		activity = openChannel(chid, "2", type, typeid, "list");
		list = (XListView) activity.findViewById(R.id.xListView);
		waitFor(() -> list.getChildCount() > 1);
		return (TsouAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void eachTypeShowsItsItemsInItsAdapter() throws Exception {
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
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent page = started();
		assertEquals(WebViewShow.class.getName(), page.getComponent().getClassName());
		assertEquals(stub.url() + "News_Content?id=2247729", page.getStringExtra("ExtraWebUrl"));
		assertTrue(fetch(page.getStringExtra("ExtraWebUrl")).contains(page.getStringExtra("ExtraTitle")));

		TsouAdapter<?> images = open("60015", "Image", "1");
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
		TextView footer = (TextView) list.getAdapter().getView(10, null, list);
		assertEquals(View.VISIBLE, footer.getVisibility());
		list.startLoadMore();
		waitFor(() -> adapter.getCount() == 12);
		JsonObject all = new Gson().fromJson(fetch(stub.url() + "News_List?chid=60003"), JsonObject.class);
		for (int i = 0; i < 12; i++) {
			assertEquals(all.getAsJsonArray("list").get(i).getAsJsonObject().get("id").getAsString(),
					((TsouBean) adapter.getItem(i)).getId());
		}
		assertEquals(View.GONE, footer.getVisibility());
		// after the last page no more is asked
		list.startLoadMore();
		assertEquals("加载更多", footer.getText().toString());
	}

	@Test
	public void failedFirstPageIsTriedAgainOnATap() throws Exception {
		int port = stopServer();
		ChannelActivity activity = openChannel("60003", "2", "News", "0", "开封要闻");
		TextView empty = (TextView) activity.findViewById(R.id.emptyText);
		waitFor(() -> "加载失败，点击重试".equals(empty.getText().toString()));
		stub = new StubServer(new File("stubs"), port);
		empty.performClick();
		XListView list = (XListView) activity.findViewById(R.id.xListView);
		waitFor(() -> list.getAdapter().getCount() == 11);
		assertEquals(View.GONE, empty.getVisibility());
	}
}
