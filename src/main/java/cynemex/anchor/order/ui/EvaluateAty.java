/*
 * Rating screen for one order: the user gives an overall star score, may adjust three sub-scores,
 * writes up to 50 characters, may mark the review anonymous, and then posts it. actionStart packs
 * the order id, anchor id, avatar URL and nickname into intent extras, and getExtra reads them
 * back in onCreate before initUI uses them. The overall bar drives the rest through dealWithRStar,
 * which reveals the sub-score panel, copies its value into the three sub-bars and selects the
 * submit view. onClick checks that selected state before it calls submit, and a successful
 * "SUBMIT" response closes the screen.
 */
package cynemex.anchor.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.EmojiUtil;
import com.cynemex.base.utils.KeyboradUtil;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.ToastUtil;

import java.util.HashMap;

import cynemex.anchor.contact.R;

public class EvaluateAty extends BaseAty implements RatingBar.OnRatingBarChangeListener {

	private RatingBar rStar, rStar1, rStar2, rStar3;
	private View tvSubmit;
	private EditText wordValue;
	private TextView tvCount;
	private View layMore;
	private View tvCheck;
	
	private String orderId, anchorId;
	private String avatarUrl = "", nickName = "";

	/**
	 * Maximum comment length; it caps the input and is also the starting value of the
	 * remaining-characters counter.
	 */
	private static final int Most = 50;
	/**
	 * All four scores stay 0 until the overall bar first gets a non-zero rating, and submit
	 * refuses to send while score is 0.
	 */
	private float score, faceScore, technologyScore, serviceScore;

	/**
	 * The extra keys written here must match the ones read in getExtra; an extra that is missing
	 * comes back as null.
	 */
	public static void actionStart(BaseAty context, String orderId,
			String anchorId, String avatarUrl, String nickName) {
		Intent intent = new Intent(context, EvaluateAty.class);
		intent.putExtra("PARAMS", orderId);
		intent.putExtra("PARAMS2", anchorId);
		intent.putExtra("CONFIG", avatarUrl);
		intent.putExtra("CONFIG2", nickName);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_evaluate);
		getExtra();
		initUI();
	}

	private void getExtra() {
		orderId = getIntent().getStringExtra("PARAMS");
		anchorId = getIntent().getStringExtra("PARAMS2");
		avatarUrl = getIntent().getStringExtra("CONFIG");
		nickName = getIntent().getStringExtra("CONFIG2");
	}

	private void initUI() {
		showTitle("评价主播");
		layMore = findViewById(R.id.layMore);
		rStar = (RatingBar) findViewById(R.id.rStar);
		rStar1 = (RatingBar) findViewById(R.id.rStar1);
		rStar2 = (RatingBar) findViewById(R.id.rStar2);
		rStar3 = (RatingBar) findViewById(R.id.rStar3);



		ImageView imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
		MyBitmapUtil.getInstance(this).setBitmap2(imgAvatar, avatarUrl);

		TextView tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText(nickName);

		tvSubmit = findViewById(R.id.tvSubmit);
		tvSubmit.setOnClickListener(this);

		tvCheck = findViewById(R.id.tvCheck);
		tvCheck.setOnClickListener(this);


		
		wordValue = (EditText) findViewById(R.id.noteValue);
		tvCount = (TextView) findViewById(R.id.tvCount);
		tvCount.setText(String.valueOf(Most));

		wordValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Example: pasting text so that it reaches 53 characters with the cursor at 53 cuts it
			// to the first 50, moves the cursor to 50, and shows 0 with the counter selected. The
			// setText call runs this watcher again, but at 50 characters it only recomputes the
			// counter.
			@Override
			public void afterTextChanged(Editable s) {
				CharSequence newS = s.toString();
				if (newS.length() > Most) {
					ToastUtil.getInstance().toast("最多输入"+Most+"个字");
					int selection = wordValue.getSelectionStart();
					if (selection > Most) {
						selection = Most;
					}
					newS = newS.subSequence(0, Most);
					wordValue.setText(newS);
					wordValue.setSelection(selection);

				}

				int count = Most - newS.length();
				tvCount.setText(String.valueOf(count));
				tvCount.setSelected(count <= 0 ? true : false);
			}
		});

		rStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				dealWithRStar(rating);
			}
		});

		rStar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// A rating of 0 is not allowed: the bar is pushed back to 1, and that setRating
				// reports 1 through this same listener, which then stores it. The other two
				// sub-bars follow the same rule.
				if (rating == 0) {
					rStar1.setRating(1);
				} else {
					faceScore = rating;
				}
			}
		});

		rStar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				if (rating == 0) {
					rStar2.setRating(1);
				} else {
					technologyScore = rating;

				}
			}
		});

		rStar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				if (rating == 0) {
					rStar3.setRating(1);
				} else {
					serviceScore = rating;
				}
			}
		});
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		
	}

	/**
	 * Setting the three sub-bars also fires their listeners, which store the same values, and
	 * moving the overall bar again overwrites any sub-score already changed. Example: an overall 4
	 * sets all four scores to 4; lowering the service bar to 2 afterwards sends score 4 and
	 * serviceScore 2.
	 */
	private void dealWithRStar(float rating) {
		if (rating == 0) {
			rStar.setRating(1);
		} else {
			if (layMore.getVisibility() != View.VISIBLE) {
				layMore.setVisibility(View.VISIBLE);
			}
			score = rating;
			tvSubmit.setSelected(true);
			rStar1.setRating(rating);
			rStar2.setRating(rating);
			rStar3.setRating(rating);
			faceScore = rating;
			technologyScore = rating;
			serviceScore = rating;
		}
	}
	
	/**
	 * tvCheck toggles its own selected state, and submit sends that state as the anonymous flag.
	 * tvSubmit only submits after dealWithRStar has selected it and when ifPressed() returns
	 * false.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCheck:
			boolean sel = !v.isSelected();
			tvCheck.setSelected(sel);		// 匿名
			break;
		case R.id.tvSubmit:
			if (!ifPressed() && v.isSelected()) {
				submit();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each score is sent as a float string such as "4.0". The content is left out when it is empty
	 * after trimming, and text containing emoji stops the request with a message.
	 */
	private void submit() {
		if (score <= 0) {
			toast("请评分");
		} else {
			String content = wordValue.getEditableText().toString().trim();
			if(EmojiUtil.containsEmoji(content)){
				toast("抱歉，不支持emoji表情");
				return;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("orderId", orderId);
			map.put("anchorId", anchorId);
			map.put("score", String.valueOf(score));
			map.put("faceScore", String.valueOf(faceScore));
			map.put("technologyScore", String.valueOf(technologyScore));
			map.put("serviceScore", String.valueOf(serviceScore));
			if(!TextUtils.isEmpty(content)){
				map.put("content", content);
			}
			map.put("isAnonymous", tvCheck.isSelected()?"1":"0");			// 是否匿名0:否 1:是

			requestData("SUBMIT",
					"http://203.0.113.10:8080/BibiGoddessServer/api/anchor/evaluateAnchor",
					RM.POST, RequestBean.class, map,true);
			KeyboradUtil.HideKeyboard(wordValue);
		}
	}
	
	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		super.requestSuccess(baseBean, config);
		if(baseBean.getRequestTag().equals("SUBMIT")){
			toast("评价成功");
			// The order id is stored in OrderDetailAty's static field before the screen finishes.
			OrderDetailAty.PayedOrderId = orderId;
			finish();
		}
	}
}
