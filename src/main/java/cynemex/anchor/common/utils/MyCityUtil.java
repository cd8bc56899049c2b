/*
 * Stores the user's chosen city and the city list through MySPUtil. A selection is saved only when
 * both its id and name are non-empty. hasSelectCity treats any non-empty stored id as a choice
 * already made. getList prefers the JSON list saved by saveList and falls back to the bundled
 * citylist.json asset when nothing is stored.
 */
package cynemex.anchor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import cynemex.anchor.common.bean.CityInfo;
import cynemex.anchor.common.bean.CityListBean;
import cynemex.anchor.common.bean.CityListInfo;

/**
 * @类描述：获取城市信息，主要包括当前选择的
 */
public class MyCityUtil {
	/** 保存当前选择的城市 */
	public static void saveSelectCity(Context context,CityInfo info){
		// A null city or one with an empty id or name skips saving, leaving the earlier selection
		// in place.
		if (info==null) {
			return ;
		}
		if(TextUtils.isEmpty(info.getId())){
			return ;
		}
		if (TextUtils.isEmpty(info.getName())) {
			return ;
		}
		MySPUtil.saveSelectCity(context,info.getId(),info.getName());
	}
	
	/** 获取当前选择的城市 */
	public static CityInfo getSelectCity(Context context){
		String[] strs=MySPUtil.getSelectCity(context);
		// Relies on MySPUtil returning at least two entries, with the id first and the name
		// second.
		return new CityInfo(strs[0], strs[1]);
	}
	
	/** 获取当前选择的城市ID */
	public static String getSelectCityId(Context context){
		return MySPUtil.getSelectCityId(context);
	}
	
	/** 判断是否选择过城市 */
	public static boolean hasSelectCity(Context context){
		// Only the stored id is checked; the name plays no part in this test.
		String cityId=getSelectCityId(context);
		if (TextUtils.isEmpty(cityId)) {
			return false;
		}
		return true;
	}
	
	/**
	 * 保存城市列表信息
	 * @param context
	 * @param bean json解析类
	 */
	public static void saveList(Context context,CityListBean bean){
		try {
			// Errors while serialising or storing are logged and swallowed, so callers cannot tell
			// that saving failed.
			String jsonStr=JSON.toJSONString(bean);
			LogUtil.e("CityListUtil --- jsonStr = "+jsonStr);
			MySPUtil.saveCityList(context, jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("CityListUtil --- saveData出现异常！");
		}
	}
	
	/**
	 * 获取本地缓存的城市列表的信息
	 */
	public static List<CityListInfo> getList(Context context){
		String jsonStr=MySPUtil.getCityList(context);
		// With nothing stored, the list is read from the asset; a list saved later takes priority
		// from then on.
		if (TextUtils.isEmpty(jsonStr)) {
			LogUtil.d("CityListUtil --- 从json文件中获取列表");
			jsonStr=initJsonData(context);
		}else{
			LogUtil.d("CityListUtil --- 从本地SP中获取列表");
		}
		List<CityListInfo> data=null;
		try {
			CityListBean bean=JSON.parseObject(jsonStr, CityListBean.class);
			data=bean.getData();
		} catch (Exception e) {
			LogUtil.e("CityListUtil --- getLocalList出现异常！");
		}
		// Returns null, not an empty list, when parsing fails, so callers must check for null.
		return data;
	}
	
	/**
	 * 从assets中读取城市列表的json数据，读取失败时返回空字符串
	 */
	private static String initJsonData(Context context) {
		try {
			StringBuffer sb = new StringBuffer();
			InputStream is = context.getAssets().open("citylist.json");
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			BufferedReader reader = new BufferedReader(isr);
			String str = null;
			while ((str = reader.readLine()) != null) {
				// Lines are rejoined with CRLF because readLine strips line terminators; the JSON
				// parser ignores this whitespace.
				sb.append(str + "\r\n");
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("CityListUtil --- initJsonData出现异常！");
		}
		// Reached only when opening or reading the asset throws.
		return "";
	}
}
