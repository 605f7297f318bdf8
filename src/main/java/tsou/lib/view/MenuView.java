/*
 * Shows a channel's sub-channels as swipeable pages. setIntent turns the "ExtraChid" extra into
 * the list URL, and initView inflates the layout and calls loadChannels. The async result then
 * either fills the pager or shows an empty or retry message. Each channel becomes one page, and
 * mData and mPageViews share indices, so a page position picks its channel. Page changes drive the
 * title-bar right button, whose click opens the post editor; onActivityResult then reloads the
 * list on the current page.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.ADLayout;
import tsou.widget.MenuViewPager;
import tsou.widget.XListView;

/**
 * 一级分类包含ViewPager view--->(四个或以下则显示导航 导航可点击切换Page)
 */
public class MenuView extends BaseView implements View.OnClickListener {

	private MenuViewPager mMenuViewPager;
	/** 栏目ID */
	private String mChid;
	/**
	 * Page views in the same order as mData; each initPager call appends one per channel.
	 */
	private ArrayList<View> mPageViews = new ArrayList<View>();
	private ADLayout mADLayout;
	private ViewSwitcher mViewSwitcher;
	private ProgressBar mProgressBar;
	private TextView mHelpView;
	/** 是否正在加载数据 */
	private boolean isLoadData;
	/**
	 * Stays null when no channel id was given, because setIntent builds it only for a non-empty
	 * id.
	 */
	private String httpUrl;

	public MenuView(Context context) {
		super(context);
	}

