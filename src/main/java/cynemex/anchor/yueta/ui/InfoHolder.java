/*
 * Declares a view holder that only passes its view to MyHolder.
 */
package cynemex.anchor.yueta.ui;

import android.view.View;

import com.cynemex.base.MyHolder;

public class InfoHolder extends MyHolder{


    public InfoHolder(View view) {
        super(view);
    }
}
