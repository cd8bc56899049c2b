/*
 * Shows age text and gender through the selected state, which is set on both the whole item and
 * the gender icon.
 */
package cynemex.anchor.common.ui;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;

/**********************************************
 ** 描述: 性别相关的Holder，性别和年龄显示
 **********************************************/
public class GenderHolder extends MyHolder {

    @MyInject(R.id.imgGender)
    public View imgGender;

    @MyInject(R.id.tvAge)
    public TextView tvAge;

    public GenderHolder(View view) {
        // The false flag is passed on to MyHolder, which also provides the layItem used below.
        super(view, false);
    }

    public void setDisplay(String age, boolean isMale) {
        tvAge.setText(age);
        // The item view and the icon take the same selected state, true for male.
        layItem.setSelected(isMale);
        imgGender.setSelected(isMale);
    }

}
