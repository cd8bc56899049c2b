/*
 * Lets the user pick several game servers, sharing state through static fields. The caller's
 * TextView and showNum are set before launch, and the current choices come from
 * ApplyAnchorAty.selectServerList. On confirm it writes the count into that TextView if asked,
 * replaces the shared list with the new choices, and returns the joined server IDs under "PARAMS"
 * with result code IConstants.SelectArea.
 */
package cynemex.anchor.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.IConstants;

import java.util.List;

import cynemex.anchor.common.bean.GameServerListInfo;
import cynemex.anchor.common.utils.MyServerUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.home.ui.AreaAdapter;

public class SelectGameServerAty extends BaseAty {

    /**
     * Set by actionStartWithApply before the screen starts; onClick passes it to makeSure and,
     * when showNum is true, writes into it.
     */
    private static TextView tvArea;
    public static boolean showNum;//是否显示数量

    /**
     * Both statics must be set here before launch, since onClick reads them; the result comes back
     * under request code 59.
     */
    public static void actionStartWithApply(BaseAty aty,
                                            TextView tvArea, boolean showNum) {
        SelectGameServerAty.tvArea = tvArea;
        SelectGameServerAty.showNum = showNum;
        Intent intent = new Intent(aty, SelectGameServerAty.class);
        aty.startActivityForResult(intent, 59);
        aty.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_selectgameserver);
        initUI();
    }

    private AreaAdapter areaAdapter;

    private void initUI() {
        showTitle("选择我的区服");
        findViewById(R.id.tvClear).setVisibility(View.GONE);
        ListView areaList = (ListView) findViewById(R.id.areaList);
        areaAdapter = new AreaAdapter(this);
        areaList.setAdapter(areaAdapter);

        // Pre-selects whatever the shared list already holds, so earlier choices show as ticked.
        areaAdapter.setSelectList(ApplyAnchorAty.selectServerList);

        List<GameServerListInfo> serverList = MyServerUtil
                .getListWithAplly(this);
        areaAdapter.setData(serverList);

        findViewById(R.id.tvSure).setOnClickListener(this);
    }

    /**
     * Only tvSure has this listener. An empty selection shows a toast and keeps the screen open.
     */
    @Override
    public void onClick(View v) {
        List<String> res = areaAdapter.makeSure(tvArea, true);
        if (res.size() == 0) {
            toast("至少选择一项");
        } else {
            // 赋值tvArea的内容
            if (showNum) {
                // Shows the count with the suffix "个", so three servers show as "3个".
                tvArea.setText(new StringBuilder(String.valueOf(res.size()))
                        .append("个").toString());
            }

            // Clears then adds, so the shared list ends up exactly equal to the new selection.
            ApplyAnchorAty.selectServerList.clear();
            ApplyAnchorAty.selectServerList.addAll(res);

            // 返回选中的区服
            String gameServerIds = MyServerUtil.getGameServerIdsWithId(res);
            Intent intent = new Intent();
            intent.putExtra("PARAMS", gameServerIds);
            setResult(IConstants.SelectArea, intent);
            closeAty();
        }
    }

    @Override
    public void onBackPressed() {
        // Closing without confirming sets no result and leaves the shared selection as it was.
        closeAty();
    }

    private void closeAty() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void topLeftClick(View v) {
        closeAty();
    }
}
