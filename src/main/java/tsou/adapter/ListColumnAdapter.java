/*
 * Binds a list of ChannelBean items to a ListView in one of two modes chosen by mTypeID. With
 * ID_2, each row holds a grid of three cells, or four when APP_CID is "1032". With any other type
 * id, each row shows one item. calc2 must run before grid rows are inflated, because it computes
 * the width and heigth fields that getView2 copies into each new row, and it also replaces the
 * list's divider. getCount turns the item count into a row count for grid mode, getView2 maps each
 * row back to items starting at row × columns, and each grid cell stores its item index as its
 * tag, which onClick reads to open the next screen.
 */
package tsou.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import tsou.activity.zhkaifeng.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

public class ListColumnAdapter extends TsouAdapter<ChannelBean> implements View.OnClickListener {

    /**
     * Read once when the adapter is built; when true, grid cells show their titles and the first
     * image's height gains the title's measured height.
     */
    private boolean isNeedTitle = TsouConfig.LIST_HAS_COLUMN_TITLE;

    /**
     * Cell image width and height in pixels, set by calc2 and read only when getView2 inflates a
     * new row; both stay 0 if calc2 has not run.
     */
    private int width;
    private int heigth;
    private ListView father;
    public ListColumnAdapter(Context context) {
        super(context);
    }

    /**
     * 计算图片的大小
     *
     * @param father
     *            图片所在的列表
     */
    public void calc2(ListView father) {

        // Four columns share the width left after the list's side padding and three gaps. The
        // height is the width scaled by BIAN_MIN_SCALE plus the vertical gap and the list's
        // current divider height. Example with screen width 720, paddings of 10 and 10 and a gap
        // of 15: (720 − 20 − 45) / 4 = 163.
        if (TsouConfig.APP_CID.equals("1032")) {
            int horizontal_spacing = (int) mContext.getResources().getDimension(
                    R.dimen.bianmin_horizontal_spacing); // 每行的水平间距
            int vertical_spacing = (int) mContext.getResources().getDimension(
                    R.dimen.bianmin_vertical_spacing); // 每行的垂直间距

            width = (StaticConstant.sWidth - father.getPaddingLeft()
                    - father.getPaddingRight() - horizontal_spacing * 3) / 4;
            // getDividerHeight is read here before setDividerHeight below replaces it, so the old
            // divider height is the one added.
            heigth = (int) (width * TsouConfig.BIAN_MIN_SCALE)
                    + vertical_spacing + father.getDividerHeight();
            // An empty BitmapDrawable makes the divider blank, and the divider height then becomes
            // the vertical gap between rows.
            father.setDivider(new BitmapDrawable());
            father.setDividerHeight(vertical_spacing);
        } else if (TsouConfig.APP_CID.equals("1561")){
            int horizontal_spacing = (int) mContext.getResources().getDimension(
                    R.dimen.bianmin_horizontal_spacing); // 每行的水平间距
            int vertical_spacing = (int) mContext.getResources().getDimension(
                    R.dimen.bianmin_vertical_spacing); // 每行的垂直间距
            // Three equal columns of the full screen width, ignoring padding and gaps, and a
            // height kept at a 213:221 ratio by multiplying before dividing. Example: width 720
            // gives 719 / 3 = 239, and 239 × 221 / 213 = 247.
            width = (StaticConstant.sWidth-1)/3;
            heigth=((StaticConstant.sWidth-1)/3)*221/213;
            father.setDivider(new BitmapDrawable());
            father.setDividerHeight(vertical_spacing);
        }else {
            int horizontal_spacing = (int) mContext.getResources().getDimension(
                    R.dimen.bianmin_horizontal_spacing); // 每行的水平间距
            int vertical_spacing = (int) mContext.getResources().getDimension(
                    R.dimen.bianmin_vertical_spacing); // 每行的垂直间距

            // Three columns with two gaps. Example with screen width 720, paddings of 10 and 10
            // and a gap of 15: (720 − 20 − 30) / 3 = 223.
            width = (StaticConstant.sWidth - father.getPaddingLeft()
                    - father.getPaddingRight() - horizontal_spacing * 2) / 3;
            heigth = (int) (width * TsouConfig.BIAN_MIN_SCALE)
                    + vertical_spacing + father.getDividerHeight();
            father.setDivider(new BitmapDrawable());
            father.setDividerHeight(vertical_spacing);
        }

    }

