package cynemex.anchor.order.utils;

import android.os.Handler;
import android.os.Message;

import com.cynemex.base.IConstants;

public class OrderPayUtils {
	
	
	private static OrderPayUtils instance;
	private Handler handler;
	private OrderPayUtils(){}
	
	public static OrderPayUtils getInstance(){
		if(instance == null){
			synchronized (OrderPayUtils.class) {
				if(instance == null){
					instance = new OrderPayUtils();
				}
			}
		}
		
		return instance;
	}
	
	public void setListener(Handler handler){
		this.handler = handler;
	}
	
	public void paySuccess(){
		sendMsg(IConstants.Action.Success);
	}
	
	public void payFail(){
		sendMsg(IConstants.Action.Fail);
	}
	
	private void sendMsg(int what){
		if(handler != null){
			Message msg = handler.obtainMessage(what);
			handler.sendMessage(msg);
		}
	}

}
