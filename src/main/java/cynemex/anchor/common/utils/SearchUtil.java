/*
 * Wraps the Baidu map SDK's suggestion search and in-city POI search behind one shared instance.
 * onCreate must run first: it builds both searchers and attaches the two listeners.
 * search(keyWord, listener) stores the city, keyword and listener, then asks for suggestions. The
 * suggestion callback starts one POI city search per usable suggestion, or falls back to the
 * stored city and keyword, and each POI result is passed to the stored listener with an emptiness
 * flag. Because only one listener is kept, a new search redirects results still pending from an
 * earlier one to the new listener.
 */
package cynemex.anchor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cynemex.base.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * <p/>
 * 百度搜素工具类
 */
public class SearchUtil {

    /**
     * Created lazily by getInstance and then shared by all callers.
     */
    private static SearchUtil instance;

    /**
     * 检索请求索引
     */
    private int load_Index;
    private static Context mContext;
    /**
     * poi检索
     */
    private PoiSearch mPoiSearch;
    /**
     * 联想检索
     */
    private SuggestionSearch mSuggestionSearch;

    /**
     * Receives every POI result; it is replaced on each call to search and read only when a POI
     * callback arrives.
     */
    private OnSearchListener listener;
    /**
     * City and keyword from the latest search call, kept for the fallback search() when
     * suggestions yield nothing usable.
     */
    private String city;
    private String keyWord;

    private SearchUtil() {

    }

    public static SearchUtil getInstance() {
        if (instance == null) {
            synchronized (SearchUtil.class) {
                if (instance == null) {
                    instance = new SearchUtil();
                }
            }
        }
        return instance;

    }

    /**
     * Must be called before search, or searchSuggest runs on a null mSuggestionSearch.
     */
    public void onCreate(Context context) {
        this.mContext = context;
        //poi检索
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        //联想检索
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(sugLis);

    }

    /**
     * The null checks allow a call before onCreate; the fields are not reset afterwards, so
     * onCreate must run again before the next search.
     */
    public void onDestory() {
        if (mPoiSearch != null)
            mPoiSearch.destroy();
        if (mSuggestionSearch != null)
            mSuggestionSearch.destroy();
    }

    public void search(String keyWord, OnSearchListener listener) {
        this.listener = listener;
        //获取当前定位的城市
        String city = GeoUtil.getInstance().getCity();
        //如果没有定位到，就把当前城市设为”厦门“
        if (TextUtils.isEmpty(city)) {
            LogUtil.w("SearchUtil --- 没有获取到当前所在的城市");
            city = "厦门";
        }
        this.city = city;
        this.keyWord = keyWord;
        LogUtil.d("city = " + city + " | keyWord = " + keyWord);
        // Only the suggestion request is made here; the POI search starts later from sugLis.
        searchSuggest(city, keyWord);
    }

    /**
     * 联想检索的
     *
     * @param city
     * @param key
     */
    private void searchSuggest(String city, String key) {
        // Asynchronous; the answer comes back through sugLis.
        mSuggestionSearch
                .requestSuggestion((new SuggestionSearchOption()).keyword(key)
                        .city(city));

    }

    /**
     * 实际搜索
     */
    private void search(String city, String key) {
        // Asynchronous; the answer comes back through poiListener. Nothing in this class changes
        // load_Index, so it stays at its default of 0.
        mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(key)
                .pageNum(load_Index));

    }

    /**
     * 联想检索监听者
     */
    private OnGetSuggestionResultListener sugLis = new OnGetSuggestionResultListener() {
        // 获取在线建议检索结果
        public void onGetSuggestionResult(SuggestionResult res) {
            // With no suggestion list at all, fall back to a POI search on the stored city and
            // keyword.
            if (null == res || res.getAllSuggestions() == null) {
                LogUtil.d("无建议结果");
                search();
                return;
            }
            boolean ifHasResult = false;
            // Each usable suggestion starts its own POI search, so three usable suggestions
            // produce three OnSearched calls, in whatever order their answers arrive.
            for (SuggestionResult.SuggestionInfo suggestionInfo : res.getAllSuggestions()) {
                // Entries missing a city or a key are skipped and do not count as a result.
                if (TextUtils.isEmpty(suggestionInfo.city) || TextUtils.isEmpty(suggestionInfo.key))
                    continue;
                ifHasResult = true;
                LogUtil.d("info.city = " + suggestionInfo.city + " | info.key = " + suggestionInfo.key);
                // The suggestion's key wins, and the stored keyword is used only when it is null.
                // The suggestion's city is still used either way.
                String key = suggestionInfo.key != null ? suggestionInfo.key : keyWord;
                LogUtil.d("info.city = " + suggestionInfo.city + " | key = " + key);
                search(suggestionInfo.city, key);
            }
            LogUtil.d("ifHasResult=" + ifHasResult);
            // Every entry was skipped, so the same fallback as the null case is used.
            if (!ifHasResult)
                search();
        }
    };

    private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            boolean ifEmpty = false;
            // Only a null result or RESULT_NOT_FOUND marks the result empty; any other error code
            // is passed on with ifEmpty false.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                ifEmpty = true;
            }
            if (listener != null)
                listener.OnSearched(result, ifEmpty);
        }

        // Detail results are not requested here and are ignored.
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

        }
    };

    /**
     * Logs each POI's fields as one map line. It stops after a single log line if the result or
     * its POI list is null.
     */
    protected void printResult(PoiResult result) {
        if (result == null) {
            LogUtil.d("printResult --- result为空！");
            return;
        }
        List<PoiInfo> list = result.getAllPoi();
        if (list == null) {
            LogUtil.d("printResult --- list为空！");
            return;
        }
        LogUtil.d("size = " + list.size());
        LogUtil.d("搜索结果：(集合) ----------------");
        for (int i = 0; i < list.size(); i++) {
            PoiInfo info = list.get(i);
            HashMap<String, String> map = new HashMap<>();
            map.put("address", info.address);
            map.put("city", info.city);
            map.put("hasCaterDetails", "" + info.hasCaterDetails);
            // Location is added only when present, so the map can lack that key.
            if (info.location != null)
                map.put("location", "" + info.location.toString());
            map.put("name", info.name);
            map.put("phoneNum", info.phoneNum);
            map.put("postCode", info.postCode);
            map.put("type", "" + info.type);
            map.put("uid", info.uid);
            LogUtil.d("[info]" + map.toString());
        }
    }

    /**
     * If search was never called, city and keyWord are null, so the listener is told the result is
     * empty with a null result.
     */
    private void search() {
        if (city != null && keyWord != null)
            search(city, keyWord);
        else if (listener != null) {
            listener.OnSearched(null, true);
        }
    }

    /**
     * result can be null when ifEmpty is true.
     */
    public interface OnSearchListener {
        void OnSearched(PoiResult result, boolean ifEmpty);
    }
}
