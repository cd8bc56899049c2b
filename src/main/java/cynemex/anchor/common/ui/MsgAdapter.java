/*
 * Shows a list of selectable reason strings plus one trailing free-text row, and joins the chosen
 * entries into a comma-separated string. setData appends the extra row. setViewDisplay renders
 * ordinary rows as text and the last row as an input limited to 30 characters. Clicks and typing
 * record selections in a map keyed by item. getSelected reads that map together with the typed
 * text held in other, so it reflects what was chosen since the last setData call.
 */
package cynemex.anchor.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cynemex.base.MySimpleAdapter;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.utils.TypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cynemex.anchor.common.bean.StringInfo;
import cynemex.anchor.contact.R;

public class MsgAdapter extends MySimpleAdapter<StringInfo, MsgHolder>{
	/**
	 * Selection state per item; a missing entry counts as unselected through TypeUtil.getValue,
	 * and setData clears the whole map.
	 */
	private HashMap<StringInfo, Boolean> map=new HashMap<StringInfo, Boolean>();
	/**
	 * Latest text typed in the last row, already cut to 30 characters; getChecked uses it in place
	 * of that row's reason.
	 */
	private String other="";
	
	public MsgAdapter(Context mContext) {
		super(mContext);
	}
	
	@Override
	public void setData(List<StringInfo> list) {
		map.clear();
		// last item is the free-text input
		list.add(new StringInfo("otherId"));
		super.setData(list);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_str_item;
	}

	@Override
	protected MsgHolder findViewHolder(View view) {
		return new MsgHolder(view);
	}

	/**
	 * Character limit for the free-text row, used both for the warning toast and for truncation.
	 */
	private static final int Most=30;
	@Override
	protected void setViewDisplay(int position, final StringInfo item, final MsgHolder holder) {
		holder.tvItem.setText(item.getReason());
		boolean isSelect= TypeUtil.getValue(map.get(item));
		holder.imgCheck.setSelected(isSelect);
		// Every row except the last shows its reason; the last hides the text and shows the editor
		// instead.
		if (position!=getCount()-1) {
			holder.tvItem.setVisibility(View.VISIBLE);
			holder.edInput.setVisibility(View.GONE);
		}else{
			holder.tvItem.setVisibility(View.GONE);
			holder.edInput.setVisibility(View.VISIBLE);
			final EditText ed=holder.edInput;
			// The input keeps only the watcher of its latest binding.
			ed.removeTextChangedListener(holder.watcher);
			holder.watcher = new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length()>Most) {
						ToastUtil.getInstance().toast("最多输入30个字");
					}
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				public void afterTextChanged(Editable s) {
					String text = s.toString();
					// Example: pasting 35 characters keeps the first 30 and moves a cursor at 35
					// back to 30. setText fires this watcher again, which then sees 30 characters
					// and only records the text.
					if (text.length()>Most) {
						int selIndex = ed.getSelectionStart();
			            selIndex=selIndex>Most?Most:selIndex;
			            text = text.subSequence(0, Most).toString();
			            ed.setText(text);
			            ed.setSelection(selIndex);
					}
			        other=text;
			        // Typing marks the row selected and clearing it unselects it, so the free-text
			        // row's check follows whether it has content.
			        if (other.equals("")) {
						map.put(item, false);
						holder.imgCheck.setSelected(false);
					}else{
						map.put(item, true);
						holder.imgCheck.setSelected(true);
					}
				}
			};
			ed.addTextChangedListener(holder.watcher);
		}
	}

	@Override
	public void onItemClick(int position, StringInfo item, MsgHolder holder, View v) {
		switch (v.getId()) {
		case R.id.layItem:
			// Toggles from the check icon's current state rather than the map, then stores the new
			// state in the map.
			boolean isSelect=!holder.imgCheck.isSelected();
			holder.imgCheck.setSelected(isSelect);
			map.put(item, isSelect);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Example: checked reasons "A" and "B" plus typed text "C" give "A,B,C"; nothing checked gives
	 * an empty string.
	 */
	public String getSelected(){
		StringBuilder builder=new StringBuilder();
		ArrayList<String> list=getChecked();
		for (int i = 0; i < list.size(); i++) {
			builder.append(list.get(i));
			if (i!=list.size()-1) {
				builder.append(",");
			}
		}
		return builder.toString();
	}
	
	private ArrayList<String> getChecked(){
		ArrayList<String> list=new ArrayList<String>();
		for (int i = 0; i < data.size(); i++) {
			if (TypeUtil.getValue(map.get(data.get(i)))) {
				// The last row contributes the typed text instead of its reason, and only when
				// that text is non-empty, even if the row was toggled on by a click.
				if (i==data.size()-1) {
					if (!other.equals("")) {
						list.add(other);
					}
				}else{
					list.add(data.get(i).getReason());
				}
			}
		}
		return list;
	}

}
