/*
 * Process-wide registry that passes the outcome of withdrawal and anchor applications to every
 * registered listener. Listeners added with setListener stay until removerListener is called. Each
 * notify method calls them in the order they were added.
 */
package cynemex.anchor.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：监听申请结果的回调
 */
public class ApplyUtils {
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static ApplyUtils instance;
	public  static ApplyUtils getInstance(){
		if (instance==null) {
			synchronized (ApplyUtils.class) {
				if (instance==null) {
					instance=new ApplyUtils();
				}
			}
		}
		return instance;
	}
	
	private List<OnApplyResultListener> list=new ArrayList<OnApplyResultListener>();
	private ApplyUtils(){}
	
	public void setListener(OnApplyResultListener lis){
		// There is no duplicate check, so adding the same listener twice makes it notified twice
		// per result.
		list.add(lis);
	}
	
	public void removerListener(OnApplyResultListener lis){
		list.remove(lis);
	}
	
	public void onMoneyApply(boolean success){
		for (int i = 0; i < list.size(); i++) {
			list.get(i).onMoneyApply(success);
		}
	}
	
	public void onAnchorApply(boolean success){
		for (int i = 0; i < list.size(); i++) {
			list.get(i).onAnchorApply(success);
		}
	}
	
	public interface OnApplyResultListener{
		public void onMoneyApply(boolean success);// 提现申请
		public void onAnchorApply(boolean success);// 主播申请
	}

}
