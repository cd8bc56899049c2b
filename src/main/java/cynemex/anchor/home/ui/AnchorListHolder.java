/*
 * Row view holder whose fields are bound through MyInject, with tvYue and layImg marked MyClick as
 * tap targets. setDisplay loads the avatar, writes the formatted price, then the nick name.
 */
package cynemex.anchor.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MyBitmapUtil;

import cynemex.anchor.contact.R;
import cynemex.anchor.home.bean.AnchorInfo;

public class AnchorListHolder extends MyHolder {

	@MyClick
	@MyInject(R.id.tvYue)
	TextView tvYue;

	@MyInject(R.id.imgAvatar)
	ImageView imgAvatar;

	@MyInject(R.id.tvName)
	TextView tvName;

	@MyInject(R.id.tvPrice)
	TextView tvPrice;

	@MyClick
	@MyInject(R.id.layImg)
	View layImg;

	public AnchorListHolder(View conView) {
		super(conView);
	}

	public void setDisplay(Context context, AnchorInfo item) {
		// A null context returns before any view is touched.
		if (context == null) {
			return;
		}
		MyBitmapUtil.getInstance(context).setBitmap2(imgAvatar, item.getAvatar());

		setPrice(context, item);
		tvName.setText(item.getNickName());
	}

	private void setPrice(Context context, AnchorInfo item) {
		String price = context.getString(R.string.home_price_text, item.getPrice());
		tvPrice.setText(price);

		// The price is parsed as an integer only to pick the text size: 1000 or more gets 12sp and
		// anything lower gets 14sp, so "999" stays at 14. A non-numeric price throws, is logged,
		// and the text keeps whatever size the view already had.
		try {
			if (Integer.valueOf(item.getPrice()) >= 1000) {
				tvPrice.setTextSize(12);
			} else {
				tvPrice.setTextSize(14);
			}
		} catch (Exception e) {
			LogUtil.e("AnchorListHolder --- setPrice出现异常！");
		}
	}
}