    @Override
    public int getCount() {
        // Grid mode returns rows, not items, rounded up so a short last row still appears: 7 items
        // give 7 / 3 + 1 = 3 rows. Any other type id returns the item count.
        int cou = mData.size();
        if (TypeConstant.ID_2.equals(mTypeID)) {
            if (mData.size() % 3 == 0) {
                cou = mData.size() / 3;
            } else {
                cou = mData.size() / 3 + 1;
            }

            // For APP_CID "1032" the three-column count is overwritten with a four-column one: 7
            // items give 7 / 4 + 1 = 2 rows.
            if (TsouConfig.APP_CID.equals("1032")) {
                if (mData.size() % 4 == 0) {
                    cou = mData.size() / 4;
                } else {
                    cou = mData.size() / 4 + 1;
                }
            }

        } else if (TypeConstant.ID_1.equals(mTypeID)) {
            cou = mData.size();
        }
        return cou;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getView and getCount must agree on the mode: in grid mode position is a row index,
        // otherwise it is an item index.
        return TypeConstant.ID_2.equals(mTypeID) ? getView2(position,
                convertView, parent) : getView1(position, convertView, parent); // 获取视图
    }

    /**
     * 每列只显示一张图片
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View getView1(int position, View convertView, ViewGroup parent) {

        // A recycled row already carries its holder in its tag, so findViewById runs only when a
        // row is first inflated.
        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            convertView = View.inflate(mContext, R.layout.column_classification_item, null);
            holder.logo = (XImageView) convertView.findViewById(R.id.logo);
            holder.title = (TextView) convertView.findViewById(R.id.list_item_title);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        String logo = mData.get(position).getLogo();
        // A logo equal to "0.gif" hides the image with GONE so it takes no space; any other value
        // is loaded by URL.
        if (!HelpClass.isEqual(logo, "0.gif")) {
            holder.logo.setVisibility(android.view.View.VISIBLE);
            holder.logo.setImageURL(logo,true);
        } else {
            holder.logo.setVisibility(android.view.View.GONE);
        }
        holder.title.setText(mData.get(position).getTitle());
        // 按应用调整图标尺寸
        if (TsouConfig.APP_CID.equals("1032")) {
            UIResize.setRelativeResizeUINew(holder.logo, 95);
        }

        if (TsouConfig.APP_CID.equals("1042")) {
            UIResize.setRelativeResizeUINew(holder.logo, 80);
        }

        if (TsouConfig.APP_CID.equals("1092")) {
            UIResize.setLinearResizeUINew2(holder.logo,124,79);
        }

        if (TsouConfig.APP_CID.equals("1010")) {
            UIResize.setLinearResizeUINew2(holder.logo,70,40);
        }
        if (TsouConfig.APP_CID.equals("1008")) {
            UIResize.setRelativeResizeUINew2(holder.logo,124,79);
        }
        if (TsouConfig.APP_CID.equals("1145")) {
            UIResize.setLinearResizeUINew2(holder.logo,124,79);
        }
        return convertView;
    }

    /**
     * 每列显示3张图片
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View getView2(int position, View convertView, ViewGroup parent) {
        HolderView2 holder;
        if (convertView == null) {
            holder = new HolderView2();
            // The four-column layout is used only for APP_CID "1032", and only there is the fourth
            // cell looked up, so imageViewList3 and textViewList3 stay null for other apps.
            if (TsouConfig.APP_CID.equals("1032")) {
                convertView = View.inflate(mContext,R.layout.image_company_list_item1,null);
            } else {
                convertView = View.inflate(mContext,R.layout.image_company_list_item,null);
            }
            holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
            holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
            holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
            holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
            holder.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
            holder.textViewList2 = (TextView) convertView.findViewById(R.id.textViewList2);
            if (TsouConfig.APP_CID.equals("1032")) {
                holder.imageViewList3 = (XImageView) convertView.findViewById(R.id.imageViewList3);
                holder.textViewList3 = (TextView) convertView.findViewById(R.id.textViewList3);
            }
            // The first image's LayoutParams object is edited in place, so the sizes from calc2
            // reach it on the next layout pass; for APP_CID "1032" the fourth image is given this
            // same object.
            android.view.ViewGroup.LayoutParams lp = holder.imageViewList.getLayoutParams();
            lp.width = width;
            lp.height = heigth;
            if (isNeedTitle) {
                lp.height += holder.textViewList.getMeasuredHeight();
            }
            if (TsouConfig.APP_CID.equals("1032")) {
                holder.imageViewList3.setLayoutParams(lp);
            }
            convertView.setTag(holder);
        } else {
            holder = (HolderView2) convertView.getTag();
        }

        // The row's first item is row × columns, so row 2 in three-column mode starts at item 6.
        // The first cell has no guard because getCount rounds up, which gives every row at least
        // its first item.
        int count = position * 3;
        if (TsouConfig.APP_CID.equals("1032")) {
            count = position * 4;
        }
        String image_url = mData.get(count).getLogo();
        holder.imageViewList.setVisibility(View.VISIBLE);
        holder.imageViewList.setImageURL(image_url,true);
        // The item index is kept in the view's tag, and onClick casts it back to Integer.
        holder.imageViewList.setTag(count);
        holder.imageViewList.setOnClickListener(this);
        if (isNeedTitle) {
            holder.textViewList.setVisibility(View.VISIBLE);
            holder.textViewList.setText(mData.get(count).getTitle());
        } else {
            holder.textViewList.setVisibility(View.GONE);
        }

        /******* 第2张图片 *************/
        try {
            // The last row may hold fewer items. When count + 1 is past the end, the lookup fails
            // and the catch makes the cell INVISIBLE, which keeps its space so the other cells
            // stay aligned, and clears title text left over from a recycled row.
            String image_url1 = mData.get(count + 1).getLogo();
            holder.imageViewList1.setVisibility(View.VISIBLE);
            holder.imageViewList1.setImageURL(image_url1,true);
            holder.imageViewList1.setTag(count + 1);
            holder.imageViewList1.setOnClickListener(this);
            if (isNeedTitle) {
                holder.textViewList1.setVisibility(View.VISIBLE);
                holder.textViewList1.setText(mData.get(count + 1).getTitle());
            } else {
                holder.textViewList1.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.imageViewList1.setVisibility(View.INVISIBLE);
            holder.textViewList1.setText("");
        }

        /***** 第3张图片 ***************/
        try {
            // Same guard as the second cell, applied to count + 2.
            String image_url2 = mData.get(count + 2).getLogo();
            holder.imageViewList2.setVisibility(View.VISIBLE);
            holder.imageViewList2.setImageURL(image_url2,true);
            holder.imageViewList2.setTag(count + 2);
            holder.imageViewList2.setOnClickListener(this);
            if (isNeedTitle) {
                holder.textViewList2.setVisibility(View.VISIBLE);
                holder.textViewList2.setText(mData.get(count + 2).getTitle());
            } else {
                holder.textViewList2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.imageViewList2.setVisibility(View.INVISIBLE);
            holder.textViewList2.setText("");
        }
        // The fourth cell exists only in the APP_CID "1032" layout, so it is bound only then.
        if (TsouConfig.APP_CID.equals("1032")) {
            /******* 第4张图片 *************/
            try {
                String image_url3 = mData.get(count + 3).getLogo();
                holder.imageViewList3.setVisibility(View.VISIBLE);
                holder.imageViewList3.setImageURL(image_url3,true);
                holder.imageViewList3.setTag(count + 3);
                holder.imageViewList3.setOnClickListener(this);
                if (isNeedTitle) {
                    holder.textViewList3.setVisibility(View.VISIBLE);
                    holder.textViewList3.setText(mData.get(count + 3).getTitle());
                } else {
                    holder.textViewList3.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.imageViewList3.setVisibility(View.INVISIBLE);
                holder.textViewList3.setText("");
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // The tag set in getView2 holds the item index; only grid cells get this listener, so
        // getView1 rows never reach here.
        int index = (Integer) v.getTag();
        ChannelBean bean = mData.get(index);

        Skip skip = new Skip(mContext);
        // Grid items open a list screen. In ID_1 mode an item opens a content screen with the
        // adapter's mType and mTypeID. Any other type id does nothing.
        if (TypeConstant.ID_2.equals(mTypeID)) {
            skip.skipToListActivity(bean);
        } else if (TypeConstant.ID_1.equals(mTypeID)) {
            skip.skipToContentActivity(mType, mTypeID, bean);
        }
    }

    /**
     * View cache for single-item rows, stored as the row's tag.
     */
    class HolderView {
        TextView title; // 标题
        XImageView logo; // 图标
    }

    /**
     * 每行显示多张栏目图片
     *
     */
    class HolderView2 {
        /**
         * View cache for grid rows; the fields ending in 3 are filled only for APP_CID "1032".
         */
        public XImageView imageViewList,imageViewList3;
        public TextView textViewList,textViewList3;
        public XImageView imageViewList1;
        public TextView textViewList1;
        public XImageView imageViewList2;
        public TextView textViewList2;
    }

}
