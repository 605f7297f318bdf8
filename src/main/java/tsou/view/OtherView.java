/*
 * Builds a fixed three-part channel screen from one result list. onDataAttached appends three
 * grids to llItem: the first nine channels in three columns, the next two in two columns, and the
 * rest in four columns. Each grid has its own adapter that sizes the image from the screen width
 * and a fixed ratio. Most taps open the channel's list screen, but the first tile of the top grid
 * opens a web page for one fixed news id.
 */
package tsou.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.activity.zhkaifeng.ui.R;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

public class OtherView extends BaseView {


	/**
	 * Container that receives the grids; each onDataAttached call appends three more.
	 */
	private LinearLayout llItem;
	private List<ChannelBean> channelBeans;
	
	/**
	 * Id placed in the News_Content URL that the first tile of the top grid opens.
	 */
	private int newsId = 2247729;
	
	/**
	 * Image path passed as the "Extra" extra to WebViewShow along with that URL.
	 */
	private  String imageUrl = "20140925/20140925093756800.jpg";

	public OtherView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.other_layout, null);
		llItem =(LinearLayout)mContainer.findViewById(R.id.llItem);
	
	}
	
	private void initData() {
		
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {
		// Expects at least eleven channels, since the first two grids take indices 0–8 and 9–10
		// through fixed subList bounds. The third grid takes index 11 to the end, which may be
		// empty.
		channelBeans=(List<ChannelBean>) result.list;
		
		View viewFirst = View.inflate(mContext, R.layout.multi_recommend_item, null);
		MyGridView gvFirst = (MyGridView) viewFirst.findViewById(R.id.gv_normal);
		gvFirst.setSelector(new BitmapDrawable(mContext.getResources())); // 设置默认背景
		gvFirst.setPadding(20, 20, 20, 20);
		gvFirst.setVerticalSpacing(20);
		gvFirst.setHorizontalSpacing(20);
		gvFirst.setNumColumns(3);
		gvFirst.setAdapter(new GridAdapter2(getContext(),channelBeans.subList(0, 9)).setType(result.msg,""));
		llItem.addView(viewFirst);
		
		View viewTwo = View.inflate(mContext, R.layout.multi_recommend_item, null);
		MyGridView gvTwo = (MyGridView) viewTwo.findViewById(R.id.gv_normal);
		gvTwo.setSelector(new BitmapDrawable(mContext.getResources())); // 设置默认背景
		gvTwo.setNumColumns(2);
		gvTwo.setPadding(0, 0, 0,20);
		gvTwo.setAdapter(new GridAdapter3(getContext(),channelBeans.subList(9, 11)).setType(result.msg,""));
		llItem.addView(viewTwo);
		
		View viewThree = View.inflate(mContext, R.layout.multi_recommend_item, null);
		MyGridView gvThree = (MyGridView) viewThree.findViewById(R.id.gv_normal);
		gvThree.setSelector(new BitmapDrawable(mContext.getResources())); // 设置默认背景
		gvThree.setNumColumns(4);
		gvThree.setPadding(20, 0, 20,20);
		gvThree.setAdapter(new GridAdapter(getContext(),channelBeans.subList(11, channelBeans.size())).setType(result.msg,""));
		llItem.addView(viewThree);
		
	}

	/**
	 * Adapter for the bottom four-column grid; only the image height is set here.
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;

		public GridAdapter(Context context, List<T> data) {
			super(context, data);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			HolderView holderView = null;
			if (view == null) {
				holderView = new HolderView();
				view = View.inflate(mContext, R.layout.multi_item, null);
				holderView.imageView = (XImageView) view
						.findViewById(R.id.item_image);
			//动态设置控件布局	
				ViewGroup.LayoutParams parms = holderView.imageView.getLayoutParams();
				// Multiplying before dividing keeps the 190:149 ratio in integer math; with sWidth
				// 720, (180 - 5) * 190 / 149 = 33250 / 149 = 223.
				parms.height = (StaticConstant.sWidth / 4 - 5)*190/149 ;
				holderView.imageView.setLayoutParams(parms);
				view.setTag(holderView);
			} else {
				holderView = (HolderView) view.getTag();
			}
			holderView.imageView.setImageURL(getItem(position).getLogo());
		
			// Set on every bind, so a recycled cell opens the channel now at its position.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ChannelBean data = getItem(position);
					new Skip(mContext).skipToListActivity(data);
				}
			});
			return view;
		}
	}
	
	/**
	 * Adapter for the top three-column grid, whose tile at position 0 opens a web page instead of
	 * a list.
	 */
	public class GridAdapter2<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;

		public GridAdapter2(Context context, List<T> data) {
			super(context, data);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			HolderView holderView = null;
			if (view == null) {
				holderView = new HolderView();
				view = View.inflate(mContext, R.layout.multi_item, null);
				holderView.imageView = (XImageView) view
						.findViewById(R.id.item_image);
			//动态设置控件布局	
				ViewGroup.LayoutParams parms = holderView.imageView.getLayoutParams();
				// With sWidth 720 the image is 240 - 30 = 210 wide and 210 * 256 / 190 = 282 high,
				// since integer division drops the fraction.
				parms.width = StaticConstant.sWidth / 3 -30 ;
				parms.height = (StaticConstant.sWidth / 3 -30)*256/190 ;
				holderView.imageView.setLayoutParams(parms);
				view.setTag(holderView);
			} else {
				holderView = (HolderView) view.getTag();
			}
			
			
			
			holderView.imageView.setImageURL(getItem(position).getLogo());
			// Views are recycled, so each bind sets the listener that fits its position rather
			// than keeping the one from the view's earlier use.
			if(position==0){
			
				view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ChannelBean data = getItem(position);
					// The clicked bean supplies only the title; the URL comes from newsId.
					String url = NetworkConstant.sPortServe()
							+ "News_Content?id="
							+ newsId;
					Intent intent = new Intent(OtherView.this.getContext(), WebViewShow.class);
					intent.putExtra("ExtraTitle", data.getTitle());
					intent.putExtra("ExtraWebUrl", url);
					intent.putExtra("Extra", imageUrl);
					OtherView.this.getContext().startActivity(intent);
				}
			});
				
			}else{

				view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ChannelBean data = getItem(position);
					new Skip(mContext).skipToListActivity(data);
				}
			});
			}
			
			return view;
		}


	}
	
	/**
	 * Adapter for the middle two-column grid.
	 */
	public class GridAdapter3<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;

		public GridAdapter3(Context context, List<T> data) {
			super(context, data);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			HolderView holderView = null;
			if (view == null) {
				holderView = new HolderView();
				view = View.inflate(mContext, R.layout.multi_item, null);
				holderView.imageView = (XImageView) view
						.findViewById(R.id.item_image);
				holderView.tvView2=(TextView) view
						.findViewById(R.id.item_des);
			//动态设置控件布局	
				ViewGroup.LayoutParams parms = holderView.imageView.getLayoutParams();
				// With sWidth 720 this gives 360 - 30 = 330 wide and 330 * 140 / 292 = 158 high.
				parms.width = StaticConstant.sWidth / 2 -30 ;
				parms.height = (StaticConstant.sWidth / 2 -30)*140/292 ;
				holderView.imageView.setLayoutParams(parms);
				view.setTag(holderView);
			} else {
				holderView = (HolderView) view.getTag();
			}
			holderView.imageView.setImageURL(getItem(position).getLogo());
			
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ChannelBean data = getItem(position);
					new Skip(mContext).skipToListActivity(data);
				}
			});
			return view;
		}
	}


	class HolderView {
		LinearLayout bg_box;
		XImageView imageView;
		TextView tvView1, tvView2;
	}

}
