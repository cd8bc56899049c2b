/*
 * Lets an anchor withdraw part of the balance to an Alipay account or a bank card. The account
 * data arrives as a Serializable extra from actionStart. getExtra turns it into the daily flag,
 * the notice text and a whole-number balance before initUI builds the four labelled rows, so the
 * amount hint and notice line can use them. The type field, switched by btnAlipay and btnToCard,
 * decides which row is shown and read. A press runs request, which checks the flag, the amount
 * against the balance and the chosen account before posting. On success the account is stored
 * through the Config intent and the screen closes.
 */
package cynemex.anchor.money.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.cynemex.base.BaseAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.KeyboradUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.PhoneUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.common.utils.MyTextUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.money.bean.AnAccountInfo;

/**
 * 主播提现
 */
public class AnOutAty extends BaseAty{
	/**
	 * layToCard and layAlipay are the row views picked out in initUI; only the one matching type
	 * is visible at a time.
	 */
	private View btnOut,layToCard, layAlipay, tvToCard,imgToCard,tvAlipay,imgAlipay;
	
	private TextView tvN;
	/**
	 * Filled by initUI in layout order: 0 amount, 1 account (display only), 2 bank card, 3 Alipay
	 * account. request, setDisplay, setListener and closeAty all rely on these positions.
	 */
	private ArrayList<EditText> edList;

	/** 1银行卡 2支付宝*/
	private int type = 2;
	private AnAccountInfo info;
	/** 是否今天可以提现:1可以*/
	private int isBankCardApply;
	/**
	 * Whole-number balance used for the hint and the upper limit; parse failures and negative
	 * values become 0.
	 */
	private int remain;
	private String strToast;
	
	/**
	 * Stays true for 400 ms after a press of the withdraw button, so further taps in that window
	 * are ignored.
	 */
	private boolean ifPressed;

