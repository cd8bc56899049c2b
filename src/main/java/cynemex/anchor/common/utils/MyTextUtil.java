/*
 * Formats values into text for TextView and EditText widgets, often with spans that recolour or
 * resize the part that carries the value. Most methods first fill the static mContext from
 * MyApplication.getAppContext() if it is still null, then use it to load string, colour and format
 * resources. Many of them format a resource with an argument and then use indexOf to find that
 * argument's text inside the result, so the span covers only the inserted value. Date and time
 * text is built by MyTimeUtil and placed here.
 */
package cynemex.anchor.common.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.cynemex.base.MyDate;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.TimeUtil;
import com.cynemex.base.utils.TypeUtil;

import java.util.Calendar;

import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MyApplication;
import cynemex.anchor.order.bean.OrderInfo;

public class MyTextUtil {

    /**
     * Application context cached on first use and shared by all methods. It is filled lazily, so
     * no setup call is needed before any method.
     */
    private static Context mContext;


    /**
     * Shows a start time, and when hour is positive also an end time that many hours later. For
     * example, a start of 22:00 with hour 3 gives an end of 01:00, and because the day of month
     * changed the end reads "次日 01:00". The day check compares only DAY_OF_MONTH, not month or
     * year.
     */
    public static void setDruationTime(TextView tv, long time, int hour) {
        if (tv != null) {
            if (hour <= 0) {
                tv.setText(MyTimeUtil.getFullTimeString(time));
                return;
            }
            StringBuilder str = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            int startDay = calendar.get(Calendar.DAY_OF_MONTH);

            str.append(MyTimeUtil.getFullTimeString(time));
            str.append(" - ");

            long timeEnd = time + hour * 60 * 60 * 1000;
            calendar.setTimeInMillis(timeEnd);
            int endDay = calendar.get(Calendar.DAY_OF_MONTH);
            if (startDay != endDay) {
                str.append("次日 ");
            }
            // isEnd is false, so an end exactly at midnight shows as 00:00, not 24:00.
            str.append(MyTimeUtil.getTimeString2(timeEnd, false));

            tv.setText(str.toString());
        }
    }


    public static void setCouponPrice(TextView tv, String price) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        String text = mContext.getString(R.string.coupon_price, price);

        // Spans the first place where the price text appears. If the price does not appear in the
        // formatted string, indexOf returns -1 and setSpan throws.
        int indexStart = text.indexOf(price);
        int indexEnd = indexStart + price.length();

        SpannableStringBuilder spanstr = new SpannableStringBuilder(text);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(3f);
        spanstr.setSpan(sizeSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(spanstr);
    }

    /**
     * Enlarges the first price.length() characters threefold, so the coupon_price_new format must
     * begin with the price for the right characters to grow.
     */
    public static void setCouponPriceNew(TextView tv, String price) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        String text = mContext.getString(R.string.coupon_price_new, price);

        int indexStart = 0;
        int indexEnd = price.length();

        SpannableStringBuilder spanstr = new SpannableStringBuilder(text);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(3f);
        spanstr.setSpan(sizeSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(spanstr);
    }

    public static void setText(TextView tv, int resId, Object arg) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        String text = mContext.getString(resId, arg);

