/*
 * Binds one evaluation row: the content, the formatted creation time, the star rating and the
 * rater's name. Anonymous raters are shown as 匿名玩家 instead of their nickname.
 */
package cynemex.anchor.common.ui;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.TimeUtil;
import com.cynemex.base.utils.TypeUtil;

import cynemex.anchor.common.bean.EvaluateInfo;
import cynemex.anchor.contact.R;

/**********************************************
 ** 描述: 评价列表
 **********************************************/
public class EvaluateListHolder extends MyHolder {

    @MyInject(R.id.layTop)
    View layTop;

    @MyInject(R.id.tvContent)
    TextView tvContent;

    @MyInject(R.id.tvPlayer)
    TextView tvPlayer;

    @MyInject(R.id.tvTime)
    TextView tvTime;

    @MyInject(R.id.ratingBar)
    RatingBar ratingBar;

    public EvaluateListHolder(View view) {
        super(view);
    }

    public void setDisplay(EvaluateInfo item, int position) {
        tvContent.setText(item.getContent());
        tvTime.setText(TimeUtil.getStrTime2(item.getCreateDate()));
        ratingBar.setRating(item.getScore());
        String name;
        // The boxed anonymity flag is read through TypeUtil.getValue rather than being unboxed
        // directly.
        if(TypeUtil.getValue(item.getIsAnonymous())){
            name = "匿名玩家";
        }else{
            name = item.getNickName();
        }
        tvPlayer.setText(name);
        // Only position 0 shows layTop, so the top section appears once above the list; recycled
        // rows are reset on every bind.
        int visibility = position == 0 ? View.VISIBLE : View.GONE;
        layTop.setVisibility(visibility);
    }
}
