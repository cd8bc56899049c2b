/*
 * Screen that shows the app's version name under the about title, started from another activity
 * through actionStart.
 */
package cynemex.anchor.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.PackageUtils;

import cynemex.anchor.contact.R;

/**
 * 关于我们：显示当前版本
 */
public class AboutusAty extends BaseAty {

	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, AboutusAty.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_aboutus);
		showTitle(R.string.an_about_title);
		TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
		// The version name gets a V prefix, so a version name of 1.2.0 shows as V1.2.0.
		tvVersion.setText("V" + PackageUtils.getVersionName(this));
	}
}
