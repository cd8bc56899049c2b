/*
 * Lets the user pick one game server from a grid and returns it to the calling activity. Callers
 * open it for a result with either an anchor's server list or a grouped list, which is flattened
 * into one list. The current choice is kept in the static AreaId so that SelectAreaHolder can mark
 * it. Picking a cell sets the result with the chosen server under "PARAMS"; tapping the background
 * or pressing Back closes without setting a result, and both opening and closing skip transition
 * animations.
 */
package cynemex.anchor.yueta.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.IConstants;
import com.cynemex.base.MyListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.common.bean.GameServerListBean;
import cynemex.anchor.common.bean.GameServerListInfo;
import cynemex.anchor.contact.R;
import cynemex.anchor.home.bean.AnchorInfo;

public class SelectAreaAty extends BaseAty {

    /**
     * Id of the currently chosen server, shared statically with SelectAreaHolder; each actionStart
     * sets it, storing null or empty input as an empty string.
     */
    public static String AreaId = "";

    private List<GameServerInfo> list;
    private SelectAreaAdapter mAdapter;

    public static void actionStart(BaseAty aty, String area, AnchorInfo info) {
        Intent intent = new Intent(aty, SelectAreaAty.class);
        AreaId = TextUtils.isEmpty(area) ? "" : area;
        intent.putExtra("PARAMS", info);
        // Started for a result with request code IConstants.SelectArea, which the caller matches
        // in its result handling.
        aty.startActivityForResult(intent, IConstants.SelectArea);
        aty.overridePendingTransition(0, 0);
    }

    public static void actionStart(BaseAty aty, String area, GameServerListBean listInfo) {
        Intent intent = new Intent(aty, SelectAreaAty.class);
        AreaId = TextUtils.isEmpty(area) ? "" : area;
        intent.putExtra("CONFIG", listInfo);
        aty.startActivityForResult(intent, IConstants.SelectArea);
        aty.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_selectarea);
        getExtra();
        initUI();
        initData();
    }

    private void getExtra() {
        try {
            Serializable obj = this.getIntent().getSerializableExtra("PARAMS");
            if (obj != null) {
                AnchorInfo info = (AnchorInfo) obj;
                list = info.getGameServerList();
            } else {
                // Each group's servers are appended in group order, e.g. groups of 3 and 2 servers
                // give one list of 5.
                GameServerListBean bean = (GameServerListBean) this.getIntent().getSerializableExtra("CONFIG");
                List<GameServerListInfo> data = bean.getData();
                list = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    list.addAll(data.get(i).getList());
                }
            }
        } catch (Exception e) {
            toast("主播信息异常！");
            finish();
        }
    }

    private void initData() {
        // getExtra has already told the user and finished.
        if (isFinishing()) {
            return;
        }
        // list is null here only when the server list read from the extras was itself null.
        if (list == null) {
            toast("未获取到主播的游戏区服！");
            finish();
        } else {
            mAdapter.setData(list);
        }
    }

    private void initUI() {
        findViewById(R.id.layBG).setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        mAdapter = new SelectAreaAdapter(this);
        gridView.setAdapter(mAdapter);
        mAdapter.setOnMyListener(new MyListener<GameServerInfo>() {
            @Override
            public void onSelectItem(GameServerInfo info) {
                returnArea(info);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layBG:
                closeAty();
                break;
        }
    }

    private void returnArea(GameServerInfo area) {
        Intent data = new Intent();
        data.putExtra("PARAMS", area);
        // The caller reads the chosen server from the "PARAMS" extra of this result.
        setResult(IConstants.Select, data);
        closeAty();
    }

    @Override
    public void onBackPressed() {
        closeAty();
    }

    private void closeAty() {
        // Finishing is paired with overridePendingTransition(0, 0), so closing, like opening,
        // shows no animation.
        finish();
        overridePendingTransition(0, 0);
    }
}
