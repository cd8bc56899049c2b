/*
 * Shows a one-line text editor for the value passed in the PARAMS extra and returns the edited
 * text in the same extra. The CONFIG extra picks a type that sets the hint and length limit,
 * whether empty input is allowed, the empty-input message and the result code: type 1 returns
 * SetWeixinCount, type 2 SetNote, every other type Confirm. Input holding emoji is refused with a
 * toast. Cancel, the background and back all close without setting a result.
 */
package cynemex.anchor.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cynemex.base.BaseAty;
import com.cynemex.base.IConstants;
import com.cynemex.base.utils.EmojiUtil;
import com.cynemex.base.utils.KeyboradUtil;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import cynemex.anchor.contact.R;

public class EditAty extends BaseAty {
    private EditText mEdit;
    private int type;

    public static void actionStart(BaseAty aty, String value, int requestCode, int type) {
        Intent intent = new Intent(aty, EditAty.class);
        // A null or empty value is sent as an empty string.
        intent.putExtra("PARAMS", TextUtils.isEmpty(value) ? "" : value);
        intent.putExtra("CONFIG", type);
        aty.startActivityForResult(intent, requestCode);
        // The screen opens with no transition animation; closeAty closes it the same way.
        aty.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_edit);
        initUI();
    }

    private void initUI() {
        mEdit = (EditText) findViewById(R.id.edit);
        // Type must be read before setHintText, which switches on it.
        type = getIntent().getIntExtra("CONFIG", 0);
        setHintText();
        findViewById(R.id.layBg).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        String value = getIntent().getStringExtra("PARAMS");
        if (!TextUtils.isEmpty(value)) {
            mEdit.setText(value);
            // Puts the cursor after the prefilled text.
            mEdit.setSelection(value.length());
        }
    }

    private void setHintText() {
        // Types 0, 1 and 2 get a hint and a limit of 10, 20 and 50 characters; any other type gets
        // neither.
        switch (type) {
            case 0:
                mEdit.setHint(R.string.photo_hint);
                mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case 1:
                mEdit.setHint(R.string.an_weixin_hint);
                mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
            case 2:
                mEdit.setHint(R.string.an_intro_hint);
                mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (ifPressed()) return;
        switch (v.getId()) {
            // Tapping the background counts as cancel.
            case R.id.layBg:
            case R.id.tvCancel:
                closeAty();
                break;
            case R.id.tvConfirm:
                returnValue();
                break;
        }
    }

    private void returnValue() {
        /** 为去除空格处理后的 **/
        String value = mEdit.getEditableText().toString().trim();
        /** 类型3允许为空 **/
        if (type != 3) {
            // Only type 3 may return an empty string; the text is trimmed first, so input of only
            // spaces counts as empty.
            if (TextUtils.isEmpty(value)) {
                emptyToast();
                return;
            }
        }
        /** 判断表情 **/
        if (isMatch(value)) {
            // Reached only when isMatch passed; a refused value keeps the screen open with the
            // text in place.
            Intent data = new Intent();
            data.putExtra("PARAMS", value);
            setResult(getResultCode(), data);
            closeAty();
        }
    }

    /**
     * 提示输入为空
     */
    private void emptyToast() {
        // Any type other than 1 or 2 gets the nickname message.
        switch (type) {
            case 1:
                toast("请输入微信号");
                break;
            case 2:
                toast("请输入简介");
                break;
            default:
                /** 昵称空 **/
                toast("请输入昵称");
                break;
        }
    }

    private boolean isMatch(String value) {
        // All three checks come down to the same emoji test, which shows its own toast on failure.
        switch (type) {
            case 1:
                /** 匹配微信号 **/
                return isMatchWeixinCount(value);
            case 2:
                /** 匹配简介输入的合理性 **/
                return isMatchNote(value);
            default:
                /** 匹配昵称输入的合理性 **/
                return isMatchNickName(value);
        }
    }

    private boolean isMatchNickName(String value) {
        /** 过滤emoji **/
        return !hasEmoji(value);
    }

    private boolean isMatchWeixinCount(String value) {
        /** 过滤emoji **/
        return !hasEmoji(value);
    }

    /**
     * 过滤微信号
     *
     * @param str 　包含微信号的字符串
     * @return 返回过滤后的内容
     * @throws PatternSyntaxException 正则表达式有误时抛出
     */
    public static String countFilter(String str) throws PatternSyntaxException {
        String regEx = "[^[a-zA-Z\\d_\\-]{5,}$]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("").trim();
    }

    private boolean isMatchNote(String value) {
        /** 过滤emoji **/
        return !hasEmoji(value);
    }

    /**
     * Shows the toast itself, so a false from isMatch needs no second message.
     */
    private boolean hasEmoji(String value) {
        boolean hasEmoji = EmojiUtil.containsEmoji(value);
        if (hasEmoji) {
            toast("不支持输入Emoji表情符号");
        }
        return hasEmoji;
    }

    private int getResultCode() {
        int resultCode;
        switch (type) {
            case 1:
                resultCode = IConstants.SetWeixinCount;
                break;
            case 2:
                resultCode = IConstants.SetNote;
                break;
            default:
                resultCode = IConstants.Confirm;
                break;
        }
        return resultCode;
    }

    @Override
    public void onBackPressed() {
        // Goes through closeAty so the keyboard is hidden; no result is set, so the caller gets
        // the default cancelled result.
        closeAty();
    }

    private void closeAty() {
        // mEdit is only assigned in initUI, hence the null check.
        if (mEdit != null) {
            KeyboradUtil.HideKeyboard(mEdit);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
