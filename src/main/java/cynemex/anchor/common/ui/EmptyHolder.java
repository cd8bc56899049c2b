/*
 * Holder for the empty-row layout; it binds no views of its own and only hands the row view to
 * MyHolder.
 */
package cynemex.anchor.common.ui;

import android.view.View;

import com.cynemex.base.MyHolder;

/**********************************************
 ** 描述: 空数据ViewHolder
 **********************************************/
public class EmptyHolder extends MyHolder {

    public EmptyHolder(View view) {
        super(view);
    }


}
