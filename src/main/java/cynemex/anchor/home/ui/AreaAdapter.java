/*
 * Adapter over server groups; each row is drawn by AreaHolder, which holds a nested grid. The
 * chosen server ids live in AreaItemAdapter's static list, which this adapter sets, clears and
 * reads. makeSure writes a summary label and returns that shared list.
 */
package cynemex.anchor.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MySimpleAdapter;

import java.util.List;

import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.common.bean.GameServerListInfo;
import cynemex.anchor.contact.R;

public class AreaAdapter extends MySimpleAdapter<GameServerListInfo, AreaHolder> {

	/**
	 * 设置选中项
	 * 
	 * @param list
	 */
	public void setSelectList(List<String> list) {
		// Replaces the shared selection, then redraws so every nested grid repaints its highlight.
		AreaItemAdapter.setSelectList(list);

		notifyDataSetChanged();
	}

	public AreaAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lay_area;
	}

	@Override
	protected AreaHolder findViewHolder(View conView) {
		return new AreaHolder(conView);
	}

	@Override
	protected void setViewDisplay(int po, GameServerListInfo item, AreaHolder holder) {
		holder.setDisplay(mContext, item);
	}

	@Override
	public void onItemClick(int po, GameServerListInfo item, AreaHolder holder, View v) {
	}

	public void clearSelect() {
		AreaItemAdapter.clearSelectList();
		notifyDataSetChanged();
	}

	/**
	 * 确定
	 * 
	 * @param tvArea
	 * @param hasNotice
	 *            无选中项时是否保持原文字
	 * @return 返回选中列表
	 */
	public List<String> makeSure(TextView tvArea, boolean hasNotice) {
		// This is the shared static instance rather than a copy, so later taps keep changing the
		// returned list.
		List<String> selList = AreaItemAdapter.getSelectList();
		if (!selList.isEmpty()) {
			// 有选中项
			String firstId = selList.get(0);
			// The label uses only the first selected id: it shows that server's name, plus "..."
			// when more ids are selected. For example, ids [a, b] show a's name followed by "...".
			// If no server matches the first id, the default area text is shown.
			for (GameServerListInfo list : data) {
				List<GameServerInfo> servers = list.getList();
				for (int i = 0; i < servers.size(); i++) {
					GameServerInfo item = servers.get(i);
					String id = item.getId();
					if (id.equals(firstId)) {
						// 找到了首选项
						StringBuilder stb = new StringBuilder();
						stb.append(item.getName());
						if (selList.size() > 1) {
							stb.append("...");
						}
						tvArea.setText(stb.toString());

						return selList;
					}
				}
			}

			// 找不到匹配项目
			tvArea.setText(R.string.home_area);
		} else {
			// 无选中项
			if (!hasNotice) {
				// With nothing selected, the label resets to the default area text only when
				// hasNotice is false; otherwise it keeps its current text.
				tvArea.setText(R.string.home_area);
			}
		}
		return selList;
	}
}
