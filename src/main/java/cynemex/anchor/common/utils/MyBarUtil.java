/*
 * Stores a list of CyberBarInfo for each city as JSON through MySPUtil and reads it back. saveList
 * wraps the list in CyberBarListInfo before serialising, while both readers parse with
 * CyberBarListBean, so those two classes must map to matching JSON. getList always yields a list,
 * empty when nothing is stored or the data cannot be read. getListObj returns null in those same
 * cases.
 */
package cynemex.anchor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.bean.CyberBarListBean;
import cynemex.anchor.common.bean.CyberBarListInfo;

/**
 * @类描述：娱吧信息以json保存到本地
 */
public class MyBarUtil {
	/** 保存数据 */
	public static void saveList(Context context,String cityId,List<CyberBarInfo> data){
		// An empty city id is logged and nothing is written.
		if (TextUtils.isEmpty(cityId)) {
			LogUtil.e("MyBarUtil --- cityId为空！");
			return ;
		}
		try {
			CyberBarListInfo bean=new CyberBarListInfo(data);
			String jsonStr=JSON.toJSONString(bean);
			LogUtil.e("MyBarUtil --- jsonStr = "+jsonStr);
			MySPUtil.saveCyberBarList(context, cityId, jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("MyBarUtil --- saveData出现异常！");
		}
	}
	
	/** 获取娱吧列表 */
	public static List<CyberBarInfo> getList(Context context,String cityId){
		String jsonStr=MySPUtil.getCyberBarList(context, cityId);
		List<CyberBarInfo> data=null;
		if (TextUtils.isEmpty(jsonStr)) {
			return new ArrayList<CyberBarInfo>();
		}
		try {
			// A parse failure is logged, leaving data null, and the method then returns an empty
			// list.
			CyberBarListBean bean=JSON.parseObject(jsonStr, CyberBarListBean.class);
			data=bean.getData();
		} catch (Exception e) {
			LogUtil.e("MyBarUtil --- getList出现异常！");
		}
		if (data==null) {
			return  new ArrayList<CyberBarInfo>();
		}
		return data;
	}
	
	/** 获取json结构的列表，主要便于传值 */
	public static CyberBarListInfo getListObj(Context context,String cityId){
		CyberBarListInfo info=null;
		String jsonStr=MySPUtil.getCyberBarList(context, cityId);
		if (TextUtils.isEmpty(jsonStr)) {
			return info;
		}
		try {
			CyberBarListBean bean=JSON.parseObject(jsonStr, CyberBarListBean.class);
			// A missing data field still yields a non-null wrapper; only an empty string or a
			// parse exception gives null.
			info=new CyberBarListInfo(bean.getData());
		} catch (Exception e) {
			LogUtil.e("MyBarUtil --- getList出现异常！");
		}
		return info;
	}
	
	
}
