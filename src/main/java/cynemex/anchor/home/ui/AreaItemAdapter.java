/*
 * Grid adapter for single servers that styles each cell by availability and selection and toggles
 * selection on tap. The selected ids sit in one static list shared by every instance. As a result,
 * all grids and AreaAdapter see the same selection for as long as the class is loaded.
 */
package cynemex.anchor.home.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.contact.R;

public class AreaItemAdapter extends MySimpleAdapter<GameServerInfo, AreaItemHolder> {

	/**
	 * The list object is never reassigned, only cleared and refilled, so references handed out by
	 * getSelectList stay current.
	 */
	private static List<String> selectList = new ArrayList<String>(); // 选中区服列表

	public AreaItemAdapter(Context mContext) {
		super(mContext);
	}

	/**
	 * 获取被选中的item列表
	 */
	public static List<String> getSelectList() {
		return selectList;
	}

	/**
	 * 设置选中项
	 * 
	 * @param list
	 */
	public static void setSelectList(List<String> list) {
		selectList.clear();
		selectList.addAll(list);
	}

	public static void clearSelectList() {
		selectList.clear();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lay_area_item;
	}

	@Override
	protected AreaItemHolder findViewHolder(View conView) {
		return new AreaItemHolder(conView);
	}

	@Override
	protected void setViewDisplay(int po, GameServerInfo item, AreaItemHolder holder) {
		holder.tvItem.setText(item.getName());
		// An isShow of "1" marks a server with anchors. Storing it in tvItem's selected state lets
		// onItemClick read it back from the tapped view.
		boolean hasAnchor = item.getIsShow().equals("1"); // 是否有主播
		holder.tvItem.setSelected(hasAnchor);

		if (hasAnchor) {
			// 有主播
			boolean isSelect = selectList.contains(item.getId());
			// Selectable servers are drawn red when their id is in the shared list and black
			// otherwise; unavailable servers get the invalid style.
			if (isSelect) {
				// 已经选中
				holder.tvItem.setTextColor(mContext.getResources().getColor(R.color.an_clr_red));
				holder.tvItem.setBackgroundResource(R.drawable.dra_area_red);
			} else {
				// 没有选中
				holder.tvItem.setTextColor(mContext.getResources().getColor(R.color.an_area_valiable));
				holder.tvItem.setBackgroundResource(R.drawable.dra_area_black);
			}
		} else {
			// 暂无主播（不可选中）
			holder.tvItem.setTextColor(mContext.getResources().getColor(R.color.an_area_invaliable));
			holder.tvItem.setBackgroundResource(R.drawable.dra_area_invaliable);
		}
	}

	@Override
	public void onItemClick(int po, GameServerInfo item, AreaItemHolder holder, View v) {
		switch (v.getId()) {
		case R.id.tvItem:
			// The selected flag set in setViewDisplay means only servers with anchors can be
			// toggled; any other server only shows a toast.
			if (v.isSelected()) {
				// 该区有主播
				selectOne(item.getId());
				notifyDataSetChanged();
			} else {
				// 该区服暂无主播
				toast("该区服无主播");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 选中反选中都在这里
	 * 
	 * @param key
	 */
	private void selectOne(String key) {
		// Toggle rule: an id already present is removed and an absent one is added, so taps never
		// add duplicates.
		boolean isSelect = selectList.contains(key);
		isSelect = !isSelect;

		if (isSelect) {
			selectList.add(key);
		} else {
			selectList.remove(key);
		}
	}
}
