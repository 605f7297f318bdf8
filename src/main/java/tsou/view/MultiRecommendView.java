/*
 * Shows recommended items as a grid. onCreateView inflates the grid with the configured column
 * count and no spacing, and onDataAttached binds at most MULTI_RECOMMEND_NUM items through
 * GridAdapter. Each cell shows an item's title, description and logo, and a tap opens the item's
 * content screen using the type taken from result.msg.
 */
package tsou.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.activity.zhkaifeng.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

public class MultiRecommendView extends BaseView {

	private MyGridView mGridView;

	public MultiRecommendView(Context context) {
		super(context);
	}

	@Override
	protected View onCreateView() {
		View view = View.inflate(mContext, R.layout.multi_recommend_item, null);
		mGridView = (MyGridView) view.findViewById(R.id.gv_normal);
		mGridView.setNumColumns(TsouConfig.MULTI_RECOMMEND_GRID_NUM);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		mGridView.setPadding(0, 0, 0, 0);
		// An empty BitmapDrawable as selector removes the default pressed highlight.
		mGridView.setSelector(new BitmapDrawable(mContext.getResources())); // 设置默认背景
		mContainer = view;
		return view;
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {
		List<? extends ImageListBean> tempList;
		// subList keeps a view of the first MULTI_RECOMMEND_NUM items; for example, with a limit
		// of 6, a list of 10 shows 6 and a list of 4 shows all 4.
		if (TsouConfig.MULTI_RECOMMEND_NUM <= result.list.size()) {
			tempList = (List<? extends ImageListBean>) result.list.subList(0,
					TsouConfig.MULTI_RECOMMEND_NUM);
		} else {
			tempList = (List<? extends ImageListBean>) result.list;
		}
		// result.msg becomes the adapter type, with an empty type id. setType returns the adapter,
		// so it passes straight to setAdapter.
		mGridView.setAdapter(new GridAdapter(getContext(), tempList).setType(
				result.msg, ""));
	}

	class HolderView {
		LinearLayout bg_box;
		XImageView imageView;
		TextView tvView1, tvView2;
	}

	public class GridAdapter<T extends ImageListBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;

		public GridAdapter(Context context, List<T> data) {
			super(context, data);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			HolderView holderView = null;
			// A new cell is inflated once and keeps its looked-up children in the tag, so recycled
			// cells reuse them.
			if (view == null) {
				holderView = new HolderView();
				view = View.inflate(mContext, R.layout.multi_item, null);
				holderView.imageView = (XImageView) view
						.findViewById(R.id.item_image);
				holderView.tvView1 = (TextView) view
						.findViewById(R.id.item_title);
				holderView.tvView2 = (TextView) view
						.findViewById(R.id.item_describe);
				view.setTag(holderView);
			} else {
				holderView = (HolderView) view.getTag();
			}
			holderView.tvView1.setText(getItem(position).getTitle());
			holderView.tvView2.setText(getItem(position).getDes());
			// A logo equal to "0.gif" hides the image instead of loading it.
			if(getItem(position).getLogo().equals("0.gif")){
				holderView.imageView.setVisibility(View.GONE);
			}else{
				// a recycled view may still have the image hidden
				holderView.imageView.setVisibility(View.VISIBLE);
				holderView.imageView.setImageURL(getItem(position).getLogo());
			}
			// The listener is replaced on each bind, so a recycled cell opens the item now at its
			// position.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TsouBean data = getItem(position);
					new Skip(mContext).skipToContentActivity(mType, mTypeID,
							data);
				}
			});
			return view;
		}
	}

}
