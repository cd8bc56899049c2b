/*
 * Binds system notices to rows, tracks which ones are ticked in edit mode, and sends a tap outside
 * edit mode to a screen chosen by the notice type. Ticks live in selectMap, keyed by notice id.
 * The map is cleared whenever edit mode is switched. getSelected turns it into the comma-separated
 * id string that FrgSystemMsg posts for deletion.
 */
package cynemex.anchor.msg.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.TypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.money.ui.IncomeAty;
import cynemex.anchor.msg.bean.NoticeInfo;
import cynemex.anchor.order.ui.OrderDetailAty;
import cynemex.anchor.user.ui.WebAty;

public class SystemMsgAdapter extends MySimpleAdapter<NoticeInfo, SystemMsgHolder> {

	// 是否跳转
	public static final boolean		ifSkip		= true;
	
	private boolean					isEdit;
	// 选中项
	private HashMap<String, Boolean>		selectMap	= new HashMap<String, Boolean>();
	
	public SystemMsgAdapter(Context mContext) {
		super(mContext);
	}
	
	// 初始化map并设置数据
	public void setDataWithClearMap(List<NoticeInfo> list) {
		selectMap.clear();
		setData(list);
	}
	
	public void setIsEdit(boolean isEdit){
		this.isEdit = isEdit;
		// Clearing on every switch means re-entering edit mode starts with nothing ticked;
		// notifyDataSetChanged redraws the rows so their tick boxes appear or disappear.
		selectMap.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(int position, NoticeInfo item, SystemMsgHolder holder, View v) {
		switch (v.getId()) {
		case R.id.layItem:
			// 编辑状态点击为选中或取消
			if (isEdit) {
				// Flips the state and updates only this row's box, so the list is not redrawn.
				boolean isSelect = !isSelected(item.getId());
				selectMap.put(item.getId(), isSelect);
				(holder.imgEdit).setSelected(isSelect);
				return;
			}
			
			// A type other than "1" to "4" makes the tap do nothing.
			String type = TypeUtil.getValue(item.getType());
			// 订单详情
			if (type.equals("1")) {
				String orderId = TypeUtil.getValue(item.getObjId());
				if (!TextUtils.isEmpty(orderId)) {
					// Only the exact string "1" makes isAnchor true; any other value passes false.
					boolean isAnchor = TypeUtil.getValue(item.getIsAnchor()).equals("1");
					OrderDetailAty.actionStart(mContext, isAnchor, orderId);
				} else {
					LogUtil.e("SystemMsgAdapter --- 订单id为空！");
				}
			// 收入
			} else if (type.equals("2")) {
				IncomeAty.actionStart(mContext);
			// 主页对应标签
			} else if (type.equals("3")) {
				MainAty.actionStart(mContext, 3);
			// 活动公告
			} else if (type.equals("4")) {
				String eventUrl = TypeUtil.getValue(item.getEventUrl());
				if (!TextUtils.isEmpty(eventUrl)) {
					// A blank title falls back to the default heading.
					String title = TypeUtil.getValue(item.getTitle()).equals("") ? "活动公告" : item.getTitle();
					WebAty.actionStart(mContext, eventUrl, title);
				} else {
					LogUtil.e("SystemMsgAdapter --- 活动公告的链接为空！");
				}
			}
			
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lay_systemmsg_item;
	}

	@Override
	protected SystemMsgHolder findViewHolder(View view) {
		return new SystemMsgHolder(view);
	}

	@Override
	protected void setViewDisplay(int position, NoticeInfo item, SystemMsgHolder holder) {
		holder.setDisplay(item);
		
		if (!isEdit) {
			(holder.imgEdit).setVisibility(View.GONE);
		} else {
			(holder.imgEdit).setVisibility(View.VISIBLE);
			(holder.imgEdit).setSelected(isSelected(item.getId()));
		}
	}
	
	// 某个id的项是否选中
	private boolean isSelected(String key){
		return TypeUtil.getValue(selectMap.get(key));
	}

	/**
	 * 获得选中的项
	 * @Description 
	 * @return
	 */
	public String getSelected(){
		// Ids are joined in list order with commas only between them: ids 5 and 9 give "5,9", and
		// none gives an empty string.
		StringBuilder str = new StringBuilder();
		List<String> list = getSelectedItem();
		for (int i = 0; i < list.size(); i++) {
			str.append(list.get(i));
			if (i != list.size() - 1) {
				str.append(",");
			}
		}
		
		return str.toString();
	}
	
	// 选中项的id列表
	private List<String> getSelectedItem(){
		ArrayList<String> list = new ArrayList<String>();
		// Walks the adapter data rather than the map, so ids come out in display order and ticked
		// ids that are no longer in the list are left out.
		if (!selectMap.isEmpty()) {
			for (int i = 0; i < data.size(); i++) {
				String key = data.get(i).getId();
				boolean isSelect = isSelected(key);
				if (isSelect) {
					list.add(key);
				}
			}
		}
		
		return list;
	}
}
