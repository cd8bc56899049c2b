/*
 * Fills one level history row with its description, its formatted creation time, and a signed
 * growth value colored by its sign.
 */
package cynemex.anchor.me.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.TypeUtil;

import cynemex.anchor.common.utils.MyTimeUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.me.bean.LevelHistory;

public class MyGradeHolder extends MyHolder {
	@MyInject(R.id.layBottom)
	View layBottom;
	@MyInject(R.id.tvTitle)
	TextView tvTitle;
	@MyInject(R.id.tvTime)
	TextView tvTime;
	@MyInject(R.id.tvValue)
	TextView tvValue;

	private Context mContext;

	public MyGradeHolder(View view, Context mContext) {
		super(view);
		this.mContext = mContext;
	}

	public void setDisplay(LevelHistory item) {
		
		String describe = TypeUtil.getValue(item.getDescribe());
		tvTitle.setText(describe);
		
		long timeStamp = TypeUtil.getValue(item.getCreateTime());
		tvTime.setText(MyTimeUtil.getDateString(timeStamp));
		
		// The growth string is parsed as a float and truncated toward zero, so "12.8" shows "+12"
		// and "-2.7" shows "-2". Input that cannot be parsed leaves 0, shown as "+0".
		int growth = 0;
		try {
			float fGrowth = Float.valueOf(item.getGrowthGrade());
			growth = (int) fGrowth;
		} catch (Exception e) {
			LogUtil.e("MyGradeHolder --- 数据出现异常！");
		}
		// Zero counts as a gain, so "-0.5" ends up as "+0" in cyan. A negative number already
		// carries its own minus sign, so no prefix is added.
		if (growth >= 0) {
			tvValue.setText("+" + growth);
			tvValue.setTextColor(mContext.getResources().getColor(
					R.color.an_clr_cyan));
		} else {
			tvValue.setText("" + growth);
			tvValue.setTextColor(mContext.getResources().getColor(
					R.color.an_clr_red));
		}
	}
}
