/*
 * Relays payment results to one Handler as message codes: 4 for success, 8 for failure.
 */
package cynemex.anchor.order.utils;

import android.os.Handler;
import android.os.Message;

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
		sendMsg(4);
	}
	
	public void payFail(){
		sendMsg(8);
	}
	
	/**
	 * With no handler set, the result is dropped. A new setListener call replaces the old handler.
	 */
	private void sendMsg(int what){
		if(handler != null){
			Message msg = handler.obtainMessage(what);
			handler.sendMessage(msg);
		}
	}

}
