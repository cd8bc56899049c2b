/*
 * Full-screen activity that shows one image at its original proportions from a path passed in the
 * intent. actionStart puts the path under the "PARAMS" extra, and onCreate reads it back from
 * there. Both opening and closing turn off the transition animation.
 */
package cynemex.anchor.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.MyImageUtils;

import cynemex.anchor.contact.R;

/**
 * @类描述：显示原始比例的图片
 */
public class OriginalImgAty extends BaseAty{
	private String url;
	private ImageView img;

	/**
	 * 启动当前界面
	 * @param context
	 * @param url 原尺寸图片路径
	 */
	public static void actionStart(Activity context,String url){
		Intent intent=new Intent(context, OriginalImgAty.class);
		intent.putExtra("PARAMS", url);
		context.startActivity(intent);
		// Passing zero for both animation resources turns off the enter and exit transitions.
		context.overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_originalimg);
		url=getIntent().getStringExtra("PARAMS");
		img=(ImageView) findViewById(R.id.img);
	    // Loads the same path through two image helpers onto the same view.
	    MyBitmapUtil.getInstance(this).setBitmap2(img, url);
		MyImageUtils.getInstance(this).setBitmap(img, url);
	}

	@Override
	public void topLeftClick(View v) {
		closeAty();
	}
	
	@Override
	public void onBackPressed() {
		closeAty();
	}
	
	private void closeAty(){
		finish();
		overridePendingTransition(0, 0);
	}
	
}
