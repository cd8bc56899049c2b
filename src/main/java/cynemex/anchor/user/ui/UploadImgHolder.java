/*
 * Bundles one ImageView with its failure TextView and a hasImg flag, which starts false.
 */
package cynemex.anchor.user.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class UploadImgHolder {
	public ImageView img;
	public TextView tvFail;
	public boolean hasImg;

	public UploadImgHolder(ImageView img, TextView tvFail) {
		this.img = img;
		this.tvFail = tvFail;
	}
}
