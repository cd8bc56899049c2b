/*
 * Renders coupon rows for CouponAty's list and reuses row views through a ViewHolder kept in each
 * view's tag. Each getView call binds the row's texts from a CouponInfo and attaches a fresh click
 * listener. In select mode, a tap on a usable coupon calls back into CouponAty.selectCoupon, and
 * coupons that are not usable get a grey overlay. The list passed to the constructor is kept as
 * dataList and refilled in place by setData.
 */
package cynemex.anchor.money.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.base.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.common.utils.MyTextUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.money.bean.CouponInfo;

public class CouponAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<CouponInfo> dataList;
    private CouponAty mContext;
    /**
     * Milliseconds in one day: 86,400,000, which fits in an int.
     */
    private static final int TIME = 1000 * 60 * 60 * 24;
    /**
     * When false, the overlay is always hidden and row taps do nothing.
     */
    private boolean isSelect;
    /**
     * A single LayoutParams object shared by the price area of every row, sized by CouponAty.
     */
    private LinearLayout.LayoutParams params;

    public CouponAdapter(CouponAty context, ArrayList<CouponInfo> dataList, boolean isSelect,
            LinearLayout.LayoutParams layoutParams) {
        this.mContext = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        this.isSelect = isSelect;
        this.params = layoutParams;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public CouponInfo getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its child views are looked up once; a recycled row gets its
        // cached holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lay_coupon_item, null);
            holder = new ViewHolder();
            findView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CouponInfo info = getItem(position);
        setViewDisplay(holder, info, position);
        setClickListener(holder, info, position);

        return convertView;
    }

    /**
     * The listener is replaced on every bind, so a recycled row acts on the coupon it shows now
     * and not on the one it showed before.
     */
    private void setClickListener(ViewHolder holder, final CouponInfo info, int position) {
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    boolean isUse = TypeUtil.getValue(info.getIsUse(), true);
                    if (isUse) {
                        mContext.selectCoupon(info);
                    }
                }
            }
        });
    }

    /**
     * Shows the divider only above the first row, writes the limit, name, price and the day count
     * from getDay, and shows the grey layView only when isUse comes out false.
     */
    private void setViewDisplay(ViewHolder holder, CouponInfo info, int position) {
        /** 分隔线 */
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        /** 价格区 */
        holder.layPrice.setLayoutParams(params);
        /** 使用限制 */
        holder.tvLimit.setText(mContext.getString(R.string.an_limit_text, info.getTriggerSums()));
        /** 事由 */
        holder.tvName.setText(info.getInstruction());
        /** 价格 */
        MyTextUtil.setCouponPrice(holder.tvPrice, String.valueOf(info.getSums()));
        /** 剩余时间 */
        setCouponTime(holder.tvTime, getDay(info.getRestTime()));
        /** 是否可用 */
        boolean isUse = true;
        // Outside select mode isUse stays true, so no row is greyed out.
        if (isSelect) {
            isUse = TypeUtil.getValue(info.getIsUse(), true);
        }
        int visibility = isUse ? View.GONE : View.VISIBLE;
        holder.layView.setVisibility(visibility);
    }

    /**
     * Empties and refills the adapter's own list, then redraws; list must not be null.
     */
    public void setData(List<CouponInfo> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    private void findView(ViewHolder holder, View layout) {
        /** 分隔线 */
        holder.divider = layout.findViewById(R.id.divider);
        /** 整个item控件 */
        holder.layItem = layout.findViewById(R.id.layItem);
        /** 价格区 */
        holder.layPrice = layout.findViewById(R.id.layPrice);
        /** 价格 */
        holder.tvPrice = (TextView) layout.findViewById(R.id.tvPrice);
        /** 事由 */
        holder.tvName = (TextView) layout.findViewById(R.id.tvName);
        /** 倒计时 */
        holder.tvTime = (TextView) layout.findViewById(R.id.tvTime);
        /** 限制文字 */
        holder.tvLimit = (TextView) layout.findViewById(R.id.tvLimit);
        /** 灰色盖层 */
        holder.layView = layout.findViewById(R.id.layView);

    }

    /**
     * Builds the text from the coupon_time string with day in its placeholder and colours the
     * first match of day in an_clr_red; for day "3" the span covers that single character.
     */
    public void setCouponTime(TextView tv, String day) {
        String text = mContext.getString(R.string.coupon_time, day);
        int start = text.indexOf(day);
        int end = start + day.length();

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int color = mContext.getResources().getColor(R.color.an_clr_red);
        style.setSpan(new ForegroundColorSpan(color), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(style);
    }

    /**
     * Rounds up to whole days past each full day: 1 ms gives 0+1 = "1", exactly 86,400,000 ms
     * gives 1+1 = "2", and 0 or any negative value gives "0".
     */
    private String getDay(long restTime) {
        String result = "0";
        if (restTime <= 0) {
            return result;
        }

        int day = (int) (restTime / TIME);
        day++;
        result = String.valueOf(day);
        return result;
    }

    /**
     * Filled once per inflated row by findView and stored in that row's tag.
     */
    class ViewHolder {
        View divider;
        View layItem;
        View layPrice;
        TextView tvPrice;
        TextView tvName;
        TextView tvTime;
        TextView tvLimit;
        View layView;
    }
}
