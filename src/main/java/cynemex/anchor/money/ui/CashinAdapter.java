/*
 * Renders withdrawal records, one row per CashinInfo, with the date formatted through TimeUtil,
 * the amount and a status label. Status "3" also shows an image, and tapping its label opens a
 * dialog with the reason. The dialog's confirm button dials the support number through PhoneUtils.
 * The adapter owns its list and fills it through setData.
 */
package cynemex.anchor.money.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.base.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.common.utils.MyTextUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.money.bean.CashinInfo;

public class CashinAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Owned by the adapter, starts empty and is changed only through setData.
	 */
	private List<CashinInfo> dataList = new ArrayList<CashinInfo>();

	public CashinAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public CashinInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lay_cashin_item, null);
			holder = new ViewHolder();
			findView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CashinInfo info = getItem(position);
		setViewDisplay(holder, info, position);
		setClickListener(holder, info, position);
		return convertView;
	}

	private void setClickListener(final ViewHolder holder,
			final CashinInfo info, final int position) {
		// The listener is set on every bind, replacing the one from a recycled row, so it always
		// captures that row's current info.
		holder.tvStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String status = info.getStatus();
				// Only failed records react; taps on other statuses do nothing.
				if ("3".equals(status)) {
					AlertUtils.showDialog(mContext, info.getReason(),
							R.string.cancel_level, R.string.cashin_confirm,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The dialog is dismissed before dialing.
									AlertUtils.dismissDailog();
									PhoneUtils.skip(mContext,
											R.string.qx_phone);

								}
							});
				}

			}
		});
	}

	private void setViewDisplay(ViewHolder holder, CashinInfo info, int position) {
		MyTextUtil.setText(holder.tvDate,
				TimeUtil.formatDate(info.getCreatedOn()));
		// The cash string is parsed as a Float for the cashin_text format.
		holder.tvPrice.setText(mContext.getString(R.string.cashin_text,
				Float.valueOf(info.getCash())));
		String status = info.getStatus();

		// Waiting and failed labels are selected and successful ones are not; the image shows only
		// for failed.
		if ("1".equals(status)) {//状态：1--等待中 2--已成功 3--失败
			holder.tvStatus.setText("等待中");
			holder.tvStatus.setSelected(true);
			holder.imgStatus.setVisibility(View.GONE);
		} else if ("2".equals(status)) {
			holder.tvStatus.setText("已成功");
			holder.tvStatus.setSelected(false);
			holder.imgStatus.setVisibility(View.GONE);
		} else if ("3".equals(status)) {
			holder.tvStatus.setText("提现失败");
			holder.tvStatus.setSelected(true);
			holder.imgStatus.setVisibility(View.VISIBLE);
		} else {
			// An unknown status blanks the label and hides the image, so a recycled row keeps no
			// old state.
			LogUtil.e("CashinAdapter --- 状态异常");
			holder.tvStatus.setText("");
			holder.imgStatus.setVisibility(View.GONE);
		}

	}

	/**
	 * false replaces the rows and true appends them; the list view is notified in both cases.
	 */
	public void setData(List<CashinInfo> list, boolean ifAdd) {
		if (!ifAdd) {
			dataList.clear();
		}
		dataList.addAll(list);
		notifyDataSetChanged();
	}

	private void findView(ViewHolder holder, View layout) {
		holder.tvDate = (TextView) layout.findViewById(R.id.tvDate);
		holder.tvPrice = (TextView) layout.findViewById(R.id.tvPrice);
		holder.tvStatus = (TextView) layout.findViewById(R.id.tvStatus);
		holder.imgStatus = (ImageView) layout.findViewById(R.id.imgStatus);
	}

	class ViewHolder {
		TextView tvDate, tvPrice, tvStatus;
		ImageView imgStatus;
	}

}
