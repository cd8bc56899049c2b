/*
 * Binds received comments to list rows and opens the commented feed's detail screen when a row is
 * tapped. The base adapter supplies the layout, holder and binding hooks overridden here, and
 * LifeMsgHolder does the per-row filling.
 */
package cynemex.anchor.msg.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.ui.activities.FeedDetailActivity;

import cynemex.anchor.contact.R;

public class LifeMsgAdpater extends MySimpleAdapter<Comment, LifeMsgHolder> {

	// 是否跳转
	public static final boolean ifSkip = true;
	
	public LifeMsgAdpater(Context mContext) {
		super(mContext);
	}

	@Override
	public void onItemClick(int position, Comment item, LifeMsgHolder holder, View v) {
		switch (v.getId()) {
		case R.id.layItem:
			// A comment whose feed no longer exists has no feedItem, so tapping its row does
			// nothing.
			FeedItem feedItem = item.feedItem;
			if (feedItem != null) {
				Intent intent = new Intent(mContext, FeedDetailActivity.class);
				intent.putExtra("feed", feedItem);
				mContext.startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lay_lifemsg_item;
	}

	@Override
	protected LifeMsgHolder findViewHolder(View view) {
		return new LifeMsgHolder(view, mContext);
	}

	@Override
	protected void setViewDisplay(int position, Comment item, LifeMsgHolder holder) {
		holder.setDisplay(item);
	}
}