	/**
	 * The account info travels under the "PARAMS" key, which getExtra reads back.
	 */
	public static void actionStart(Activity context,AnAccountInfo info){
		Intent intent = new Intent(context,AnOutAty.class);
		intent.putExtra("PARAMS", info);
		context.startActivity(intent);	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_out);
		// getExtra must run before initUI, because the amount hint uses remain and the notice line
		// uses strToast.
		getExtra();
		initUI();
		// setDisplay writes into edList, so it has to follow initUI.
		setDisplay(info);
	}

	private void getExtra() {
		Serializable extra = getIntent().getSerializableExtra("PARAMS");
		if(extra==null){
			toast("未获取到相关账户信息");
		}else{
			info=(AnAccountInfo)extra;
			
			strToast=info.getBankCardApplyMsg();
			// A null notice becomes empty so the notice line and the refusal toast can still be
			// formatted.
			if(strToast==null){
				strToast="";
				LogUtils.e("AnOutAty --- 未获取到提示语！");
			}
			isBankCardApply=info.getIsBankCardApply();
			
			try {
				// Parsing as float and casting cuts the fraction off, e.g. a balance of "99.99"
				// gives remain = 99.
				float fRemain = Float.valueOf(info.getBalance());
				remain = (int) fRemain;
			} catch (Exception e) {
				remain = 0;
				LogUtil.e("AnOutAty --- 获取余额出现异常");
			}
			if(remain<0){
				remain=0;
			}
		}
	}
	
	private void setDisplay(AnAccountInfo info) {
		edList.get(1).setText(info.getAccount());
		edList.get(2).setText(info.getCardNo());
		edList.get(3).setText(info.getAliPayNo());
	}

	private void initUI() {
		showTitle(R.string.out_title);

		TextView btnPhone=(TextView)findViewById(R.id.btnPhone);
		btnPhone.setText(getResources().getString(R.string.out_phone, getResources().getString(R.string.qx_phone)));
		
		tvN = (TextView) findViewById(R.id.tvN);
		btnOut = findViewById(R.id.btnOut);

		// Row containers matched by index with the out_item label array; each holds a tvItem label
		// and an edInput field.
		int[] resId=new int[]{R.id.item1,R.id.item2,R.id.item3,R.id.item4};
		View item;
		TextView tv;
		EditText ed;
		String[] strItem=getResources().getStringArray(R.array.out_item);
		edList=new ArrayList<EditText>();
		for (int i = 0; i < resId.length; i++) {
			item=findViewById(resId[i]);
			tv=(TextView) item.findViewById(R.id.tvItem);
			tv.setText(strItem[i]);

			ed=(EditText) item.findViewById(R.id.edInput);
			if(i==0){
				//类型：输入
				MyTextUtil.setHint(ed,getString(R.string.out_text0,remain),14);
				// The amount is limited to six characters, so at most 999999 can be typed.
				ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			}else if(i==1){
				//类型：显示
				ed.setEnabled(false);
				// The account row only displays data; its reminder text is made visible.
				item.findViewById(R.id.tvRemind).setVisibility(View.VISIBLE);
			}else if(i==2){
				//类型：选择输入
				MyTextUtil.setHint(ed,R.string.out_hint1,14);
				layToCard=item;
			}else if(i==3){
				//类型：输入
				MyTextUtil.setHint(ed,R.string.out_hint0,14);
				ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
				ed.setInputType(InputType.TYPE_CLASS_TEXT);
				layAlipay=item;
			}
			edList.add(ed);
		}
		// setListener reads edList.get(2), so it can only run after the loop has filled the list.
		setListener();

		tvAlipay = findViewById(R.id.tvAlipay);
		imgAlipay = findViewById(R.id.imgAlipay);

		// Alipay starts selected and its row visible, matching the initial type = 2.
		tvAlipay.setSelected(true);
		imgAlipay.setSelected(true);

		tvToCard = findViewById(R.id.tvToCard);
		imgToCard = findViewById(R.id.imgToCard);
		tvToCard.setSelected(false);
		imgToCard.setSelected(false);
		
		layAlipay.setVisibility(View.VISIBLE);
		layToCard.setVisibility(View.GONE);
		
		tvN.setText(getString(R.string.out_noti,strToast));
		// Greys the button out at once when isBankCardApply is not 1.
		changeBtnOut();
	}

	public void btnOut(View v){
		//防止多次点击
		if(!ifPressed){
			ifPressed=true;				
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ifPressed=false;
				}
			}, 400);
			request();
		}
	}
	
	private void request() {
		String input;

		// isApply also repaints the button, then a refused request shows the notice text as a
		// toast.
		if(!isApply()){
			toast(strToast);
		}else{
			input=edList.get(0).getText().toString();	//获取提现金额
			if(input.equals("")){
				toast(R.string.out_notice0);
			}else{
				// The amount is read as a whole number. Zero and amounts above remain are refused
				// before any account is checked; e.g. remain 50 and input 60 gives out_notice1.
				int cash=Integer.valueOf(input);
				if(cash==0){
					toast(R.string.out_notice4);
				}else if(cash>remain){
					toast(R.string.out_notice1);
				}else{
					int nullRes;
					// Bank card mode reads row 2 as typed; Alipay mode reads row 3 trimmed. Each
					// has its own empty-field message.
					if(type==1){
						input=edList.get(2).getText().toString();	//提现银行号
						nullRes=R.string.out_notice2;
					}else{
						input=edList.get(3).getEditableText().toString().trim();	//提现支付宝号
						nullRes=R.string.out_notice5;
					}
					if(input.equals("")){
						toast(nullRes);
					}else{
						StringBuilder cardNo=new StringBuilder();
						if(type==1){
							// Strips the spaces the card formatter inserts, e.g. "6222 0201 2345
							// 6789" becomes 16 digits.
							String[]split=input.split(" ");
							for (int i = 0; i < split.length; i++) {
								cardNo.append(split[i]);
							}
						}else{
							cardNo.append(input);
						}
						LogUtils.d("cardNo="+cardNo.toString());
						// Card numbers shorter than 16 digits are refused; Alipay accounts have no
						// length rule.
						if(type==1&&cardNo.toString().length()<16){
							toast(R.string.out_notice3);
						}else{							
							showLoading();
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("money", String.valueOf(cash));	//提现金额
							map.put("collectAccount", cardNo.toString());	//提现账号
							map.put("collectType", String.valueOf(type));	//1:银行卡，2：支付宝
							
							// The account and type ride along in the Config intent so that
							// requestSuccess can hand them to dealWithConfig.
							Intent intent=new Intent();
							intent.putExtra("cardNo", cardNo.toString());
							intent.putExtra("type", String.valueOf(type));
							Config config=new Config();
							config.setIsFullScreen(true);
							config.setIntent(intent);
							requestData("REQUEST","http://203.0.113.1:8080/BibiGoddessServer/api/anchor/cashIn", RM.POST, RequestBean.class, map,config);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		super.requestSuccess(baseBean, config);
		toast("已申请提现，预计需要2-3个工作日到账");
		dealWithConfig(config);
		IncomeAty.needRefresh=true;
		closeAty();
	}
	
	/**
	 * Stores the account under the preference that matches the type string: "1" for the card
	 * number, "2" for the Alipay account; any other type is not stored.
	 */
	private void dealWithConfig(Config config) {
		Intent it=config.getIntent();
		if(it!=null){
			String cardNo=it.getStringExtra("cardNo");
			String type=it.getStringExtra("type");
			if(type.equals("1")){
				MySPUtil.setCardNo(this,cardNo);
				LogUtil.e("-------1");
			}else if(type.equals("2")){
				MySPUtil.setAliPayNo(this,cardNo);
				LogUtil.e("-------2");
			}
		}
	}
	
	@Override
	public void topLeftClick(View view) {
		closeAty();
	}

	@Override
	public void onBackPressed() {
		closeAty();
	}

	private void closeAty() {
		// Both the title back button and the back key end here, so the keyboard is hidden through
		// the amount field before finishing.
		KeyboradUtil.HideKeyboard(edList.get(0));
		finish();
	}

	/**
	 * 给银行卡输入框设置格式
	 */
	private void setListener() {
		EditText et_input=edList.get(2);
		et_input.addTextChangedListener(new TextWatcher() {

			// beforeTextLength and konggeNumberB are taken from the old text; buffer holds the new
			// text; isChanged tells afterTextChanged to reformat.
			int beforeTextLength = 0;
			int onTextLength = 0;
			private char tempChar[];
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;
			boolean isChanged = false;
			int location = 0;

			@Override
			public void onTextChanged(java.lang.CharSequence s, int start,
					int before, int count) {
				onTextLength = s.length();
				buffer.append(s.toString());
				// Skips reformatting when the length is unchanged or is 3 or less. It also skips
				// the nested call caused by setText in afterTextChanged, where isChanged is still
				// true; that nested call clears it.
				if (onTextLength == beforeTextLength || onTextLength <= 3
						|| isChanged) {
					isChanged = false;
					return;
				}
				isChanged = true;
			}

			@Override
			public void beforeTextChanged(java.lang.CharSequence s, int start,
					int count, int after) {
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				// Counts the spaces in the old text so the cursor shift can be worked out later.
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ')
						konggeNumberB++;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					location = et_input.getSelectionEnd();
					int index = 0;
					// Removes every space so the digits can be regrouped from scratch.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ')
							buffer.deleteCharAt(index);
						else {
							index++;
						}
					}

					index = 0;
					int konggeNumberC = 0;
					// Inserts a space wherever index % 5 == 4, giving groups of four; e.g.
					// "12345678" becomes "1234 5678".
					while (index < buffer.length()) {
						if (index % 5 == 4) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// Moves the cursor right by the number of spaces added. Typing a fifth digit
					// turns "12345" into "1234 5", moving the cursor from 5 to 6.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// Clamps the cursor to the new text so setSelection gets a valid position.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					// setText fires the watcher again; the isChanged check in onTextChanged keeps
					// that call from reformatting a second time.
					et_input.setText(str);
					Editable etable = et_input.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
				}
			}
		});
	}
	
	public void btnPhone(View v){
		PhoneUtils.skip(this,R.string.qx_phone);
	}

	/**
	 * Switches to Alipay only when it is not already chosen, swapping the selection and the
	 * visible row; isApply is called here just to repaint the button.
	 */
	public void btnAlipay(View v){
		if(type!=2){
			type=2;
			tvAlipay.setSelected(true);
			imgAlipay.setSelected(true);
			tvToCard.setSelected(false);
			imgToCard.setSelected(false);
			layAlipay.setVisibility(View.VISIBLE);
			layToCard.setVisibility(View.GONE);
			isApply();
		}
	}
	
	/**
	 * Mirror of btnAlipay for bank card mode (type 1).
	 */
	public void btnToCard(View v){
		if(type!=1){
			type=1;
			tvAlipay.setSelected(false);
			imgAlipay.setSelected(false);
			tvToCard.setSelected(true);
			imgToCard.setSelected(true);
			layAlipay.setVisibility(View.GONE);
			layToCard.setVisibility(View.VISIBLE);
			isApply();
		}
	}
	
	/**
	 * 判断是否可以提现
	 */
	private boolean isApply(){
		boolean canApply=false;
		// Only the value 1 allows a withdrawal, whatever the type. The button background is
		// updated either way, so its look and the gate in request follow the same flag.
		if(isBankCardApply!=1){
			changeBtnOut(false);
			LogUtils.d("今日不可以提现");
		}else{
			changeBtnOut(true);
			LogUtils.d("今日可以提现");
			canApply=true;
		}
		return canApply;
	}

	/**
	 * Only the background changes; the button still takes presses, and request checks the flag
	 * again.
	 */
	private void changeBtnOut(boolean isWednesday){
		if(isWednesday){
			btnOut.setBackgroundResource(R.drawable.btn_bg_style1);			
		}else{
			btnOut.setBackgroundResource(R.drawable.btn_bg_unclickable);
		}
	}

	/**
	 * Chooses the background from isBankCardApply without logging or returning a result.
	 */
	private void changeBtnOut(){
		changeBtnOut(isBankCardApply==1);
	}
}
