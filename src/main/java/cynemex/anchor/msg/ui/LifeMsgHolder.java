/*
 * Fills one received-comment row with the commenter's name and avatar, the comment text and a
 * preview of the commented feed. The preview shows the feed text when there is any, or else the
 * first image's thumbnail. Both views are set visible or gone on every bind, so a recycled row
 * never keeps the previous item's layout.
 */
package cynemex.anchor.msg.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.MyImageUtils;
import com.cynemex.base.utils.TypeUtil;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;

import java.util.List;

import cynemex.anchor.contact.R;

public class LifeMsgHolder extends MyHolder {
	
	@MyInject(R.id.tv)
	TextView tv;
	@MyInject(R.id.tvName)
	TextView tvName;
	@MyInject(R.id.tvContent)
	TextView tvContent;
	@MyInject(R.id.tvTime)
	TextView tvTime;
	@MyInject(R.id.imgAvatar)
	ImageView imgAvatar;
	@MyInject(R.id.img)
	ImageView img;

	private Context mContext;
	
	public LifeMsgHolder(View view, Context mContext) {
		super(view);
		this.mContext = mContext;
	}

	public void setDisplay(Comment item) {
		// creator is read without a null check, so every comment bound here must carry one.
		CommUser creator = item.creator;
		
		tvName.setText(TypeUtil.getValue(creator.name));
		MyBitmapUtil.getInstance(mContext).setBitmap(imgAvatar, TypeUtil.getValue(creator.iconUrl));
		tvContent.setText(TypeUtil.getValue(item.text));
		
		FeedItem feed = item.feedItem;
		// 评论的动态已不在: 按没有图片的动态显示
		if (feed == null) {
			feed = new FeedItem();
		}
		// 评论的动态为图片
		if (TextUtils.isEmpty(feed.text)) {
			tv.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
			
			// Only the first image's thumbnail is shown; with no images the URL stays empty.
			String imgUrl = "";
			List<ImageItem> imageUrls = feed.imageUrls;
			if (imageUrls != null && imageUrls.size() > 0) {
				imgUrl = imageUrls.get(0).thumbnail;
			}
			MyImageUtils.getInstance(mContext).setBitmap(img, TypeUtil.getValue(imgUrl));
		} else {
			tv.setVisibility(View.VISIBLE);
			img.setVisibility(View.GONE);
			
			tv.setText(TypeUtil.getValue(feed.text));
		}
		
		// The creation time is kept as the view's tag while the time view itself stays hidden.
		tvTime.setTag(item.createTime);
		tvTime.setVisibility(View.GONE);
	}

}
