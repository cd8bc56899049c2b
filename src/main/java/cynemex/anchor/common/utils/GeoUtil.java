/*
 * Singleton that turns coordinates into a city name and a nearby place name with the Baidu map
 * SDK's reverse geocoder, and keeps the last result. setCurrentCity answers at once from the
 * stored city. Otherwise it stores a one-shot listener, asks LocationUtils for the position and
 * reverse-geocodes it. GeoListener then fills city and address and fires that listener, which
 * posts the result to the caller's Handler. Only one pending listener is kept, so a second
 * setCurrentCity before the first result replaces the first caller's callback.
 */
package cynemex.anchor.common.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cynemex.base.IConstants;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * @类描述：地理位置处理，当前城市
 */
public class GeoUtil {

	private static GeoUtil instance;
	
	public static GeoUtil getInstance(){
		if (instance==null) {
			synchronized (GeoUtil.class) {
				if (instance==null) {
					instance=new GeoUtil();
				}
			}
		}
		return instance;
	}
	
	private GeoUtil(){}
	
	private GeoCoder mGeo;
	/**
	 * Set by setCurrentCity and cleared after one call, so each reverse-geocode result reaches at
	 * most one waiting caller.
	 */
	private OnMyAddressListener listener;// 地理位置反编译结果的回调
	
	private String city;
	public String getCity(){
		// Never returns null; an unset city gives an empty string.
		return TextUtils.isEmpty(city)?"":city;
	}
	
	// 初始化地理编码模块
	private void init(){
		mGeo=GeoCoder.newInstance();
		mGeo.setOnGetGeoCodeResultListener(new GeoListener());
	}
	
	/**
	 * 反地理编码
	 * @param point 目标的经纬度信息
	 */
	public void reverseGeo(LatLng point){
		// The first reverseGeo call creates the coder and registers GeoListener on it.
		if (mGeo==null) {
			init();
		}
		// The request is asynchronous; its result arrives in
		// GeoListener.onGetReverseGeoCodeResult.
		mGeo.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}
	
	/** 设置地址信息 */
	public void setAddressNew(TextView tv){
		// Leaves the view unchanged until a reverse-geocode result has set address.
		if (address!=null) {
			tv.setText(address);
		}
	}
	
	private String address;// 地址
	/** 获取地址信息 */
	public String getAddress(){
		return TextUtils.isEmpty(address)?"":address;
	}

	private LatLng latLng;// 当前经纬度
	/** 获取经纬度信息 */
	public LatLng getLatLng(){
		return latLng;
	}
	
	/**
	 * 获取当前城市
	 * @param handler 获取地址后进行回调
	 */
	public void setCurrentCity(final Handler handler){
		// A stored city skips the location lookup entirely.
		if (!TextUtils.isEmpty(city)) {
			returnAddr(handler, city);
		}else{
			listener=new OnMyAddressListener() {
				@Override
				public void OnReversed(String address,String city) {
					returnAddr(handler, city);
				}
			};
			LocationUtils.getInstance().getMyLocation(new LocationUtils.OnMyLocationListener() {
				@Override
				public void OnLocated(LatLng latLng) {
					reverseGeo(latLng);
				}
			});
		}
	}
	
	private void returnAddr(Handler handler,String city){
		// Builds a message with what set to IConstants.Geo. On success arg1 is 0 and the city is
		// in obj; when the city is empty, arg1 is IConstants.Error and obj is left unset.
		Message msg=new Message();
		msg.what=IConstants.Geo;
		if (!TextUtils.isEmpty(city)) {
			msg.arg1=0;
			msg.obj=city;
		}else{
			msg.arg1=IConstants.Error;
		}
		// The caller's Handler decides which thread receives the result.
		handler.sendMessage(msg);
	}
	
	public interface OnMyAddressListener{
		public void OnReversed(String address,String city);
	}
	
	class GeoListener implements OnGetGeoCoderResultListener{
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}
		
		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {	
			ReverseGeoCodeResult.AddressComponent addressInfo = result.getAddressDetail();	
			// Without address details, city keeps its old value; the pending listener is called
			// either way.
			if (addressInfo==null) {
				address="";
			}else{
				city=addressInfo.city;
				List<PoiInfo> list=result.getPoiList();
				if (list!=null&&list.size()>0) {
					// The first nearby place's name serves as the address; with no places the
					// address becomes empty.
					address=list.get(0).name;
				}else{
					address="";
				}
			}	
			if (listener!=null) {
				listener.OnReversed(address,city);
				// Cleared after use, so a later reverseGeo call made without setCurrentCity
				// notifies nobody.
				listener=null;
			}
		}
		
	}
	
	
	/**
	 * Logs the whole result: the formatted address, the address parts joined by "|", the business
	 * circle, the location, and each nearby place's fields as a map.
	 */
	protected void printDetail(ReverseGeoCodeResult result){
		LogUtil.d("反编译结果：(地址) "+result.getAddress());
		
		ReverseGeoCodeResult.AddressComponent addressInfo = result.getAddressDetail();	
		
		String province=addressInfo.province;
		String city=addressInfo.city;
		String district=addressInfo.district;
		String street=addressInfo.street;
		String streetNumber=addressInfo.streetNumber;
		
		LogUtil.d("反编译结果：(详情) "
				+province+"|"
				+city+"|"
				+district+"|"
				+street+"|"
				+streetNumber);
		
		LogUtil.d("反编译结果：(商圈) "+result.getBusinessCircle());
		LogUtil.d("反编译结果：(坐标) "+result.getLocation().toString());
		
		LogUtil.d("反编译结果：(集合) ----------------");
		List<PoiInfo> list=result.getPoiList();
		for (int i = 0; i < list.size(); i++) {
			PoiInfo info=list.get(i);
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("address",info.address);
			map.put("city",info.city);
			map.put("hasCaterDetails",info.hasCaterDetails+"");
			map.put("location",info.location.toString()+"");
			map.put("name",info.name);
			map.put("phoneNum",info.phoneNum);
			map.put("postCode",info.postCode);
			map.put("type",info.type+"");
			map.put("uid",info.uid);
			LogUtil.d("[info]"+map.toString());
		}
	}
	
	
}
