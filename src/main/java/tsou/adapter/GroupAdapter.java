/*
 * Binds ImageListBean items to list rows in one of two layouts chosen by mTypeID. For ID_1 it
 * draws a timed purchase row whose button and countdown follow each item's start and end times;
 * for any other type it draws a simpler row with logo, title, old and new prices and a sales
 * count. getCount, getView and onClick all branch on the same mTypeID, so it must be set before
 * the list is drawn. A tapped ID_1 row opens the item's detail screen through Skip. A tap on an
 * active purchase button goes through addToShoppingCart, which sends the user to login, shows a
 * toast for an unpriced item, or posts the item to the cart through Async.
 */
package tsou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import tsou.activity.zhkaifeng.ui.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;
import tsou.lib.util.UIResize;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class GroupAdapter extends TsouAdapter<ImageListBean>
{
    // Created lazily on the first unpriced-item tap in addToShoppingCart and reused afterwards.
    private ToastShow mToastShow;
    // Created lazily on the first cart request and reused for later ones.
    private Async mCommonAsyncTask;

    public GroupAdapter(Context context)
    {
        super(context);
    }

    // Returns mData.size() on every branch: both layouts draw exactly one item per row, so a row
    // position equals its data index.
    @Override
    public int getCount()
    {
        int size = 0;
        if (TypeConstant.ID_1.equals(mTypeID))
        {
            size = mData.size();
        }
        else if (TypeConstant.ID_0.equals(mTypeID))
        {
            size = mData.size();
        }
        else
        {
            // getView0 draws one item per row for these types too.
            size = mData.size();
        }

        return size;
    }

    // ID_1 gets the countdown layout; every other type ID, including ID_0, falls through to
    // getView0.
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (TypeConstant.ID_1.equals(mTypeID))
        {
            return getView1(position, convertView, parent);
        }
        return getView0(position, convertView, parent);

    }

    // Reuses convertView and its HolderView0 tag when the list recycles a row, so each field below
    // must be reset for the new item, which is why each if has an else.
    private View getView0(int position, View convertView, ViewGroup parent)
    {
        HolderView0 hv = null;

        if (convertView == null)
        {
            hv = new HolderView0();
            convertView = View.inflate(mContext, R.layout.group_0_item, null);

            hv.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            hv.title = (TextView) convertView.findViewById(R.id.news_item_title);
            hv.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
            hv.imageViewBg = (XImageView) convertView.findViewById(R.id.news_item_image_bg);
            hv.text_price1 = (TextView) convertView.findViewById(R.id.text_price1);
            hv.text_price2 = (TextView) convertView.findViewById(R.id.text_price2);
            hv.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
            hv.rl_img = (RelativeLayout) convertView.findViewById(R.id.rl_img);
            hv.groupSale = (TextView) convertView.findViewById(R.id.groupSale);

            convertView.setTag(hv);
        }
        else
        {
            hv = (HolderView0) convertView.getTag();
        }

        // A logo of "0.gif" marks an item without a picture: both image views are hidden and their
        // width set to 0 so the text takes the space. getLogo() must not be null here, or equals
        // throws.
        if (mData.get(position).getLogo().equals("0.gif"))
        {
            hv.imageView.setVisibility(View.GONE);
            hv.imageView.getLayoutParams().width = 0;
            hv.imageViewBg.setVisibility(View.GONE);
            hv.imageViewBg.getLayoutParams().width = 0;
        }
        else
        {
            hv.imageView.setVisibility(View.VISIBLE);
            hv.imageViewBg.setVisibility(View.VISIBLE);
            hv.imageView.setBackgroundURL(mData.get(position).getLogo());
        }

        // Empty or null titles become "" so a recycled row does not keep the previous item's
        // title.
        if (!TextUtils.isEmpty(mData.get(position).getTitle()))
        {
            hv.title.setText(mData.get(position).getTitle());
        }
        else
        {
            hv.title.setText("");
        }

        // Price1 is shown as the old price and price2 as the new one, each wrapped as ¥…元; for
        // example, price2 "99" gives "¥99元".
        hv.text_price1.setText("¥" + mData.get(position).getPrice1() + "元");// 旧价格
        hv.text_price2.setText("¥" + mData.get(position).getPrice2() + "元");// 新价格

        // A null sales count is shown as " 0"; otherwise the count follows a leading space.
        if (mData.get(position).getNumsale() == null)
        {
            hv.groupSale.setText(" 0");
        }
        else
        {
            hv.groupSale.setText(" " + mData.get(position).getNumsale());
        }
        hv.img_arrow.setVisibility(View.GONE);

        // Both image views get the same 180 by 150 base size so the background frame lines up with
        // the logo.
        UIResize.setRelativeResizeUINew3(hv.imageView,
                180, 150);

        UIResize.setRelativeResizeUINew3(hv.imageViewBg,
                180, 150);

        // The cast requires llContent's parent in group_0_item to be a RelativeLayout; the 6-pixel
        // right margin is set again on every bind.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hv.llContent.getLayoutParams();
        lp.rightMargin = 6;
        return convertView;
    }

    // Builds the timed purchase row. The button's look and click handler, and the countdown's
    // target and end action, depend on where now falls relative to regtime and endtime: before
    // regtime, between them, or after endtime.
    public View getView1(int position, View convertView, ViewGroup parent)
    {
        HolderView1 mHolderView = null;
        if (convertView == null)
        {
            mHolderView = new HolderView1();
            convertView = View.inflate(mContext, R.layout.group_1_item,
                    null);

            mHolderView.groupLogo = (XImageView)convertView.findViewById(R.id.groupLogo);
            mHolderView.groupTitle = (TextView)convertView.findViewById(R.id.groupTitle);
            mHolderView.groupPriceNow = (TextView)convertView.findViewById(R.id.groupPriceNow);
            mHolderView.groupPriceOld = (TextView)convertView.findViewById(R.id.groupPriceOld);
            mHolderView.groupPriceOldTag = (TextView)convertView.findViewById(R.id.groupPriceOldTag);
            mHolderView.tvTime = (TimeView)convertView.findViewById(R.id.tvTime);
            mHolderView.btnQiang = (Button)convertView.findViewById(R.id.btnQiang);
            mHolderView.groupSale = (TextView)convertView.findViewById(R.id.groupSale);

            convertView.setTag(mHolderView);
        }
        else
        {
            mHolderView = (HolderView1) convertView.getTag();
        }

        // 点击详情
        convertView.setOnClickListener(this);
        // The plain tag already holds the HolderView1, so the position is stored under the
        // R.id.groupLogo key, which onClick reads back for ID_1.
        convertView.setTag(R.id.groupLogo, position);

        final HolderView1 view = mHolderView;
        final ImageListBean bean = mData.get(position);

        view.groupLogo.setImageURL(bean.getLogo(), true);
        view.groupTitle.setText(bean.getTitle());
        view.groupPriceNow.setText(bean.getPrice2());
        view.groupPriceOld.setText(bean.getPrice1());
        if (bean.getNumsale() == null)
        {
            view.groupSale.setText("已售 0" + "个");
        }
        else
        {
            view.groupSale.setText("已售 " + bean.getNumsale() + "个");
        }
        // setFlags replaces the paint's whole flag set, so ANTI_ALIAS_FLAG is passed together with
        // STRIKE_THRU_TEXT_FLAG to strike through both the old price and its tag label.
        TextPaint mTextPaint = view.groupPriceOld.getPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        mTextPaint = view.groupPriceOldTag.getPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        // The bean is stored on the button so the listener installed by startQiang can read it
        // back in its onClick.
        view.btnQiang.setTag(mData.get(position));
        // isOver(regtime) true means the sale has started; the nested isOver(endtime) then
        // separates a running sale from one that has ended.
        if (isOver(bean.getRegtime()))
        { // 时间大于开抢 // true over
            // Sale finished: the countdown is still pointed at endtime and the button is disabled.
            if (isOver(bean.getEndtime()))
            {
                view.tvTime.setSeed(bean.getEndtime(), 2);
                endQiang(view.btnQiang);
                // true over
            }
            else
            {
                // Sale running: the countdown targets endtime, the button is enabled, and the over
                // listener disables it again when the countdown reaches zero.
                view.tvTime.setSeed(bean.getEndtime(), 2);
                startQiang(view.btnQiang);
                TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {
                    @Override
                    public void over()
                    {
                        endQiang(view.btnQiang);
                    }
                };
                view.tvTime.setOverListener(overListener);
                view.tvTime.setTextColor(Color.RED);
            }
        }
        else
        { // 时间小于开抢 false over
            // Sale not started: a grey countdown runs to regtime, and the button only shows a "not
            // started yet" toast.
            view.tvTime.setTextColor(Color.GRAY);
            view.tvTime.setSeed(bean.getRegtime(), 1);
            view.btnQiang.setBackgroundResource(R.drawable.qiang_not);
            view.btnQiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    ToastShow.getInstance(mContext).show("抢购还未开始，敬请期待！");
                }
            });

            // When the regtime countdown ends, this listener moves the row into the running state
            // in place. It re-seeds the countdown with endtime, enables the button, and installs a
            // second listener that disables the button when endtime is reached.
            TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {
                @Override
                public void over()
                {
                    view.tvTime.setSeed(bean.getEndtime(), 2);
                    startQiang(view.btnQiang);
                    TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {
                        @Override
                        public void over()
                        {
                            endQiang(view.btnQiang);
                        }
                    };
                    view.tvTime.setOverListener(overListener);
                    view.tvTime.setTextColor(Color.RED);
                }
            };
            view.tvTime.setOverListener(overListener);

        }

        return convertView;
    }

    // Opens the detail screen for the tapped row. For ID_1 the index comes from the R.id.groupLogo
    // tag set in getView1; for other types it is read from the view's plain tag, and the cast
    // fails if that tag is not an Integer.
    @Override
    public void onClick(View v)
    {
        int position = 0;

        if (TypeConstant.ID_1.equals(mTypeID))
        {
            position = (Integer) v.getTag(R.id.groupLogo);
        }
        else
        {
            position = (Integer) v.getTag();
        }

        ImageListBean bean = mData.get(position);

        // For APP_CID "205" or "1227" the generic content screen is opened; every other app opens
        // the group content screen keyed by the item's iid, with the bean passed twice.
        if (TsouConfig.APP_CID.equals("205")||TsouConfig.APP_CID.equals("1227"))   {

            new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);

        }else {
            String mChid = bean.getIid();
            new Skip(mContext).skipToGroupContentActivity(mChid,mType,mTypeID,"",bean,bean);
        }
    }

    // Called only from the button listener set in startQiang. The checks run in order: login
    // first, then price, then the cart request.
    private void addToShoppingCart(ImageListBean bean)
    {
        if (!isUserLogin())
        {
            // When the user is not logged in, this opens LoadOrRegister with the TASK_FINISH extra
            // and ExtraHasBack set, and nothing is added to the cart.
            mContext.startActivity(new Intent(mContext,
                    LoadOrRegister.class).putExtra("Extra",
                    LoadOrRegister.TASK_FINISH).putExtra(
                    "ExtraHasBack", true));
        }
        else
        {

            // A new price of exactly "0" means there is no quote, so buying is blocked with a
            // toast; a null price2 would throw here.
            if (bean.getPrice2().equals("0"))
            {
                if (mToastShow == null)
                {
                    mToastShow = new ToastShow(mContext);
                }
                mToastShow.show("暂无报价，不能购买，敬请期待！");
            }
            else
            {
                // The first argument to the cart request is "1" when mType equals
                // TypeConstant.GROUP and "0" otherwise; the second is the item's gid as a string.
                int isGroup = 0;

                if (TypeConstant.GROUP.equals(mType))
                {
                    isGroup = 1;
                }
                

                if (mCommonAsyncTask == null)
                {
                    mCommonAsyncTask = new Async(mContext);
                }
                mCommonAsyncTask.taskAddToShoppingCart(isGroup + "",
                        "" + bean.getGid(), null);
            }

        }
    }

    /**
     * 用户是否已登录
     */
    protected boolean isUserLogin()
    {
        // Login state is read only from AppShareData.userId; an empty value means logged out.
        if (HelpClass.isEmpty(AppShareData.userId))
        {
            return false;
        }
        return true;
    }

    // Returns true when the parsed time is at or before now, so a time equal to the current
    // millisecond already counts as over. For example, an endtime one second in the past gives m <
    // currentM and returns true.
    private boolean isOver(String time)
    {
        Date date1 = HelpClass.getDateByString(time);
        Calendar current = Calendar.getInstance();// 当前时间
        long currentM = current.getTimeInMillis();
        // The same Calendar is reused: now is captured first, then the Calendar is moved to the
        // parsed date to read its milliseconds.
        current.setTime(date1);
        long m = current.getTimeInMillis();
        if (m <= currentM)
        {// true为已经超时 false为未超时
            return true;
        }
        return false;
    }

    // Disables purchase by removing the click listener and showing the qiang_not background.
    private void endQiang(Button mQiangBtn)
    {
        mQiangBtn.setOnClickListener(null);
        mQiangBtn.setBackgroundResource(R.drawable.qiang_not);
    }

    // Enables purchase with the qiang background; the listener relies on the bean tag set in
    // getView1.
    private void startQiang(Button mQiangBtn)
    {
        mQiangBtn.setBackgroundResource(R.drawable.qiang);
        mQiangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ImageListBean bean = (ImageListBean) v.getTag();
                addToShoppingCart(bean);
            }
        });
    }

    // Holds the group_0_item views, looked up once per inflated row in getView0 and stored as that
    // row's tag.
    class HolderView0
    {
        TextView groupSale;

        ImageView img_arrow;

        RelativeLayout rl_img;

        /**
         * 文本信息：文字描述
         */
        TextView title;

        /**
         * 图片信息：图片
         */
        XImageView imageView;
        /**
         * 图片信息：图片背景
         */
        XImageView imageViewBg;

        LinearLayout llContent;

        /** 旧价格 */

        TextView text_price1;
        /** 新价格 */

        TextView text_price2;
    }

    // Holds the group_1_item views for getView1, stored as the row's plain tag.
    class HolderView1
    {
        /**
         * 文本信息：文字描述
         */
        public TextView groupTitle;
        /**
         * 文本信息：现在的价格
         */
        public TextView groupPriceNow;
        /**
         * 文本信息：原价
         */
        public TextView groupPriceOld;
        /**
         * This label sits beside the old price and gets the same strike-through paint flags.
         */
        public TextView groupPriceOldTag;
        /**
         * 倒计时
         */
        public TimeView tvTime;

        /**
         * 文本信息：已售数量
         */
        public TextView groupSale;
        /**
         * 抢
         */
        public Button btnQiang;


        /**
         * 图
         */
        public XImageView groupLogo;
    }
}
