/*
 * Binds NewsListBean items to a list, choosing one of four row layouts by each item's channel id.
 * Two channel ids use getView1, one uses getView3, channel 58000 uses getView2 with rows of two
 * image cells, and every other channel uses the default layout built inside getView.
 * getItemViewType must map channel ids the same way, so that each recycled row carries the
 * matching holder. When the first item's channel is 58000, getCount reports rows of two, each
 * image stores its item index as its tag, and onClick reads that index to open the item's content
 * screen. getView also records the bound item's channel id in child, which isNeedOnItemClick
 * reads.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.activity.zhkaifeng.ui.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class NewsListAdapter extends TsouAdapter<NewsListBean> implements View.OnClickListener {
    /**
     * Holds the channel id of the item bound most recently by getView, which isNeedOnItemClick
     * reads.
     */
    private String child;
    private Context context;

    public NewsListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list of channel 58000 counts two items per row, rounded up. Example: 5 items make 3 rows.
        if (!mData.isEmpty() && HelpClass.isEqual(mData.get(0).getChid(), "58000")) {
            int cou = mData.size();
            if (mData.size() % 2 == 0) {
                cou = mData.size() / 2;
            } else {
                cou = mData.size() / 2 + 1;
            }
            return cou;
        } else {
            return mData.size();
        }
    }

    @Override
    public boolean isNeedOnItemClick() {


        // Turns list-level item clicks off when the last bound row belongs to channel 58000, whose
        // image cells handle clicks themselves through onClick; any other channel returns true.
        if (HelpClass.isEqual(child, "58000")) {
            return false;
        } else {
            return true;
        }
    }

    // Each layout getView draws is a view type of its own, so the list reuses a row only for its layout.
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // These numbers must stay aligned with the branches in getView: 1 for getView1, 2 for
        // getView3, 3 for getView2 and 0 for the default layout. getView1, getView3 and the
        // default layout all cast the recycled tag to HolderView but inflate different layouts.
        // The separate types stop a row from being reused under another layout, where fields such
        // as go or date2 would be null.
        String chid = mData.get(position).getChid();
        return HelpClass.isEqual(chid, "56953", "56954") ? 1 : HelpClass.isEqual(chid, "60880") ? 2
                : HelpClass.isEqual(chid, "58000") ? 3 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Overwritten on every bind, so child reflects whichever row was drawn last, not any
        // particular position.
        child = mData.get(position).getChid();

        if (HelpClass.isEqual(child, "56953", "56954")) {
            convertView = getView1(position, convertView, parent);
        } else if (HelpClass.isEqual(child, "60880")) {
            convertView = getView3(position, convertView, parent);
        } else if (HelpClass.isEqual(child, "58000")) {
            convertView = getView2(position, convertView, parent);
        } else {
            HolderView holder;
            // A new row looks up its views once and stores them in its tag, and recycled rows
            // reuse them.
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.news_list_item_0, null);

                holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
                holder.news_bg = (LinearLayout) convertView.findViewById(R.id.news_bg);
                holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
                holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);

                holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
                holder.date2 = (TextView) convertView.findViewById(R.id.news_item_time2);

                holder.go = (ImageView) convertView.findViewById(R.id.news_go);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            // 是否显示列表项的图标
            if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {
                // The icon is taken from ICON_ARRAY at mTypeID parsed as an integer, so mTypeID
                // must be numeric and within the array's range. A null or empty array leaves resID
                // at -1 and hides the icon.
                int resID = -1;
                if (TsouRescourse.drawable.ICON_ARRAY != null && TsouRescourse.drawable.ICON_ARRAY.length > 0) {
                    resID = TsouRescourse.drawable.ICON_ARRAY[Integer.parseInt(mTypeID)];
                }
                if (resID == -1) {
                    holder.imageView.setVisibility(android.view.View.GONE);
                } else {
                    holder.imageView.setVisibility(android.view.View.VISIBLE);
                    holder.imageView.setImageResource(resID);
                }
            } else { // 是否显示列表项的图标
                holder.imageView.setVisibility(android.view.View.GONE); // 不显示
            }

            // When enabled, rows alternate backgrounds by even or odd position, applied to the
            // whole row or only to llContent as LISTVIEW_HAS_BG_INCLUDE_ICON decides. The resource
            // is set on every bind, so a recycled row takes the background of its new position.
            if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
                View myView;
                if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON) {
                    myView = convertView;
                } else {
                    myView = holder.llContent;
                }

                int bgID;
                if (position % 2 == 0) {
                    bgID = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
                } else {
                    bgID = TsouRescourse.drawable.LIST_VIEW_ODD_BG;
                }
                myView.setBackgroundResource(bgID);
            }

            // 指定栏目隐藏箭头holder.go
            if (HelpClass.isEqual(child, "60769", "60770", "60771")) {
                holder.go.setVisibility(android.view.View.GONE);
            } else {
                holder.go.setVisibility(android.view.View.VISIBLE);
            }

            // This runs after the icon choice and overrides its visibility. A logo of "0.gif"
            // hides the image and zeroes its width. Any other logo shows it at the
            // news_image_width size, with a height scaled from 120 by scaleRate_W. getLogo must
            // not return null here.
            if (mData.get(position).getLogo().equals("0.gif")) {
                holder.imageView.setVisibility(android.view.View.GONE);//把图片隐藏掉
                holder.imageView.getLayoutParams().width = 0;
            } else {
                holder.imageView.setVisibility(android.view.View.VISIBLE);
                holder.imageView.getLayoutParams().width = mContext.getResources().getDimensionPixelSize(R.dimen.news_image_width);
                holder.imageView.setBackgroundURL(mData.get(position).getLogo());
                holder.imageView.getLayoutParams().height = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);//设置图片的高
            }
            holder.title.setText(mData.get(position).getTitle());

            if (HelpClass.isEqual(child, "56959", "56960")) {
                holder.date2.setVisibility(View.VISIBLE);
                // Only the two channels matched above show date2, holding the first 10 characters
                // of regtime; regtime must be at least that long or substring throws.
                holder.date2.setText("发表时间：" + mData.get(position).getRegtime().substring(0, 10));
            } else {
                holder.date2.setVisibility(View.GONE);
            }

            // The date field shows the first 19 characters of regtime, so regtime needs at least
            // 19 characters and getDes must not be null.
            if (mData.get(position).getDes().equals("")) {
                holder.date.setText(mData.get(position).getRegtime().substring(0, 19));
            } else {
                holder.date.setText(mData.get(position).getRegtime().substring(0, 19));
            }
        }
        return convertView;
    }

    /**
     * 每个栏目显示2张新闻图片
     */
    private View getView2(int position, View convertView, ViewGroup parent) {
        // Rows of two image cells, used for channel 58000.
        HolderView1 holder;
        if (convertView == null) {
            holder = new HolderView1();
            convertView = View.inflate(mContext, R.layout.image_list_item, null);
            holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
            holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
            ViewGroup.LayoutParams lp1 = holder.imageViewList.getLayoutParams();
            // Each cell gets half of the screen width minus 40, less 10, and a height of three
            // eighths of that remainder, with the division done first. Example: width 720 gives
            // 680 / 2 − 10 = 330 and 680 / 8 × 3 = 255. The same params object goes to both
            // images, and lp2 likewise goes to both titles.
            lp1.width = (StaticConstant.sWidth - 40) / 2 - 10;
            lp1.height = (StaticConstant.sWidth - 40) / 8 * 3;
            holder.imageViewList.setLayoutParams(lp1);
            holder.imageViewList1.setLayoutParams(lp1);
            holder.imageViewList.setOnClickListener(this);
            holder.imageViewList1.setOnClickListener(this);

            holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
            holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
            ViewGroup.LayoutParams lp2 = holder.textViewList.getLayoutParams();
            lp2.width = (StaticConstant.sWidth - 40) / 2 - 10;
            holder.textViewList.setLayoutParams(lp2);
            holder.textViewList1.setLayoutParams(lp2);

            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.price1 = (TextView) convertView.findViewById(R.id.price1);

            convertView.setTag(holder);
        } else {
            holder = (HolderView1) convertView.getTag();
        }


                /*********
                 * 第1张图片
                 *****************/
        int count = position * 2;
        // Row position × 2 gives the first item, so row 3 starts at item 6. If that item is
        // missing, the catch makes the title's parent INVISIBLE so the cell keeps its space, and
        // the inner catch ignores a failure of that step as well.
        try {
            ((View) holder.textViewList.getParent()).setVisibility(android.view.View.VISIBLE);
            holder.textViewList.setText(mData.get(count).getTitle());

            String image_url = mData.get(count).getLogo();
            holder.imageViewList.setImageURL(image_url);

            // The tag holds the item index that onClick reads back.
            holder.imageViewList.setTag(count);
            holder.imageViewList.setOnClickListener(this);

        } catch (Exception e) {
            try {
                ((View) holder.textViewList.getParent()).setVisibility(android.view.View.INVISIBLE);
            } catch (Exception e1) {
            }
        }

                /***** 第2张图片 ***************/
        try {
            ((View) holder.textViewList1.getParent()).setVisibility(android.view.View.VISIBLE);

            // The parent was made VISIBLE just above, which undoes any hiding left on a recycled
            // row. With an odd item count, the last row has no item at count + 1, so this lookup
            // fails and the catch below hides the cell.
            holder.textViewList1.setText(mData.get(count + 1).getTitle());

            String url = mData.get(count + 1).getLogo();
            holder.imageViewList1.setImageURL(url);

            holder.imageViewList1.setTag(count + 1);
            holder.imageViewList1.setOnClickListener(this);

        } catch (Exception e) {
            try {
                ((View) holder.textViewList1.getParent()).setVisibility(android.view.View.INVISIBLE);
            } catch (Exception e1) {
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {

        // Only getView2's image cells set this listener, and their tags hold item indexes. The
        // call passes on the bean's own channel id, the NEWS type and mTypeID.
        int index = (Integer) v.getTag();
        NewsListBean bean = mData.get(index);

        Skip skip = new Skip(mContext);
        skip.skipToNewsContentActivity(bean.getChid(), TypeConstant.NEWS, mTypeID, "", bean);
    }

    /**
     * View cache shared by the default layout, getView1 and getView3; getView1 and getView3 fill
     * only llContent, title, imageView and date, so the other fields stay null in those rows.
     */
    class HolderView {
        LinearLayout news_bg;
        LinearLayout llContent;
        XImageView imageView; // 新闻图片
        TextView title; // 新闻标题
        TextView date;// 发布时间
        TextView date2;// 发布时间二
        ImageView go;
        ImageView dot;
    }

    /**
     * View cache for the two-cell rows of channel 58000.
     */
    class HolderView1 {
        public XImageView imageViewList;
        public TextView textViewList;
        public XImageView imageViewList1;
        public TextView textViewList1;

        public TextView price;
        public TextView price1;
    }

    /**
     * Builds a layout-2 row. Unless mType is in the icon list, the item's logo is loaded with
     * setBlogBackgroundURL and its height is scaled from 160 by scaleRate_W. The date shows the
     * first 19 characters of regtime, which must be that long.
     */
    public View getView3(int position, View convertView, ViewGroup parent) {

        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();

            convertView = View.inflate(mContext, R.layout.news_list_item_2, null);
            holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
            holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
            holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // 是否显示列表项的图标
        if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {
            // Same icon lookup as the default layout: mTypeID must parse to an index inside
            // ICON_ARRAY.
            int resID = -1;
            if (TsouRescourse.drawable.ICON_ARRAY != null && TsouRescourse.drawable.ICON_ARRAY.length > 0) {
                resID = TsouRescourse.drawable.ICON_ARRAY[Integer.parseInt(mTypeID)];
            }
            if (resID == -1) {
                holder.imageView.setVisibility(android.view.View.GONE);
            } else {
                holder.imageView.setVisibility(android.view.View.VISIBLE);
                holder.imageView.setImageResource(resID);
            }
        } else { // 是否显示列表项的图标
            holder.imageView.setVisibility(android.view.View.VISIBLE); // 显示
            // 异步加载图片
            holder.imageView.setBlogBackgroundURL(mData.get(position).getLogo());
            // 按比例调整图片高度
            holder.imageView.getLayoutParams().height = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 160);
        }

        // Alternating backgrounds, chosen the same way as in the default layout.
        if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
            View myView;
            if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON) {
                myView = convertView;
            } else {
                myView = holder.llContent;
            }

            int bgID;
            if (position % 2 == 0) {
                bgID = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
            } else {
                bgID = TsouRescourse.drawable.LIST_VIEW_ODD_BG;
            }
            myView.setBackgroundResource(bgID);
        }

        holder.date.setText(mData.get(position).getRegtime().substring(0, 19));
        holder.title.setText(mData.get(position).getTitle());

        return convertView;
    }

    /**
     * Builds a layout-1 row like getView3, but without resizing the image, and puts the item's des
     * text rather than its time in the date field.
     */
    public View getView1(int position, View convertView, ViewGroup parent) {

        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();

            convertView = View.inflate(mContext, R.layout.news_list_item_1, null);
            holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
            holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
            holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // 是否显示列表项的图标
        if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {
            int resID = -1;
            if (TsouRescourse.drawable.ICON_ARRAY != null && TsouRescourse.drawable.ICON_ARRAY.length > 0) {
                resID = TsouRescourse.drawable.ICON_ARRAY[Integer.parseInt(mTypeID)];
            }
            if (resID == -1) {
                holder.imageView.setVisibility(android.view.View.GONE);
            } else {
                holder.imageView.setVisibility(android.view.View.VISIBLE);
                holder.imageView.setImageResource(resID);
            }
        } else { // 是否显示列表项的图标
            holder.imageView.setVisibility(android.view.View.VISIBLE); // 显示
            // 异步加载图片
            holder.imageView.setBlogBackgroundURL(mData.get(position).getLogo());
        }

        if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
            View myView;
            if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON) {
                myView = convertView;
            } else {
                myView = holder.llContent;
            }

            int bgID;
            if (position % 2 == 0) {
                bgID = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
            } else {
                bgID = TsouRescourse.drawable.LIST_VIEW_ODD_BG;
            }
            myView.setBackgroundResource(bgID);
        }

        // des fills the field that the other layouts use for the time.
        holder.date.setText(mData.get(position).getDes());
        holder.title.setText(mData.get(position).getTitle());

        return convertView;
    }
}
