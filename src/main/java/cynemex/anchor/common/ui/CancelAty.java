/*
 * Shows a list of reason strings, chosen by a type code, for rejecting, cancelling or appealing,
 * and passes the chosen reason back to the caller through a Handler. actionStart stores the
 * Handler in a static field and puts the type in the intent. onCreate reads the type, lets
 * CancelHolder set the title and button labels, then fills the adapter from the matching string
 * array. Confirming posts an IConstants.Submit message with the reason text as its obj, then
 * closes without animation.
 */
package cynemex.anchor.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.cynemex.base.BaseAty;
import com.cynemex.base.IConstants;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.common.bean.StringInfo;
import cynemex.anchor.contact.R;

/**********************************************
 ** 描述: 选择拒绝、取消或申诉的原因
 **********************************************/
public class CancelAty extends BaseAty {

    /**
     * Static so that actionStart can hand it over before the activity exists; each new start
     * replaces the one before.
     */
    private static Handler handler;
    private CancelHolder holder;
    private int type;
    private MsgAdapter mAdapter = new MsgAdapter(this);

    public static void actionStart(Activity aty, int type, Handler handler) {
        CancelAty.handler = handler;
        Intent intent = new Intent(aty, CancelAty.class);
        intent.putExtra("PARAMS", type);
        aty.startActivity(intent);
        aty.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_cancel);
        // Defaults to 0 when the extra is missing; a type matching none of the four reason
        // constants makes getData show an error and finish.
        type = getIntent().getIntExtra("PARAMS", 0);
        initUI();
        getData();
    }

    private void initUI() {
        holder = new CancelHolder(this);
        holder.setDisplay(type);
        holder.listView.setAdapter(mAdapter);
    }

    private void getData(){

        String[] arrays = null;

        switch (type) {
            case IConstants.Reason_reject:
                arrays = getResources().getStringArray(R.array.reason_reject);
                break;
            case IConstants.Reason_cancel_by_player:
                arrays = getResources().getStringArray(R.array.reason_cancel_by_player);
                break;
            case IConstants.Reason_appeal:
                arrays = getResources().getStringArray(R.array.reason_appeal);
                break;
            case IConstants.Reason_cancel_by_anchor:
                arrays = getResources().getStringArray(R.array.reason_cancel_by_anchor);
                break;
        }

        // The array stays null only when the type matched none of the cases.
        if(arrays != null) {
            List<StringInfo> list = new ArrayList<>();
            for(int i=0;i<arrays.length;i++){
                // Each item's id is its index as text, so the third reason gets "2".
                StringInfo info = new StringInfo(String.valueOf(i));
                info.setReason(arrays[i]);
                list.add(info);
            }
            mAdapter.setData(list);
        } else {
            toast("传入的参数错误！");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // 避免快速点击
        if (ifPressed())
            return;

        switch (v.getId()) {
            // A tap on the background acts like the first button: the page closes and nothing is
            // sent.
            case R.id.layBG:
            case R.id.btn1:
                closeAty();
                break;
            case R.id.btn2:
                confirm();
                break;
        }
    }

    private void confirm(){
        String msg = mAdapter.getSelected();
        if(TextUtils.isEmpty(msg)){
            toast("请输入取消理由");
        }else{
            // The reason reaches the caller only if a handler was given, but the page closes
            // either way.
            if(handler != null){
                Message message = handler.obtainMessage(IConstants.Submit, msg);
                handler.sendMessage(message);
            }
            closeAty();
        }
    }

    // 结束当前页
    private void closeAty() {
        finish();
        // Zero animations match the ones actionStart used to open the page.
        overridePendingTransition(0, 0);
    }
}
