/*
 * Grid adapter for up to four pictures that either hands taps to a listener or opens the full-size
 * image. setData trims the list to four. setViewDisplay shows or hides the left and right spacers
 * by column and loads each thumbnail. onItemClick gives the tapped picture to the MySelectListener
 * when one is set.
 */
package cynemex.anchor.common.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cynemex.base.MySimpleAdapter;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.contact.R;
import cynemex.anchor.user.bean.PictureInfo;
import cynemex.anchor.yueta.ui.AnchorInfoActivity;

/**
 * @类描述：图片的网格，最多显示4个图片
 */
public class PicGridAdapter extends MySimpleAdapter<PictureInfo, PicGridHolder>{

	public PicGridAdapter(Context mContext) {
		super(mContext);
	}

	/** 仅展示前四张图片 */
	@Override
	public void setData(List<PictureInfo> list) {
		// A new list is passed on, so the caller's list is left unchanged; null input gives an
		// empty grid.
		List<PictureInfo> lt=new ArrayList<PictureInfo>();
		if (list!=null) {
			if (list.size()>4) {
				for (int i = 0; i < 4; i++) {
					lt.add(list.get(i));
				}
			}else{
				lt.addAll(list);
			}
		}
		super.setData(lt);
	}
	
	/**
	 * 点击图片时回调
	 * 监听不为空时，交给监听处理
	 * 否则，在主播信息界面直接查看原图
	 */
	@Override
	public void onItemClick(int position, PictureInfo item, PicGridHolder holder, View v) {
		switch (v.getId()) {
		case R.id.imgItem:
			if (myLis!=null) {
				myLis.onSelectItem(item, position, (ImageView) v);
				break;
			}
			// Without a listener, a tap opens OriginalImgAty only when the context is an
			// AnchorInfoActivity; in any other context it does nothing.
			if ((ct instanceof AnchorInfoActivity)) {
				OriginalImgAty.actionStart((Activity) ct,item.getPicPath());
			}
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lay_picgrid_item;
	}

	@Override
	protected PicGridHolder findViewHolder(View view) {
		return new PicGridHolder(view);
	}

	@Override
	protected void setViewDisplay(int position, PictureInfo item, PicGridHolder holder) {
		// Column within a four-wide row: position 0 gives 1 (first column, no left spacer),
		// position 3 gives 0 (last column, no right spacer), and positions 1 and 2 keep both
		// spacers.
		int index=(position+1)%4;
		if (index==1) {
			holder.vLeft.setVisibility(View.GONE);
			holder.vRight.setVisibility(View.VISIBLE);
		}else if(index==0){
			holder.vLeft.setVisibility(View.VISIBLE);
			holder.vRight.setVisibility(View.GONE);
		}else{
			holder.vLeft.setVisibility(View.VISIBLE);
			holder.vRight.setVisibility(View.VISIBLE);
		}
		
		MyBitmapUtil.getInstance(ct).setBitmap2(holder.imgItem, TypeUtil.getValue(item.getPicPath()));
		
	}

	/**
	 * When set, taps go only to this listener instead of opening the original image.
	 */
	private MySelectListener myLis;
	public void setMySelectListener(MySelectListener myLis){
		this.myLis=myLis;
	}
	public interface MySelectListener{
		public void onSelectItem(PictureInfo item, int position, ImageView view);
	}
}
