/*
 * Shows a channel whose chid, title, type and type id come from the intent. The type picks one
 * adapter and bean class, the channel's ad banner is loaded, and each load-more fetches one page
 * and appends it. The paging state mPage and mHasMore changes only in the load callback. The empty
 * view shows empty or retry text, and a row tap opens the item's server page unless the adapter
 * handles taps itself.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import tsou.adapter.BlogAdapter;
import tsou.adapter.CompanyAdapter;
import tsou.adapter.GroupAdapter;
import tsou.adapter.ImageAdapter;
import tsou.adapter.ListColumnAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.common.Async;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.ADLayout;
import tsou.widget.XListView;

/**
 * A channel's items, page after page, in the adapter its content type calls for.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class TsouListView extends BaseView implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private String mChid;
	private String mTitle;
	private String mType;
	private String mTypeID;
	private boolean mTitleBarAble;
	private XListView mListView;
	private ADLayout mADLayout;
	private TextView mEmptyText;
	private TsouAdapter mAdapter;
	private Class mBeanClass;
	/** The last page loaded. */
	private int mPage;
	private boolean mHasMore = true;

	public TsouListView(Context context, Intent intent) {
		super(context);
		setIntent(intent);
	}

	@Override
	public void setIntent(Intent intent) {
		mChid = intent.getStringExtra("ExtraChid");
		mTitle = intent.getStringExtra("ExtraTitle");
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mTitleBarAble = intent.getBooleanExtra("ExtraTitleBarAble", true);
	}

	@Override
	protected void initView() {
		// A null root inflates into this view itself, so the returned view is this one; getView
		// does not add it again, and the findViewById calls below search it.
		mContainer = inflate(R.layout.tsou_list_view, null);
		findViewById(R.id.titleBar).setVisibility(mTitleBarAble ? VISIBLE : GONE);
		((TextView) findViewById(R.id.main_title)).setText(mTitle);
		mADLayout = (ADLayout) findViewById(R.id.adLayout);
		mListView = (XListView) findViewById(R.id.xListView);
		mEmptyText = (TextView) findViewById(R.id.emptyText);
		mListView.setEmptyView(mEmptyText);
		// createAdapter must follow the mListView lookup, since the column adapter's calc2 takes
		// the list, and must precede setType and setAdapter.
		createAdapter();
		mAdapter.setType(mType, mTypeID);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		mCommonAsyncTask.taskInitAD(mADLayout, mChid, null);
		// The adapter is still empty here, so the page onLoadMore asks for is 1.
		mListView.startLoadMore();
	}

	/** The adapter and the bean of the channel's content type. */
	private void createAdapter() {
		// Any type not listed below, null included, falls through to the news adapter.
		if (HelpClass.isEqual(mType, TypeConstant.BLOG, TypeConstant.NEEDS)) {
			mAdapter = new BlogAdapter(mContext);
			mBeanClass = BlogBean.class;
		} else if (TypeConstant.IMAGE.equals(mType)) {
			mAdapter = new ImageAdapter(mContext);
			mBeanClass = ImageListBean.class;
		} else if (TypeConstant.COMPANY.equals(mType)) {
			mAdapter = new CompanyAdapter(mContext);
			mBeanClass = ImageListBean.class;
		} else if (TypeConstant.GROUP.equals(mType)) {
			mAdapter = new GroupAdapter(mContext);
			mBeanClass = ImageListBean.class;
		} else if (TypeConstant.CHANNEL.equals(mType)) {
			ListColumnAdapter adapter = new ListColumnAdapter(mContext);
			adapter.calc2(mListView);
			mAdapter = adapter;
			mBeanClass = ChannelBean.class;
		} else {
			mAdapter = new NewsListAdapter(mContext);
			mBeanClass = NewsListBean.class;
		}
	}

	public ADLayout getADLayout() {
		return mADLayout;
	}

	/** Loads the next page; after a clear(), the first one again. */
	@Override
	public void onLoadMore() {
		// Once a load has come back short or empty, no further request is made while rows exist;
		// an empty list always tries again from page 1.
		if (!mAdapter.isEmpty() && !mHasMore) {
			mListView.stopLoadMore(false);
			return;
		}
		// With pages 1 and 2 loaded, mPage is 2 and page 3 is requested; after clear() the adapter
		// is empty and page 1 is requested whatever mPage holds.
		final int page = mAdapter.isEmpty() ? 1 : mPage + 1;
		mCommonAsyncTask.taskList(ServersPort.getInstance().Item_List(mType, mChid, page),
				(Class<TsouBean>) mBeanClass, new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<TsouBean> result,
							Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							// mPage advances only on success, so a failed load of page 3 asks for
							// page 3 again.
							mPage = page;
							// A full page of 10 may have more after it; a page of 7 was the last.
							mHasMore = result.list.size() >= ServersPort.PAGE_SIZE;
							mAdapter.addData(result.list);
						} else if (status == AsyncResult.ResultType.EMPTY) {
							// On a later page this only stops paging; the list shows the empty
							// view only while the adapter has no rows.
							mHasMore = false;
							mEmptyText.setText(R.string.data_load_empty);
						} else {
							// the footer, or on an empty list this text, tries again
							mEmptyText.setText(R.string.data_load_try);
							mEmptyText.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									mEmptyText.setText(R.string.data_loading);
									// The listener is removed so a second tap during the reload
									// does not start another load.
									mEmptyText.setOnClickListener(null);
									mListView.startLoadMore();
								}
							});
						}
						// Runs on every outcome; mHasMore tells the list whether more pages
						// remain.
						mListView.stopLoadMore(mHasMore);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include the list's header views, so they are subtracted; taps on headers or
		// footers give an index outside the adapter and are ignored.
		int index = position - mListView.getHeaderViewsCount();
		if (mAdapter.isNeedOnItemClick() && index >= 0 && index < mAdapter.getCount()) {
			new Skip(mContext).skipToContentActivity(mType, mTypeID, mAdapter.getItem(index));
		}
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
	}
}
