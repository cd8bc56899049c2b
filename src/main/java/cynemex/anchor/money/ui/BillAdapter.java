/*
 * Backs the bill list in BillAty, turning each PaymentInfo into one recycled row. A row shows the
 * date, a title mapped through TypeUtil, a signed amount and an optional passenger name. BillAty
 * hands over the list and later replaces or extends it through setData, which refreshes the list
 * view.
 */
package cynemex.anchor.money.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.cynemex.base.utils.TypeUtil;

import java.util.List;

import cynemex.anchor.common.utils.MyTextUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.money.bean.PaymentInfo;

public class BillAdapter extends BaseAdapter {

	private BillAty mContext;
	private LayoutInflater inflater;
	/**
	 * The same list object BillAty passed in; setData clears and appends to it in place.
	 */
	private List<PaymentInfo> dataList;

	public BillAdapter(BillAty context, List<PaymentInfo> dataList) {
		mContext = context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public PaymentInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only once; its ViewHolder is kept in the tag, so recycled rows skip
		// the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lay_bill_item, null);
			holder = new ViewHolder();
			findView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PaymentInfo info = getItem(position);
		setViewDisplay(holder, info, position);
		setClickListener(holder, info, position);
		return convertView;
	}

	private void setClickListener(final ViewHolder holder,
			final PaymentInfo info, final int position) {

	}

	private void setViewDisplay(ViewHolder holder, PaymentInfo info,
			int position) {
		MyTextUtil.setText(holder.tvDate, info.getCreatedOn());
		String type = info.getType();

		// type decides the sign. "2" shows "- " with the price not selected; "1", "3" and "4" show
		// "+ " with it selected, so a selector can colour them apart. Any other value leaves the
		// price blank. The money string is parsed as a Float for the bill_text format.
		holder.tvType.setText(TypeUtil.getValue(info.getTitle()));
		if ("2".equals(type)) {
			holder.tvPrice.setText("- "
					+ mContext.getString(R.string.bill_text,
							Float.valueOf(info.getMoney())));
			holder.tvPrice.setSelected(false);
		} else if ("3".equals(type)) {
			holder.tvPrice.setText("+ "
					+ mContext.getString(R.string.bill_text,
							Float.valueOf(info.getMoney())));
			holder.tvPrice.setSelected(true);
		} else if ("1".equals(type)) {
			holder.tvPrice.setText("+ "
					+ mContext.getString(R.string.bill_text,
							Float.valueOf(info.getMoney())));
			holder.tvPrice.setSelected(true);
		} else if ("4".equals(type)){
			holder.tvPrice.setText("+ "
					+ mContext.getString(R.string.bill_text,
							Float.valueOf(info.getMoney())));
			holder.tvPrice.setSelected(true);
		}else{
			LogUtils.e("BillAdapter --- 状态异常");
			holder.tvPrice.setText("");
		}
		// The passenger line is filled only for a non-empty name; otherwise it is cleared so a
		// recycled row shows no old name.
		if(info.getName()!=null && !info.getName().equals("")){
			holder.tvPassenger.setText("乘客 " + info.getName());
			
		}else{
			holder.tvPassenger.setText("");
		}
		

	}

	/**
	 * With ifAdd false the rows are replaced, as on a refresh; with true they are appended, as for
	 * the next page. The list view is notified either way.
	 */
	public void setData(List<PaymentInfo> list, boolean ifAdd) {
		if (!ifAdd) {
			dataList.clear();
		}
		dataList.addAll(list);
		notifyDataSetChanged();
	}

	private void findView(ViewHolder holder, View layout) {
		holder.tvType = (TextView) layout.findViewById(R.id.tvType);
		holder.tvDate = (TextView) layout.findViewById(R.id.tvDate);
		holder.tvPrice = (TextView) layout.findViewById(R.id.tvPrice);
		holder.tvPassenger = (TextView) layout.findViewById(R.id.tvPassenger);
	}

	/**
	 * Caches a row's four text views.
	 */
	class ViewHolder {
		TextView tvType, tvDate, tvPrice, tvPassenger;
	}

}
