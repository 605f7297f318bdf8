/*
 * Binds ImageListBean items to list rows in one of five layouts, chosen from the adapter's type id
 * or, for types without a layout of their own, from the item's channel. Single-item layouts map
 * one row to one item, while the two- and three-column grids pack consecutive items into each row,
 * so getCount, getView and getItemViewType have to agree on that mapping. Clicks on grid cells and
 * on getView2 rows reach onClick, which reads the item index from the clicked view's tag and opens
 * the company detail screen through Skip. Rows are recycled through holder objects kept in view
 * tags.
 */
package tsou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.activity.zhkaifeng.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class CompanyAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {

    /**
     * Kept alongside the inherited mContext for imageGetter's resource lookups.
     */
    private Context context;

    public CompanyAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Treats each image source in Html markup as a decimal drawable resource id, so a non-numeric
     * source makes parseInt throw. Bounds are set to the drawable's intrinsic size because a
     * drawable with empty bounds draws nothing inside the text.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {

        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);
            Drawable d = context.getResources().getDrawable(id);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d
                    .getIntrinsicHeight());
            return d;
        }

    };

    // Grid layouts put several items in one row, so the row count is rounded up
    @Override
    public int getCount() {
        // getCount must match the row mapping in getView. ID_3 packs three items per row, so 7
        // items give 3 rows. The final fallback packs two per row, so 5 items give 3 rows, unless
        // the list's first item is of channel 58112 or 58114, which getView draws one per row.
        return HelpClass.isEqual(mTypeID, TypeConstant.ID_1000, TypeConstant.ID_1, TypeConstant.ID_10) ? mData.size() :
                HelpClass.isEqual(mTypeID, TypeConstant.ID_2) ? mData.size() :
                        TypeConstant.ID_400.equals(mTypeID) ? mData.size() :

                                TypeConstant.ID_3.equals(mTypeID) ? (mData.size() % 3 == 0 ? mData.size() / 3
                                        : mData.size() / 3 + 1) :

                                        TypeConstant.ID_5.equals(mTypeID) ? mData.size() :

                                                HelpClass.isEqual(mData.isEmpty() ? null : mData.get(0).getChid(), "58112", "58114") ? mData.size() :

                                                        mData.size() % 2 == 0 ? mData.size() / 2
                                                                : mData.size() / 2 + 1;
    }

    /**
     * Channel of the last item passed to getView. Only getView reads it back, and getView1000 uses
     * its own local copy instead.
     */
    private String child;

    /**
     * True for the same six type ids that getCount maps one row per item, where a row position is
     * also the item index. Grid rows instead hand their clicks to onClick through each cell's tag.
     */
    @Override
    public boolean isNeedOnItemClick() {
        return HelpClass.isEqual(mTypeID, TypeConstant.ID_1000, TypeConstant.ID_1, TypeConstant.ID_10) || HelpClass.isEqual(mTypeID, TypeConstant.ID_2) || TypeConstant.ID_400.equals(mTypeID) || TypeConstant.ID_5.equals(mTypeID);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // The item's channel picks the layout of types without one of their own.
        child = mData.get(position).getChid();
        return HelpClass.isEqual(mTypeID, TypeConstant.ID_1000, TypeConstant.ID_1, TypeConstant.ID_10) ? getView1000(position, contentView, parent)
                : TypeConstant.ID_2.equals(mTypeID) ? getView2(position, contentView, parent) :
                TypeConstant.ID_3.equals(mTypeID) ? getView3(position, contentView, parent) :
                        HelpClass.isEqual(mTypeID, TypeConstant.ID_5) ? getView5(position, contentView, parent) :
                                HelpClass.isEqual(child, "58112", "58114") ? getView2(position, contentView, parent) :
                                        getViewOther(position, contentView, parent);

    }

    // Rows drawn by getView2 are a view type of their own, so the list reuses them for no other layout.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 1 marks the rows that getView2 draws. Under ID_1000, ID_1 and ID_10 these are items of
     * channel 55726, which getView1000 passes on to getView2; under other types they are channels
     * 58112 and 58114. Keeping them apart stops a getView2 row, whose holder sits under the ivLogo
     * key, from being reused by a path that reads the plain tag as a different holder.
     */
    @Override
    public int getItemViewType(int position) {
        String chid = mData.get(position).getChid();
        return (HelpClass.isEqual(mTypeID, TypeConstant.ID_1000, TypeConstant.ID_1, TypeConstant.ID_10) ? HelpClass.isEqual(chid, "55726")
                : HelpClass.isEqual(chid, "58112", "58114")) ? 1 : 0;
    }

    /**
     * Stores its holder under the ivLogo key because the plain tag holds the position, which
     * onClick reads as an Integer when the whole row is tapped.
     */
    private View getView2(int position, View contentView, ViewGroup parent) {
        HolderView2 holderView;
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.company_2_layout, null);
            holderView = new HolderView2();
            holderView.tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
            holderView.ivLogo = (XImageView) contentView.findViewById(R.id.ivLogo);
            holderView.tvDes = (TextView) contentView.findViewById(R.id.tvDes);
            contentView.setTag(R.id.ivLogo, holderView);
        } else {
            holderView = (HolderView2) contentView.getTag(R.id.ivLogo);
        }
        ImageListBean bean = getItem(position);
        holderView.tvTitle.setText(bean.getTitle());
        holderView.ivLogo.setImageURL(bean.getLogo());
        holderView.tvDes.setText(bean.getDes());

        // Tag and listener are set again on every bind, so a recycled row always opens its current
        // item.
        contentView.setTag(position);
        contentView.setOnClickListener(this);
        return contentView;
    }

    /**
     * Two-column grid: row n shows items 2n and 2n+1. With 5 items, row 2 shows item 4, and the
     * lookup of item 5 throws, which hides the second cell.
     */
    private View getViewOther(final int position, View contentView, ViewGroup parent) {

        HolderView holderView;
        if (contentView == null) {
            holderView = new HolderView();
            contentView = View.inflate(mContext, R.layout.image_list_item, null);

            holderView.imageViewList = (XImageView) contentView.findViewById(R.id.imageViewList);
            holderView.imageViewList1 = (XImageView) contentView.findViewById(R.id.imageViewList1);
            ViewGroup.LayoutParams lp = holderView.imageViewList.getLayoutParams();
            // With sWidth 720 each cell is (720 - 40) / 2 - 10 = 330 wide and (720 - 40) / 8 * 3 =
            // 85 * 3 = 255 tall, using integer division throughout. One LayoutParams object sizes
            // both cells alike.
            lp.width = (StaticConstant.sWidth - 10 * 4) / 2 - 10;
            lp.height = (StaticConstant.sWidth - 10 * 4) / 8 * 3;
            holderView.imageViewList.setLayoutParams(lp);
            holderView.imageViewList1.setLayoutParams(lp);

            holderView.textViewList = (TextView) contentView.findViewById(R.id.textViewList);
            holderView.textViewList1 = (TextView) contentView.findViewById(R.id.textViewList1);
            ViewGroup.LayoutParams lp2 = holderView.textViewList.getLayoutParams();
            lp2.width = (StaticConstant.sWidth - 10 * 4) / 2 - 10;
            holderView.textViewList.setLayoutParams(lp2);
            holderView.textViewList1.setLayoutParams(lp2);

            holderView.price = (TextView) contentView.findViewById(R.id.price);
            holderView.price1 = (TextView) contentView.findViewById(R.id.price1);
            contentView.setTag(holderView);

        } else {
            holderView = (HolderView) contentView.getTag();
        }
        // Index of the item in the left cell; the right cell holds count + 1.
        final int count = position * 2;
        // A recycled row may arrive with a cell hidden by an earlier short last row, so both cells
        // are shown again before binding.
        try {
            ((View) holderView.textViewList.getParent()).setVisibility(View.VISIBLE);
            ((View) holderView.textViewList1.getParent()).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        try {
            holderView.textViewList.setText(mData.get(count).getTitle());
            String image_url = mData.get(count).getLogo();
            String Price = mData.get(count).getPrice2();
            // A null price hides the label. "0.0" shows the fixed no-quote text, and any other
            // value is shown behind the ￥ sign.
            if (Price != null) {
                holderView.price.setVisibility(View.VISIBLE);
                if ("0.0".equals(Price)) {
                    holderView.price.setText("暂无报价");
                } else {
                    holderView.price.setText("￥" + Price);
                }

            } else {
                holderView.price.setVisibility(View.GONE);
            }
            holderView.imageViewList.setImageURL(image_url);
            // The cell's tag is the item index rather than the row index, so onClick opens the
            // right item.
            holderView.imageViewList.setTag(count);
            holderView.imageViewList.setOnClickListener(this);
        } catch (Exception e) {
            try {
                ((View) holderView.textViewList.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception e2) {
            }
        }
        try {
            holderView.textViewList1.setText(mData.get(count + 1).getTitle());
            String Price = mData.get(count + 1).getPrice2();
            if (Price != null) {
                holderView.price1.setVisibility(View.VISIBLE);
                if ("0.0".equals(Price)) {
                    holderView.price1.setText("暂无报价");
                } else {
                    holderView.price1.setText("￥" + Price);
                }
            } else {
                holderView.price1.setVisibility(View.GONE);
            }
            String image_url1 = mData.get(count + 1).getLogo();
            holderView.imageViewList1.setImageURL(image_url1);
            holderView.imageViewList1.setTag((count + 1));
            holderView.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            try {
                ((View) holderView.textViewList1.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception e2) {
            }
        }
        if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
            holderView.textViewList1.setVisibility(View.GONE);
            holderView.textViewList.setVisibility(View.GONE);
        }

        return contentView;
    }


    /**
     * Three-column grid of square cells, each a third of the screen wide, so a width of 720 gives
     * 240 by 240. Row n starts at item 3n. The first cell is bound without a guard because
     * getCount's rounding makes sure that item exists. With 7 items, row 2 holds only item 6, and
     * the cells for items 7 and 8 turn INVISIBLE.
     */
    private View getView3(final int position, View contentView, ViewGroup parent) {

        HolderView3 holderView;
        if (contentView == null) {
            holderView = new HolderView3();
            contentView = View.inflate(mContext, R.layout.image_company_list_item, null);

            holderView.imageViewList = (XImageView) contentView.findViewById(R.id.imageViewList);
            holderView.imageViewList1 = (XImageView) contentView.findViewById(R.id.imageViewList1);
            holderView.imageViewList2 = (XImageView) contentView.findViewById(R.id.imageViewList2);
            ViewGroup.LayoutParams lp = holderView.imageViewList.getLayoutParams();

            lp.width = StaticConstant.sWidth / 3;
            lp.height = StaticConstant.sWidth / 3;
            holderView.imageViewList.setLayoutParams(lp);
            holderView.imageViewList1.setLayoutParams(lp);
            holderView.imageViewList2.setLayoutParams(lp);

            contentView.setTag(holderView);

        } else {
            holderView = (HolderView3) contentView.getTag();
        }
        final int count = position * 3;
        String image_url = mData.get(count).getLogo();

        holderView.imageViewList.setVisibility(View.VISIBLE);
        holderView.imageViewList.setImageURL(image_url);
        holderView.imageViewList.setTag(count);
        holderView.imageViewList.setOnClickListener(this);
        // Each optional cell is made visible again only after its item is found, which undoes a
        // hide left over from an earlier short row.
        try {
            String image_url1 = mData.get(count + 1).getLogo();
            holderView.imageViewList1.setVisibility(View.VISIBLE);
            holderView.imageViewList1.setImageURL(image_url1);
            holderView.imageViewList1.setTag((count + 1));
            holderView.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            holderView.imageViewList1.setVisibility(View.INVISIBLE);
        }
        try {
            String image_url2 = mData.get(count + 2).getLogo();
            holderView.imageViewList2.setVisibility(View.VISIBLE);
            holderView.imageViewList2.setImageURL(image_url2);
            holderView.imageViewList2.setTag((count + 2));
            holderView.imageViewList2.setOnClickListener(this);
        } catch (Exception e) {
            holderView.imageViewList2.setVisibility(View.INVISIBLE);
        }

        return contentView;
    }

    /**
     * One item per row, with a picture 3/16 of the screen width tall: for a width of 720 that is
     * 720 / 4 * 3 / 4 = 135 pixels.
     */
    private View getView5(int position, View contentView, ViewGroup parent) {
        HolderView5 holderView;
        if (contentView == null) {
            holderView = new HolderView5();
            contentView = View.inflate(mContext, R.layout.company_5_layout, null);
            holderView.image = (XImageView) contentView.findViewById(R.id.item_image);
            holderView.title = (TextView) contentView.findViewById(R.id.item_title);
            holderView.des = (TextView) contentView.findViewById(R.id.item_des);
            ViewGroup.LayoutParams params = holderView.image.getLayoutParams();
            params.height = (int) (StaticConstant.sWidth / 4.0f * 3 / 4.0f);
            holderView.image.invalidate();
            contentView.setTag(holderView);
        } else {
            holderView = (HolderView5) contentView.getTag();
        }
        ImageListBean bean = mData.get(position);
        holderView.image.setImageURL(bean.getLogo());
        holderView.title.setText(bean.getTitle());
        holderView.des.setText(bean.getDes());
        return contentView;
    }

    /**
     * Items of channel 55726 use the getView2 layout. getItemViewType gives them their own view
     * type, so the recycled view that reaches either branch was built by that same branch.
     */
    private View getView1000(final int position, View contentView, ViewGroup parent) {
        String child = mData.get(position).getChid();
        if (HelpClass.isEqual(child, "55726")) {
            contentView = getView2(position, contentView, parent);
        } else {
            HolderView1 holderView;
            if (contentView == null) {
                holderView = new HolderView1();
                contentView = View.inflate(mContext, R.layout.company_list_item_1, null);
                holderView.llContent = (LinearLayout) contentView.findViewById(R.id.llContent);
                holderView.image = (XImageView) contentView.findViewById(R.id.item_image);
                holderView.title = (TextView) contentView.findViewById(R.id.item_title);
                holderView.address = (TextView) contentView.findViewById(R.id.item_address);
                holderView.tel = (TextView) contentView.findViewById(R.id.item_tel);
                holderView.des = (TextView) contentView.findViewById(R.id.item_describe);
                holderView.go = (ImageView) contentView.findViewById(R.id.news_go);
                ViewGroup.LayoutParams params = holderView.image.getLayoutParams();
                params.height = (int) (StaticConstant.sWidth / 4.0f * 3 / 4.0f);
                holderView.image.invalidate();
                contentView.setTag(holderView);
            } else {
                holderView = (HolderView1) contentView.getTag();
            }
            // Same even and odd striping as the other list rows, applied to the whole row or to
            // the content area depending on the include-icon flag.
            if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
                View myView = TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON ? contentView : holderView.llContent;
                int drawable = position % 2 == 0 ? TsouRescourse.drawable.LIST_VIEW_EVEN_BG : TsouRescourse.drawable.LIST_VIEW_ODD_BG;
                myView.setBackgroundResource(drawable);
            }
            ImageListBean bean = mData.get(position);
            holderView.image.setImageURL(bean.getLogo());
            // These null checks let the layout leave the views out, since findViewById then
            // returns null.
            if (holderView.des != null) {
                holderView.des.setText(bean.getDes());
            }

            if (holderView.title != null) {
                holderView.title.setText(bean.getTitle());
            }
            // For these four channels, the go icon opens the dialer with the item's number filled
            // in; ACTION_DIAL shows the number but doesn't place the call. Other rows clear the
            // listener so a recycled row can't dial a previous item's number.
            if (HelpClass.isEqual(child, "60894", "60896", "60899", "60903")) {
                holderView.go.setVisibility(View.VISIBLE);
                holderView.go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item when the icon is tapped, through the final position
                        // captured when the row was bound.
                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData.get(position).getTel()));
                        mContext.startActivity(phoneIntent);
                    }
                });
            } else {
                holderView.go.setVisibility(View.GONE);
                holderView.go.setOnClickListener(null);
            }
            // Channel 60915 turns the address line into a one-line description with a label prefix
            // and hides the phone line. The else branch shows the phone line again for rows
            // recycled from such an item. A full-width space stands in for an empty value so the
            // line keeps its height.
            if (HelpClass.isEqual(child, "60915")) {
                holderView.go.setVisibility(View.VISIBLE);
                holderView.go.setBackgroundResource(R.drawable.bt_go);
                holderView.tel.setVisibility(View.GONE);
                holderView.address.setMaxLines(1);
                holderView.address.setCompoundDrawables(null, null, null, null);
                holderView.address.setText(HelpClass.isEmpty(bean.getDes()) ? "　" : " 主营： " + bean.getDes().trim());
            } else {
                if (holderView.address != null) {
                    holderView.address.setText(HelpClass.isEmpty(bean.getAddress()) ? "　" : "  " + bean.getAddress());
                }
                if (holderView.tel != null) {
                    holderView.tel.setVisibility(View.VISIBLE);
                    holderView.tel.setText(HelpClass.isEmpty(bean.getTel()) ? "　" : "  " + bean.getTel());
                }
            }
        }


        return contentView;

    }

    /**
     * Every view that uses this listener carries an Integer item index in its plain tag, set by
     * getView2, getViewOther or getView3; a view without one would fail the cast.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        ImageListBean bean = mData.get(position);
        new Skip(mContext).skipToCompanyContentActivity(bean.getChid(), mType, mTypeID, "", bean, bean);
    }

    class HolderView1 {
        LinearLayout llContent;
        XImageView image;
        TextView title;
        TextView address;
        TextView tel;
        TextView des;
        ImageView go;
        public ImageView dot;
    }

    /**
     * Holder for the two-column grid; fields ending in 1 belong to the right-hand cell.
     */
    class HolderView {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public TextView textViewList;
        public TextView textViewList1;
        public TextView price;
        public TextView price1;
    }

    class HolderView5 {
        XImageView image;
        TextView title;
        TextView des;
    }

    /**
     * Holder for the three-column grid, with cells from left to right.
     */
    class HolderView3 {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public XImageView imageViewList2;
    }

    class HolderView2 {
        XImageView ivLogo;
        TextView tvTitle;
        TextView tvDes;
    }
}
