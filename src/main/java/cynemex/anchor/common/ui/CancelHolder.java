/*
 * Binds the reason dialog's views through @MyInject and registers the background and both buttons
 * for clicks through @MyClick; CancelAty handles those clicks in its onClick. setDisplay maps a
 * reason type to a title and two button labels.
 */
package cynemex.anchor.common.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.IConstants;
import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;

/**********************************************
 ** 描述: 取消订单
 **********************************************/
public class CancelHolder extends MyHolder {

    @MyClick
    @MyInject(R.id.layBG)
    View layBG;

    @MyInject(R.id.layInput)
    View layInput;

    @MyInject(R.id.tvTitle)
    TextView tvTitle;

    @MyInject(R.id.tvContent)
    TextView tvContent;

    @MyClick
    @MyInject(R.id.btn1)
    Button btn1;

    @MyClick
    @MyInject(R.id.btn2)
    Button btn2;

    @MyInject(R.id.listView)
    ListView listView;

    public CancelHolder(BaseAty aty) {
        super(aty);
    }

    /**
     * 显示
     * @param type
     */
    public void setDisplay(int type) {

        // The defaults are empty, so an unknown type leaves the title and both labels blank.
        String title = "";
        String strBtn1 = "";
        String strBtn2 = "";

        switch (type) {
            // Only the anchor's own cancel gets special labels; the other three types share a
            // plain cancel/confirm pair.
            case IConstants.Reason_cancel_by_anchor:
                title = "取消原因";
                strBtn1 = "不取消";
                strBtn2 = "取消订单";
                break;
            case IConstants.Reason_reject:
                title = "拒绝原因";
                strBtn1 = "取消";
                strBtn2 = "确定";
                break;
            case IConstants.Reason_cancel_by_player:
                title = "取消原因";
                strBtn1 = "取消";
                strBtn2 = "确定";
                break;
            case IConstants.Reason_appeal:
                title = "申诉原因";
                strBtn1 = "取消";
                strBtn2 = "确定";
                break;
        }

        tvTitle.setText(title);
        // The second button is always set selected, marking it as the confirming action, whatever
        // the type.
        btn1.setSelected(false);
        btn2.setSelected(true);
        btn1.setText(strBtn1);
        btn2.setText(strBtn2);

    }

}
