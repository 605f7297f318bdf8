/*
 * Binds BlogBean items to list rows, picking one of two row layouts from the adapter's type id.
 * Type ID_1000 gets a picture card whose detail button opens the item's content screen through
 * Skip. Every other type gets a compact row with an optional icon or logo, a title and a
 * registration time. Both paths reuse recycled rows through a holder kept in the view's plain tag,
 * so each bind has to reset any visibility or listener that an earlier item may have changed.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.activity.zhkaifeng.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

public class BlogAdapter extends TsouAdapter<BlogBean> {

    public BlogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // mTypeID, mType, mContext and mData are inherited from TsouAdapter. The choice depends
        // only on the adapter's type id, so all rows of one adapter share a layout.
        return TypeConstant.ID_1000.equals(mTypeID) ? getView1000(position, contentView, parent) : getViewOther(position, contentView, parent);
    }

    private View getView1000(int position, View contentView, ViewGroup parent) {
        HolderView1000 holderView;
        if (contentView == null) {
            holderView = new HolderView1000();
            contentView = View.inflate(mContext, R.layout.blog_1000_item, null);
            holderView.logo = (XImageView) contentView.findViewById(R.id.logo);
            holderView.title = (TextView) contentView.findViewById(R.id.title);
            // The logo is half of six sevenths of the screen width tall: with sWidth 700 that is
            // 700 * 6 / 7 / 2 = 300 pixels. It is set only on first inflation, and recycled rows
            // keep it.
            holderView.logo.getLayoutParams().height = (int) (StaticConstant.sWidth * 6.0f / 7 / 2.0f);
            holderView.tvDes = (TimeView) contentView.findViewById(R.id.tvDes);
            holderView.btnDetail = (Button) contentView.findViewById(R.id.btnDetail);
            contentView.setTag(holderView);
        } else {
            holderView = (HolderView1000) contentView.getTag();
        }
        // Stores the row position under the logo id key, so it stays apart from the holder in the
        // plain tag.
        contentView.setTag(R.id.logo, position);
        BlogBean blogBean = mData.get(position);
        // The button carries its bean in its tag, so the click handler reads the row's current
        // item even after the view has been recycled for another position.
        holderView.btnDetail.setTag(blogBean);
        holderView.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TsouBean tsouBean = (TsouBean) v.getTag();
                new Skip(mContext).skipToContentActivity(mType, mTypeID, tsouBean);
            }
        });

        holderView.logo.setImageURL(blogBean.getLogo());
        holderView.title.setText(blogBean.getTitle());
        return contentView;
    }

    public View getViewOther(int position, View contentView, ViewGroup parent) {
        HolderView holderView;
        if (contentView == null) {
            holderView = new HolderView();
            contentView = View.inflate(mContext, R.layout.blog_list_item, null);
            holderView.llContent = (LinearLayout) contentView.findViewById(R.id.llContent);
            holderView.img = (XImageView) contentView.findViewById(R.id.item_image);
            holderView.title = (TextView) contentView.findViewById(R.id.item_title);
            holderView.time = (TextView) contentView.findViewById(R.id.item_time);
            contentView.setTag(holderView);
        } else {
            holderView = (HolderView) contentView.getTag();
        }
        // Icon types look up a drawable by the numeric type id, so mTypeID must parse as an int
        // that falls inside ICON_ARRAY. A value of -1 in the array means the type has no icon.
        if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {//有图标的
            int drawable = TsouRescourse.drawable.ICON_ARRAY[Integer.parseInt(mTypeID)];
            if (drawable != -1) {
                holderView.img.setVisibility(View.VISIBLE);
                holderView.img.setImageResource(drawable);
            } else {
                holderView.img.setVisibility(View.GONE);
            }
        } else {
            // Hidden first so that a recycled row which showed a logo doesn't keep it when this
            // item has none.
            holderView.img.setVisibility(View.GONE);
            String id = mData.get(position).getChid();
            // A logo counts as missing when it is "0.gif", empty or a single space. In that case
            // only channels 60847, 60850 and 60854 show the bundled default picture.
            if (!mData.get(position).getLogo().equals("0.gif") && !mData.get(position).getLogo().equals("") && !mData.get(position).getLogo().equals(" ")) {
                holderView.img.setVisibility(View.VISIBLE);
                holderView.img.setBlogBackgroundURL(mData.get(position).getLogo());
            } else if (HelpClass.isEqual(id, "60847", "60850", "60854")) {
                holderView.img.setVisibility(View.VISIBLE);
                holderView.img.setImageResource(R.drawable.blog_default);
            }

        }
        // Even positions get the even background and odd positions the odd one. The include-icon
        // flag decides whether the colour covers the whole row or only the content area.
        if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
            View myView = TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON ? contentView : holderView.llContent;
            int drawable = position % 2 == 0 ? TsouRescourse.drawable.LIST_VIEW_EVEN_BG : TsouRescourse.drawable.LIST_VIEW_ODD_BG;
            myView.setBackgroundResource(drawable);
        }
        holderView.title.setText(getItem(position).getTitle());
        // Keeps the first 19 characters of the registration time, so the string must be at least
        // that long.
        holderView.time.setText(getItem(position).getRegtime().subSequence(0, 19));
        return contentView;
    }

    class HolderView {
        LinearLayout llContent;
        XImageView img;
        TextView title;
        TextView time;
    }

    class HolderView1000 {
        public XImageView logo;
        public TextView title;
        public TimeView tvDes;
        public Button btnDetail;

    }
}