	/** 存放频道对象集合,仅供pager显示单view视图用 */
	public List<ChannelBean> mData = new ArrayList<ChannelBean>();
	private String title;

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.menu_activity, null);
		mMenuViewPager = (MenuViewPager) findViewById(R.id.menuViewPager);
		mADLayout = (ADLayout) findViewById(R.id.adLayout);
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mHelpView = (TextView) findViewById(R.id.listHelpText);
		loadChannels();
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {

	}

	@Override
	public void setIntent(Intent intent) {
		mChid = intent.getStringExtra("ExtraChid");
		// A missing extra becomes an empty string, so the later checks and the ad request never
		// see null.
		mChid = mChid == null ? "" : mChid;
		if (!HelpClass.isEmpty(mChid))
			httpUrl = ServersPort.getInstance().Channel_List(mChid);
	}

	/**
	 * When true, loadChannels skips the ad request and loads only the channel list.
	 */
	private boolean isLoadChannel = false;

	/**
	 * This only takes effect if called before loadChannels runs. It returns this so calls can
	 * be chained.
	 */
	public MenuView isChannel(boolean isLoadChannel) {
		this.isLoadChannel = isLoadChannel;
		return this;
	}

	private void loadChannels() {
		if (!isLoadChannel) {
			mCommonAsyncTask.taskInitAD(mADLayout, mChid, null);
		}

		// Success with a non-empty list fills the pager, and success with a null or empty list
		// changes nothing. EMPTY shows a message with no retry, while FAILED or ERROR shows a
		// tappable retry message that onClick handles.
		mCommonAsyncTask.taskInitChannel(httpUrl,
				new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ChannelBean> result,
							Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							if (result.list != null && result.list.size() > 0) {
								// ViewSwitcher.showNext wraps around, so this check keeps a later
								// success, such as one after a retry, from switching back to the
								// first child.
								if (mViewSwitcher.getDisplayedChild() == 0) {
									mViewSwitcher.showNext();
								}
								isLoadData = false;
								mData.addAll(result.list);
								// 根据列表数据显示Page布局
								initPager();
							}
						} else if (result.type == AsyncResult.ResultType.EMPTY) {
							isLoadData = false;
							mProgressBar.setVisibility(GONE);
							mHelpView.setText(R.string.data_load_empty);
							mHelpView.setOnClickListener(null);
						} else if (result.type == AsyncResult.ResultType.FAILED
								|| result.type == AsyncResult.ResultType.ERROR) {
							isLoadData = false;
							mProgressBar.setVisibility(GONE);
							mHelpView.setText(R.string.data_load_try);
							mHelpView.setOnClickListener(MenuView.this);
						}
					}
				});

	}

	/**
	 * 根据列表数据显示Page布局
	 */
	private void initPager() {
		Skip skip = new Skip(mContext);
		for (int i = 0; i < mData.size(); i++) {
			View view = null;
			final ChannelBean datum = mData.get(i);
			// A channel at step "2" whose chid1 or chid matches one of the listed ids gets a
			// single-content page instead of a list.
			if (HelpClass.isEqual("2", datum.getChstep()) && HelpClass.isEqual(datum.getChid1(), "16090" ,"22626", "23231", "25011", "60766") ) {
				Intent intent = new Intent();
				intent.putExtra("ExtraChid", datum.getChid());
				intent.putExtra("ExtraTitle", datum.getTitle());
				intent.putExtra("ExtraType", datum.getType());
				intent.putExtra("ExtraTypeID", datum.getTypeid());
				view = new SingleView(mContext, intent).getView();
			} else if (HelpClass.isEqual("2", datum.getChstep()) && HelpClass.isEqual(datum.getChid(),"56007", "60766")) {
				Intent intent = new Intent();
				intent.putExtra("ExtraChid", datum.getChid());
				intent.putExtra("ExtraTitle", datum.getTitle());
				intent.putExtra("ExtraType", datum.getType());
				intent.putExtra("ExtraTypeID", datum.getTypeid());
				view = new SingleView(mContext, intent).getView();
			} else {
				// Every other channel becomes a list page built from Skip's list intent, with its
				// own title bar turned off.
				TsouListView listView = new TsouListView(getContext(), skip
						.getListIntent(datum).putExtra(
								"ExtraTitleBarAble", false));
				view = listView.getView();
				if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SPECIAL)
					listView.getADLayout().setPager(mMenuViewPager.getViewPager());
			}
			mPageViews.add(view);
		}
		mMenuViewPager.setMaxVisibableItem(4);
		mMenuViewPager.setOnPageChangedListener(new MenuViewPager.OnPageChangedListener() {

			@Override
			public void onPageChanged(int position) {
				// Kept for onActivityResult, which reloads the page at this index.
				mPosition = position;
				ChannelBean data = mData.get(position);
				if (mMainRightView != null) {
					// Only BLOG and NEEDS channels show the "发布" button, and for one app id and
					// channel pair it is hidden again right after being shown.
					if (TypeConstant.BLOG.equals(data.getType())
							|| TypeConstant.NEEDS.equals(data.getType())) {
						mMainRightView.setVisibility(VISIBLE);
						if(TsouConfig.APP_CID.equals("1654")&&data.getChid().equals("61026")){
							mMainRightView.setVisibility(GONE);
						}
						mMainRightView.setText("发布");
						// The tag carries the channel to onClick; the title read back below is the
						// one sent to the editor.
						mMainRightView.setTag(data);
						
						
						ChannelBean datum = (ChannelBean) mMainRightView.getTag();
		            	title = datum.getTitle();
					} else {
						mMainRightView.setVisibility(GONE);
					}
				}
			}
		});
		mMenuViewPager.setDataSource(mData, mPageViews);

	}

	@Override
	public void onClick(View v) {
		// Retry shows the loading state and reloads, then drops the listener so repeated taps
		// cannot start more loads; a new failure attaches it again.
		if (v.getId() == R.id.listHelpText) {
			mHelpView.setText(R.string.data_loading);
			mProgressBar.setVisibility(VISIBLE);
			loadChannels();
			mHelpView.setOnClickListener(null);
		} else if (v.getId() == R.id.main_right_btn) {
			// 发表
	            ChannelBean datum = (ChannelBean) v.getTag();
	            // Only a BLOG channel starts the editor, with request code 100.
	            if (TypeConstant.BLOG.equals(datum.getType())) {
						// 网络论坛发帖发表状态-
						Intent intent = new Intent(mContext, EditBBSReport.class);
						intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
						intent.putExtra("ExtraChid", datum.getChid());
						intent.putExtra("ExtraTitle", title);
						startActivityForResult(intent, 100);
	            }
		}
	}

	private int mPosition;
	/**
	 * Runs for any request or result code. It unwraps the HeaderViewListAdapter that wraps the
	 * list's own adapter, clears the TsouAdapter and starts loading again. Any exception, such as
	 * one from a page with no XListView, is caught and printed, and the page stays as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 发贴成功刷新列表
		try {
			XListView listView = (XListView) mPageViews.get(mPosition).findViewById(R.id.xListView);
			Adapter adapter = listView.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			TsouAdapter ada = (TsouAdapter) adapter;
			ada.clear();
			listView.startLoadMore();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 返回键 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Back finishes the host Activity and reports the key handled; if the context is not an
		// Activity, it returns false without reaching super.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (getContext() instanceof Activity){
				((Activity) getContext()).finish();
				result = true;
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
}
