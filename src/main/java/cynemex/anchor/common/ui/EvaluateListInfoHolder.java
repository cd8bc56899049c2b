/*
 * Fills the header of EvaluateListAty. The activity sets the avatar and name itself, while
 * setDisplay writes the overall score, the rater count and the three part scores, each as
 * one-decimal text plus a rating bar. layInfo is the block the activity keeps hidden until the
 * first summary arrives.
 */
package cynemex.anchor.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.MathUtil;

import cynemex.anchor.common.bean.EvaluateList;
import cynemex.anchor.contact.R;

/**********************************************
 ** 描述: 评价详情列表
 **********************************************/
public class EvaluateListInfoHolder extends MyHolder {

    @MyInject(R.id.layInfo)
    View layInfo;

    @MyInject(R.id.imgAvatar)
    ImageView imgAvatar;

    @MyInject(R.id.tvName)
    TextView tvName;

    @MyInject(R.id.tvScore)
    TextView tvScore;

    @MyInject(R.id.tvNum)
    TextView tvNum;

    @MyInject(R.id.ratingBar0)
    RatingBar ratingBar0;

    @MyInject(R.id.tvScore1)
    TextView tvScore1;

    @MyInject(R.id.ratingBar1)
    RatingBar ratingBar1;

    @MyInject(R.id.tvScore2)
    TextView tvScore2;

    @MyInject(R.id.ratingBar2)
    RatingBar ratingBar2;

    @MyInject(R.id.tvScore3)
    TextView tvScore3;

    @MyInject(R.id.ratingBar3)
    RatingBar ratingBar3;

    public EvaluateListInfoHolder(View view) {
        super(view);
    }

    public void setDisplay(Context context, EvaluateList info) {
        tvScore.setText(MathUtil.getStrValue(info.getScore(), 1));
        // Unlike the three part scores below, the overall score goes to its bar without MathUtil
        // and its 0 default.
        ratingBar0.setRating(info.getScore());
        // For example, a count of 12 reads 12人评分.
        tvNum.setText(info.getPersCount() + "人评分");

        tvScore1.setText(MathUtil.getStrValue(info.getFaceScore(), 1));
        // The text and the bar use separate MathUtil calls: one-decimal text, and a float that
        // falls back to 0 for the bar.
        ratingBar1.setRating(MathUtil.getFloatValue(info.getFaceScore(), 0));
        tvScore2.setText(MathUtil.getStrValue(info.getTechnologyScore(), 1));
        ratingBar2.setRating(MathUtil.getFloatValue(info.getTechnologyScore(), 0));
        tvScore3.setText(MathUtil.getStrValue(info.getServiceScore(), 1));
        ratingBar3.setRating(MathUtil.getFloatValue(info.getServiceScore(), 0));
    }

}
