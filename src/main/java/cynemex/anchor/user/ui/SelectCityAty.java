/*
 * Shows the stored city list in a ListView and, when selectCity is called, returns the chosen
 * CityInfo under "PARAMS" with result code IConstants.SelectCity. Opening and closing both turn
 * off the transition animation.
 */
package cynemex.anchor.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.IConstants;

import java.util.List;

import cynemex.anchor.common.bean.CityInfo;
import cynemex.anchor.common.bean.CityListInfo;
import cynemex.anchor.common.utils.MyCityUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.home.ui.CityAdapter;

public class SelectCityAty extends BaseAty {


    /**
     * Starts the screen for a result under request code 59, with no opening animation.
     */
    public static void actionStart(BaseAty aty) {

        Intent intent = new Intent(aty, SelectCityAty.class);
        aty.startActivityForResult(intent, 59);
        aty.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_selectcity);
        initUI();
    }

    private void initUI() {
        showTitle("选择城市");
        ListView listView = (ListView) findViewById(R.id.cityList);
        CityAdapter cityAdapter=new CityAdapter(this);
        listView.setAdapter(cityAdapter);
        List<CityListInfo> cityList=MyCityUtil.getList(this);
        cityAdapter.setData(cityList);
    }


    /**
     * Sends the picked city back to the caller and closes without animation.
     */
    public void selectCity(CityInfo item) {
        Intent data = new Intent();
        data.putExtra("PARAMS", item);
        setResult(IConstants.SelectCity, data);
        closeAty();
    }

    /**
     * Back and the top-left button close without setting a result, so the caller keeps its current
     * city.
     */
    @Override
    public void onBackPressed() {
        closeAty();
    }

    @Override
    public void topLeftClick(View v) {
        closeAty();
    }

    /**
     * finish comes first and the animation override second, so the closing transition is
     * suppressed.
     */
    private void closeAty() {
        finish();
        overridePendingTransition(0, 0);
    }
}