        tv.setText(text);
    }

    /**
     * arg is turned into a String before formatting, so the resource's placeholder gets that text
     * and the search below can find it. Only its first occurrence is coloured blue.
     */
    public static void setBlueText(TextView tv, int resId, Object arg) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        String argText = "" + arg + "";
        String text = mContext.getString(resId, argText);

        int indexStart = text.indexOf(argText);
        int indexEnd = indexStart + argText.length();

        SpannableString spanstr = new SpannableString(text);
        int clrId = mContext.getResources().getColor(R.color.clr_blue);
        ForegroundColorSpan span = new ForegroundColorSpan(clrId);
        spanstr.setSpan(span, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(spanstr);
    }

    /**
     * Same steps as setBlueText, but colours the first occurrence of the argument with clr_orange.
     */
    public static void setOrangeText(TextView tv, int resId, Object arg) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        String argText = "" + arg + "";
        String text = mContext.getString(resId, argText);

        int indexStart = text.indexOf(argText);
        int indexEnd = indexStart + argText.length();

        SpannableString spanstr = new SpannableString(text);
        int clrId = mContext.getResources().getColor(R.color.clr_orange);
        ForegroundColorSpan span = new ForegroundColorSpan(clrId);
        spanstr.setSpan(span, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(spanstr);
    }


    /**
     * 设置原因
     */

    public static void setReasonText(TextView tv, int resId, OrderInfo orderInfo) {
        // With no order, the resource is shown with an empty argument and no colouring. Otherwise
        // the reason is highlighted in orange through setOrangeText.
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        if (null == orderInfo) {
            tv.setText(mContext.getString(resId, ""));
        } else {
            setOrangeText(tv, resId, TypeUtil.getValue(orderInfo.getReason()));
        }
    }

    public static void setText(TextView tv, long time) {
        tv.setText(TimeUtil.format(time));
    }

    public static void setText(TextView tv, String text) {
        tv.setText(text);
    }

    /**
     * 设置提示语的文本大小
     */
    public static void setHint(EditText ed, String hint, int size) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        SpannableString ss = new SpannableString(hint);

        // The true flag makes size a dip value. It applies across the whole hint, and wrapping the
        // result in SpannedString passes an immutable copy to setHint.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ed.setHint(new SpannedString(ss));
    }

    /**
     * Loads the hint from resources and hands it to the String overload.
     */
    public static void setHint(EditText ed, int resId, int size) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        String hint = mContext.getString(resId);
        setHint(ed, hint, size);
    }

    /**
     * Colours "district " with clr_dark and poiName with clr_dark2. splitPos is the district
     * length plus one for the space, so for "AB" and "CD" the text "AB CD" splits at index 3. Any
     * exception is logged and leaves the view's text unchanged.
     */
    public static void setAddrText(TextView tv, String district, String poiName) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        String text = "";
        try {
            text = district + " " + poiName;

            int splitPos = (district + " ").length();
            SpannableString spanstr = new SpannableString(text);
            int clrId = mContext.getResources().getColor(R.color.clr_dark);
            int clrId2 = mContext.getResources().getColor(R.color.clr_dark2);
            ForegroundColorSpan span = new ForegroundColorSpan(clrId);
            ForegroundColorSpan span2 = new ForegroundColorSpan(clrId2);
            spanstr.setSpan(span, 0, splitPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanstr.setSpan(span2, splitPos, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(spanstr);
        } catch (Exception e) {
            LogUtil.w("MyTextUtil --- setAddrText出现异常！");
        }
    }


    /**
     * Joins city and area with no separator and adds a space before poiName, with no spans.
     */
    public static void setAddrTextDefaultClr(TextView tv, String city, String area, String poiName) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        tv.setText(city + area + " " + poiName);
    }

    /**
     * Zero or negative times clear the view instead of formatting the epoch.
     */
    public static void setTimeText(TextView tv, long time) {
        if (time <= 0) {
            tv.setText("");
        } else {
            tv.setText(MyTimeUtil.getTimeString(time));
        }
    }

    /**
     * myDate可能为null
     */

    public static void setTimeText(TextView tv, MyDate myDate) {
        if (null == myDate) {
            tv.setText("请选择");
        } else {
            tv.setText(MyTimeUtil.getDateString(myDate));
        }
    }

    /**
     * A null seat count clears the view. Otherwise the count fills the qx_remain format.
     */
    public static void setRemainText(TextView tv, Integer remainSeats) {
        if (null == remainSeats) {
            tv.setText("");
        } else {
            if (null == mContext) {
                mContext = MyApplication.getAppContext();
            }
            tv.setText(mContext.getString(R.string.qx_remain, remainSeats));
        }
    }

    /**
     * A null time clears the view. Otherwise it fills the format given by resId.
     */
    public static void setNoticeText(TextView tv, Integer time, int resId) {
        if (null == time) {
            tv.setText("");
        } else {
            if (null == mContext) {
                mContext = MyApplication.getAppContext();
            }
            tv.setText(mContext.getString(resId, time));
        }
    }


    /**
     * 设置提示语
     */

    public static void setTipText(TextView tv) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        // Formats text2 with text1 inside it and colours the first keyWord.length() characters, so
        // the text2 format must begin with its placeholder for the blue span to cover the keyword.
        String keyWord = mContext.getString(R.string.detail_remind_text1);
        String text = mContext.getString(R.string.detail_remind_text2, keyWord);

        SpannableString spanstr = new SpannableString(text);
        int clrId = mContext.getResources().getColor(R.color.clr_blue);
        ForegroundColorSpan span = new ForegroundColorSpan(clrId);

        spanstr.setSpan(span, 0, keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanstr);
    }

    /**
     * 设置总计
     */
    public static void setTotalPriceBlue(TextView tv, int commision) {
        setBlueText(tv, R.string.detail_total_price, commision);
    }

    /**
     * Same as the one-argument overload but with a caller-chosen format resource.
     */
    public static void setTotalPriceBlue(TextView tv, int price, int resId) {
        setBlueText(tv, resId, price);
    }

    public static void setTotalPriceOrange(TextView tv, int commision) {
        setOrangeText(tv, R.string.detail_total_price, commision);
    }

    public static void setDistance(TextView tv, double distance) {
        tv.setText(getStrDistance(distance));
    }

    /**
     * Values below 1000 go to the metre format unchanged. Larger ones are divided by 1000 for the
     * kilometre format, so 2500 is passed as 2.5.
     */
    public static String getStrDistance(double distance) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        String text;
        if (distance < 1000) {
            text = mContext.getString(R.string.qx_distance_m, distance);
        } else {
            text = mContext.getString(R.string.qx_distance_km, distance / 1000);
        }
        return text;
    }



    /**
     * 设置价格
     */
    public static void setPrice(TextView tv, int price) {
        // Uses a default enlargement of 1.4 times.
        setPrice(tv, price, 1.4f);
    }

    public static void setPrice(TextView tv, int price, float size) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        String priceText = price + "";
        // The format receives the int while the search uses its decimal text, so both spans land
        // on the price only if the format prints it as plain digits. The price gets both the
        // orange colour and the size factor.
        String text = mContext.getString(R.string.qx_per, price);

        int indexStart = text.indexOf(priceText);
        int indexEnd = indexStart + priceText.length();

        SpannableString spanstr = new SpannableString(text);
        int clrId = mContext.getResources().getColor(R.color.clr_orange);
        ForegroundColorSpan span = new ForegroundColorSpan(clrId);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);

        spanstr.setSpan(span, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanstr.setSpan(sizeSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanstr);
    }


    /**
     * 设置有效时间
     */
    public static void setTimeDuration(TextView tv, long startTime, long endTime) {
        // Works in either argument order. The earlier time is shown in full through getTimeString,
        // and the later one as HH:mm with midnight written as 24:00. For example, 10:00 today to
        // the next midnight gives "今天 10:00-24:00". Equal times show a single time.
        String text;
        if (startTime == endTime) {
            tv.setText(MyTimeUtil.getTimeString(startTime));
        } else if (startTime > endTime) {//时间段
            text = MyTimeUtil.getTimeString(endTime);
            tv.setText(text + "-" + MyTimeUtil.getTimeString2(startTime, true));
        } else if (startTime < endTime) {
            text = MyTimeUtil.getTimeString(startTime);
            tv.setText(text + "-" + MyTimeUtil.getTimeString2(endTime, true));
        }
    }

    /**
     * 设置状态文本，突出显示数量和价格
     */
    public static void setStatusText(TextView tv, int resId, int count, int price) {
        if (null == mContext) {
            mContext = MyApplication.getAppContext();
        }
        String countText = count + "";
        String priceText = price + "";
        String text = mContext.getString(resId, count, price);

        // Each index is the first match of that number's text. If the count's digits also appear
        // earlier, for example count 1 and price 10 in "10…1", the count's highlight lands on the
        // earlier match.
        int indexStart1 = text.indexOf(countText);
        int indexStart2 = text.indexOf(priceText);

        SpannableString spanstr = new SpannableString(text);
        int clrId = mContext.getResources().getColor(R.color.clr_blue);
        ForegroundColorSpan span = new ForegroundColorSpan(clrId);
        ForegroundColorSpan span2 = new ForegroundColorSpan(clrId);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(1.4f);

        spanstr.setSpan(span, indexStart1, indexStart1 + countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanstr.setSpan(sizeSpan, indexStart1, indexStart1 + countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanstr.setSpan(span2, indexStart2, indexStart2 + priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanstr.setSpan(sizeSpan2, indexStart2, indexStart2 + priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanstr);
    }


    /**
     * Only strings of exactly 11 characters are masked. The first 3 and last 4 stay and the middle
     * 4 become asterisks, so "abcdefghijk" shows as "abc****hijk". Any other length is shown as it
     * is.
     */
    public static void setPhoneText(TextView tv, String phone) {
        if (phone.length() != 11) {
            tv.setText(phone);
        } else {
            String start = phone.substring(0, 3);
            String end = phone.substring(7, 11);
            tv.setText(start + "****" + end);
        }
    }


    /**
     * A null view or income leaves the view untouched. Zero or negative income clears it.
     */
    public static void setIncomeText(TextView tv, Double income) {
        if (null == tv || null == income) {
            return;
        }
        if (income <= 0) {
            tv.setText("");
        } else {
            if (null == mContext) {
                mContext = MyApplication.getAppContext();
            }
            tv.setText(mContext.getString(R.string.qx_menu_income, income));
        }
    }

    /**
     * A null view or count leaves the view untouched. Zero or negative counts clear it.
     */
    public static void setCouponText(TextView tv, Integer cnt) {
        if (null == tv || null == cnt) {
            return;
        }
        if (cnt <= 0) {
            tv.setText("");
        } else {
            if (null == mContext) {
                mContext = MyApplication.getAppContext();
            }
            tv.setText(mContext.getString(R.string.qx_menu_coupon, cnt));
        }
    }

    /**
     * 设置历史个数，不大于0时不显示
     */
    public static void setHistoryText(TextView tv, Integer cnt) {
        // Unlike its neighbours, this shows the bare number with no format resource.
        if (null == tv || null == cnt) {
            return;
        }
        if (cnt <= 0) {
            tv.setText("");
        } else {
            tv.setText(cnt + "");
        }
    }
}
