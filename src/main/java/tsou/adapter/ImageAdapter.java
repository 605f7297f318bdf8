/*
 * Renders ImageListBean items as image lists whose row shape depends on mTypeID. ID_0, ID_400,
 * ID_10 and ID_11 show one item per row, ID_3 shows three square images per row, and any other
 * type shows two image cards with titles and prices per row. getCount turns the data size into a
 * row count for the current shape, and getView picks the matching builder, which maps each row
 * position back to data indices. Each clickable image carries its mData index as its tag, and
 * onClick uses that index to open the item through Skip. Sizes come from StaticConstant.sWidth,
 * which must hold the screen width before rows are built.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.activity.zhkaifeng.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ImageAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener
{

    public ImageAdapter(Context context)
    {
        super(context);
    }

    // Rows per shape are the ceiling of size/3 for ID_3 and of size/2 for the default. For
    // example, 7 items give 3 rows for ID_3 and 4 for the default; an empty list gives 0 either
    // way.
    @Override
    public int getCount()
    {
        int size = 0;
        if (TypeConstant.ID_0.equals(mTypeID))
        {
            size = mData.size();
        }
        else if (TypeConstant.ID_400.equals(mTypeID))
        {
            // For ID_400, getCount also switches mShowType to 1 as a side effect. The alternating
            // image pattern in getView0 therefore takes effect only once getCount has run, which
            // the list does before asking for rows.
            setShowType(1);
            size = mData.size();
        }
        else if (TypeConstant.ID_3.equals(mTypeID))
        {
            size = (mData.size() % 3 == 0) ? mData.size() / 3 : (mData.size() / 3 + 1);
        }

        else if (TypeConstant.ID_10.equals(mTypeID))
        {
            size = mData.size();
        }
        else if (TypeConstant.ID_11.equals(mTypeID))
        {
            size = mData.size();
        }
        else
        {
            size = (mData.size() % 2 == 0) ? mData.size() / 2 : (mData.size() / 2 + 1);
        }

        return size;

    }

    // 0, the default, shows each row's logo in getView0; any other value shows logos only at even
    // positions.
    private int mShowType;

    // Returns this so the call can be chained after construction.
    public ImageAdapter setShowType(int type)
    {
        mShowType = type;
        return this;
    }

    // True only for ID_0. Every other type returns false, ID_400 included even though it shares
    // getView0, and those layouts open items through the image click listeners instead.
    @Override
    public boolean isNeedOnItemClick()
    {
        boolean result = false;
        if (TypeConstant.ID_0.equals(mTypeID))
        {
            result = true;
        }
        else if (TypeConstant.ID_1.equals(mTypeID))
        {
            result = false;
        }
        else if (TypeConstant.ID_3.equals(mTypeID))
        {
            result = false;
        }
        else
        {
            result = false;
        }

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // ID_0 and ID_400 share getView0 and differ only in the show type set in getCount.
        if (TypeConstant.ID_0.equals(mTypeID) || TypeConstant.ID_400.equals(mTypeID))
        {
            // 新闻
            return getView0(position, convertView, parent);
        }
        else if (TypeConstant.ID_3.equals(mTypeID))
        {
            // 单位
            return getView3(position, convertView, parent);
        }
        else if (TypeConstant.ID_10.equals(mTypeID))
        {
            return getView10(position, convertView, parent);
        }
        else if (TypeConstant.ID_11.equals(mTypeID))
        {
            return getView11(position, convertView, parent);
        }
        else
        {
            // 缺省
            return getViewOther(position, convertView, parent);

        }

    }

    // One item per row: the row position is the data index, stored as the image tag for onClick.
    private View getView11(int position, View convertView, ViewGroup parent)
    {
        // 取出控件对象
        HolderView11 holderView = null;
        if (convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.image_list_item_11, null);
            holderView = new HolderView11();

            holderView.ivLogo = (XImageView) convertView.findViewById(R.id.item_image);
            holderView.tvTitle = (TextView) convertView.findViewById(R.id.item_title);

            // The title is set to half the screen width once, when the row is inflated; recycled
            // rows keep that width.
            ViewGroup.LayoutParams lp = holderView.tvTitle.getLayoutParams();
            lp.width = StaticConstant.sWidth / 2;

            convertView.setTag(holderView);
        }
        else
        {
            holderView = (HolderView11) convertView.getTag();
        }

        holderView.ivLogo.setTag(position);
        holderView.ivLogo.setImageURL(getItem(position).getLogo(), true);
        holderView.ivLogo.setOnClickListener(this);

        holderView.tvTitle.setText(getItem(position).getTitle());

        return convertView;
    }

    // One item per row with a wide banner image; the position is stored as the image tag for
    // onClick.
    private View getView10(int position, View convertView, ViewGroup parent)
    {
        // 取出控件对象
        HolderView10 holderView = null;
        if (convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.image_list_item_10, null);
            holderView = new HolderView10();

            holderView.ivLogo = (XImageView) convertView.findViewById(R.id.item_image);
            ViewGroup.LayoutParams lp_ivLogo = holderView.ivLogo.getLayoutParams();
            // The image width is 95% of the screen and the height is half that; for example,
            // sWidth 720 gives 684 by 342.
            lp_ivLogo.width = (int) (StaticConstant.sWidth * 0.95);
            lp_ivLogo.height = lp_ivLogo.width / 2;

            holderView.tvTitle = (TextView) convertView.findViewById(R.id.item_title);

            convertView.setTag(holderView);
        }
        else
        {
            holderView = (HolderView10) convertView.getTag();
        }

        holderView.ivLogo.setTag(position);
        holderView.ivLogo.setImageURL(getItem(position).getLogo());
        holderView.ivLogo.setOnClickListener(this);

        holderView.tvTitle.setText(getItem(position).getTitle());

        return convertView;
    }

    // Two items per row: row position p covers data indices 2p and 2p+1. Each half is filled in
    // its own try, so a missing right item on the last row only hides that half.
    private View getViewOther(int position, View convertView, ViewGroup parent)
    {
        // 取出控件对象
        HolderView holderView = null;
        if (convertView == null)
        {
            holderView = new HolderView();
            convertView = View.inflate(mContext, R.layout.image_list_item, null);

            holderView.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
            holderView.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);

            ViewGroup.LayoutParams lp = holderView.imageViewList.getLayoutParams();
            // Each card is (sWidth - 40) / 2 - 10 wide and (sWidth - 40) / 8 * 3 high, using
            // integer division; with sWidth 720 that gives 330 by 255.
            lp.width = (StaticConstant.sWidth - 40) / 2 - 10;
            lp.height = (StaticConstant.sWidth - 40) / 8 * 3;
            // One LayoutParams object is shared by both images, and lp1 likewise by both titles,
            // so changing one changes both.
            holderView.imageViewList.setLayoutParams(lp);

            holderView.imageViewList1.setLayoutParams(lp);

            holderView.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
            holderView.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);

            ViewGroup.LayoutParams lp1 = holderView.textViewList.getLayoutParams();

            lp1.width = (StaticConstant.sWidth - 40) / 2 - 10;
            holderView.textViewList.setLayoutParams(lp1);

            holderView.textViewList1.setLayoutParams(lp1);

            holderView.price = (TextView) convertView.findViewById(R.id.price);
            holderView.price1 = (TextView) convertView.findViewById(R.id.price1);
            convertView.setTag(holderView);
        }
        else
        {
            holderView = (HolderView) convertView.getTag();
        }
        // 给控件设置数据并，赋值

        int count = position * 2;

        // Past the end of mData, get throws and the catch hides the card's parent with INVISIBLE,
        // which keeps its space so the row layout does not shift.
        try
        {

            ((View) holderView.textViewList.getParent()).setVisibility(View.VISIBLE);

            holderView.textViewList.setText(mData.get(count).getTitle());

            String image_url = mData.get(count).getLogo();
            String Price = mData.get(count).getPrice2();// 价格
            // A null price hides the price text, "0.0" shows the no-quotation text, and any other
            // value is shown after ￥.
            if (Price != null)
            {
                holderView.price.setVisibility(View.VISIBLE);
                if ("0.0" .equals(mData.get(count).getPrice2()))
                {
                    holderView.price.setText(R.string.no_quotation);
                }
                else
                {
                    holderView.price.setText("￥" + mData.get(count).getPrice2());// 价格
                }
            }
            else
            {
                holderView.price.setVisibility(View.GONE);
            }
            holderView.imageViewList.setImageURL(image_url);

            // The tag holds the mData index rather than the row position, so onClick reads the
            // right item.
            holderView.imageViewList.setTag(count);
            holderView.imageViewList.setOnClickListener(this);
        }
        catch (Exception ex)
        {
        	try{
            ((View) holderView.textViewList.getParent()).setVisibility(View.INVISIBLE);
        	}catch (Exception  e) {

        	}
        }
        // The right card uses index count + 1, so for an odd-sized list the last row's right card
        // lands in the catch. For example, with 5 items row 2 covers indices 4 and 5, and index 5
        // is hidden.
        try
        {

            ((View) holderView.textViewList1.getParent()).setVisibility(View.VISIBLE);

            holderView.textViewList1.setText(mData.get(count + 1).getTitle());

            String Price1 = mData.get(count + 1).getPrice2();
            if (Price1 != null)
            {
                holderView.price1.setVisibility(View.VISIBLE);
                if ("0.0" .equals(mData.get(count + 1).getPrice2()))
                {
                    holderView.price1.setText("暂无报价");
                }
                else
                {
                    holderView.price1.setText("￥" + mData.get(count + 1).getPrice2());// 价格
                }
            }
            else
            {
                holderView.price1.setVisibility(View.GONE);
            }

            String image_url1 = mData.get(count + 1).getLogo();

            holderView.imageViewList1.setImageURL(image_url1);

            holderView.imageViewList1.setTag((count + 1));

            holderView.imageViewList1.setOnClickListener(this);
        }
        catch (Exception ex)
        {
        	try{
            ((View) holderView.textViewList1.getParent()).setVisibility(View.INVISIBLE);
        	}catch (Exception  e) {
        		
			}
        }

        return convertView;

    }

    // Three square images per row, at indices 3p, 3p+1 and 3p+2.
    private View getView3(int position, View convertView, ViewGroup parent)
    {
        // 取出控件对象
        HolderView3 holderView = null;
        if (convertView == null)
        {
            holderView = new HolderView3();
            convertView = View.inflate(mContext, R.layout.image_company_list_item, null);

            holderView.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
            holderView.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
            holderView.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
            ViewGroup.LayoutParams lp = holderView.imageViewList.getLayoutParams();
            // Each image is a square a third of the screen width wide; for example, 240 by 240 for
            // sWidth 720.
            lp.width = StaticConstant.sWidth / 3;
            lp.height = StaticConstant.sWidth / 3;
            holderView.imageViewList.setLayoutParams(lp);
            holderView.imageViewList1.setLayoutParams(lp);
            holderView.imageViewList2.setLayoutParams(lp);
            convertView.setTag(holderView);

        }
        else
        {
            holderView = (HolderView3) convertView.getTag();
        }
        int count = position * 3;

        // The first cell needs no guard because getCount's ceiling division keeps 3p a valid
        // index. For example, 7 items give 3 rows, and the last row starts at index 6.
        String image_url = mData.get(count).getLogo();

        holderView.imageViewList.setVisibility(View.VISIBLE);

        holderView.imageViewList.setImageURL(image_url);

        holderView.imageViewList.setTag(count);

        holderView.imageViewList.setOnClickListener(this);

        // The second and third cells can run past the data on the last row, and the catch hides
        // them with INVISIBLE so the other images keep their positions. For example, with 7 items
        // row 2 has no indices 7 and 8.
        try
        {

            String image_url1 = mData.get(count + 1).getLogo();

            holderView.imageViewList1.setVisibility(View.VISIBLE);

            holderView.imageViewList1.setImageURL(image_url1);

            holderView.imageViewList1.setTag((count + 1));

            holderView.imageViewList1.setOnClickListener(this);

        }
        catch (Exception ex)
        {

            holderView.imageViewList1.setVisibility(View.INVISIBLE);
        }

        try
        {
            String image_url2 = mData.get(count + 2).getLogo();

            holderView.imageViewList2.setVisibility(View.VISIBLE);

            holderView.imageViewList2.setImageURL(image_url2);

            holderView.imageViewList2.setTag((count + 2));

            holderView.imageViewList2.setOnClickListener(this);

        }
        catch (Exception ex)
        {
            holderView.imageViewList2.setVisibility(View.INVISIBLE);

        }

        return convertView;
    }

    // One item per row with a title, a description and a left image whose display depends on
    // mShowType and the logo.
    private View getView0(int position, View convertView, ViewGroup parent)
    {
        // 取出控件对象
        HolderView1 holderView = null;
        if (convertView == null)
        {
            holderView = new HolderView1();
            convertView = View.inflate(mContext, R.layout.image_list_item_0, null);

            holderView.leftImageView = (XImageView) convertView.findViewById(R.id.item_image);
            holderView.title = (TextView) convertView.findViewById(R.id.item_title);
            holderView.decribe = (TextView) convertView.findViewById(R.id.item_describe);
            ViewGroup.LayoutParams lp_ivLogo = holderView.leftImageView.getLayoutParams();
            // The image height is sWidth / 4 * 3 / 4, three sixteenths of the screen width; for
            // example, 135 for sWidth 720.
            lp_ivLogo.height = (int) (StaticConstant.sWidth / 4f * 3f / 4f);
            holderView.leftImageView.invalidate();

            convertView.setTag(holderView);
        }
        else
        {
            holderView = (HolderView1) convertView.getTag();
        }
        ImageListBean bean = mData.get(position);
        holderView.title.setText(bean.getTitle());
        holderView.decribe.setText(bean.getDes());
        if (mShowType == 0)
        {
            holderView.leftImageView.setVisibility(View.VISIBLE);
            holderView.leftImageView.setImageURL(bean.getLogo());
        }
        else
        {
            // In alternating mode a placeholder drawable is set first; even positions then load
            // the logo and odd positions hide the left image.
            holderView.leftImageView.setImageResource(R.drawable.acquiescein);
            if (position % 2 == 0)
            {
                holderView.leftImageView.setVisibility(View.VISIBLE);
                holderView.leftImageView.setImageURL(bean.getLogo());
            }
            else
            {
                // rightImageView is never bound from the layout
                if (holderView.rightImageView != null)
                {
                    holderView.rightImageView.setVisibility(View.VISIBLE);
                }
                holderView.leftImageView.setVisibility(View.GONE);
            }
        }

        // This check runs after the mShowType branch and can only hide the image or reload its
        // URL. It never makes the image visible again, so an odd row hidden above stays hidden.
        // getLogo() must not be null here.
        if (getItem(position).getLogo().equals("0.gif"))
        {
            holderView.leftImageView.setVisibility(View.GONE);
        }
        else
        {
            holderView.leftImageView.setImageURL(getItem(position).getLogo());
        }

        return convertView;
    }

    /**
     * 取出控件对象
     *
     */
    class HolderView
    {
        public XImageView imageViewList;
        public TextView textViewList;
        public XImageView imageViewList1;
        public TextView textViewList1;
        /**
         * 价格文本
         */
        public TextView price;
        public TextView price1;
    }

    // Holds the image_list_item_0 views for getView0.
    class HolderView1
    {
        /**
         * 图片信息：图片
         */
        XImageView leftImageView;
        /**
         * 图片信息：图片
         */
        XImageView rightImageView;

        /**
         * 文本信息：文字描述
         */
        TextView title;

        TextView decribe;

    }

    // Holds the three images of an ID_3 row.
    class HolderView3
    {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public XImageView imageViewList2;
    }

    class HolderView10
    {
        XImageView ivLogo;
        TextView tvTitle;
    }

    class HolderView11
    {
        XImageView ivLogo;
        TextView tvTitle;
    }

    // The tag must be an Integer index into mData, as set by the row builders; a view without one
    // fails the cast.
    @Override
    public void onClick(final View view)
    {

        int position = (Integer) view.getTag();
        ImageListBean bean = mData.get(position);
        new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);

    }
}
