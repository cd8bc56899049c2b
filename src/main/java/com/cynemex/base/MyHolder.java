/*
 * Subclasses declare View fields marked MyInject with a resource id, and autoFindView fills them
 * by reflection from a root view; fields also marked MyClick go into a list that setClick gives
 * one listener. The view constructors serve adapter items, also storing the root as layItem first
 * in that list. The activity constructor scans the activity root and passes the activity to
 * setClick.
 */
package com.cynemex.base;

import android.view.View;

import com.cynemex.base.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.contact.R;

/** 适配器中的Holder 使用反射来简化操作*/
public abstract class MyHolder {

	public View layItem;
	/**
	 * Read by autoFindView, which is why the two-argument constructor assigns it before the
	 * lookup.
	 */
	private boolean setIdAsLayItem = true;//holder 是否设置layItem的id
	private List<View> viewList = new ArrayList<View>();
	
	public MyHolder(View view) {
		if (view != null) {
			autoFindView(view, true);
		}
	}
	public MyHolder(View view,boolean setIdAsLayItem) {
		this.setIdAsLayItem =setIdAsLayItem;
		if (view != null) {
			autoFindView(view, true);
		}
	}
	public MyHolder(BaseAty aty){
		autoFindView(aty.getRootView(), false);
		setClick(aty);
	}
	
	public List<View> getClickViewList(){
		return viewList;
	}
	public void setClick(View.OnClickListener listener) {
		if(listener != null){
			for(int i=0;i<viewList.size();i++){
				viewList.get(i).setOnClickListener(listener);
			}
		}
	}
	
	/** 反射获取 成员变量view，资源id由MyInject注解指定*/
	public void autoFindView(View view, boolean isAdapter) {
		// Cleared so that a second call, as when rebinding, drops the old views.
		viewList.clear();
		if(isAdapter){//适配器中使用的才需要
			layItem = view;
			if(setIdAsLayItem){//需要设置contentview的id时
				layItem.setId(R.id.layItem);//注意不要有资源重复了
			}
			viewList.add(layItem);//加在最前面
		}
		
		Field currentField = null;
		try {
			Class<?> clazz = getClass();
			// Only fields declared on the runtime class are scanned; fields inherited from a
			// superclass are not.
			Field[] fields = clazz.getDeclaredFields();
			int id;
			for (Field field : fields) {
				currentField = field;
				if(field.isAnnotationPresent(MyInject.class)){
					MyInject anno = field.getAnnotation(MyInject.class);
					id = anno.value();
					if (id > 0) {
						field.setAccessible(true);
						View item = view.findViewById(id);
						// A missing id stores null; a field whose type does not fit the found view
						// throws IllegalArgumentException, which ends the whole loop and leaves
						// later fields unset.
						field.set(this, item);
						//加入需要Click的view集合
						if(field.isAnnotationPresent(MyClick.class)){//特殊对待Click，以便click事件加在这上面
							if (item != null) {
								viewList.add(item);
							}
						}
					}
				}
			}
		} catch (IllegalAccessException e){
			if (currentField != null) {
				LogUtil.e("MyHolder ----- " + currentField.getName()+ "安全权限异常！");
			}else{
				LogUtil.e("MyHolder ----- " +"安全权限异常！");
			} 
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) {
			if (currentField != null) {
				LogUtil.e("MyHolder ----- " + currentField.getName()+ "参数类型异常！");
			}else{
				LogUtil.e("MyHolder ----- " +"参数类型异常！");
			} 
			e.printStackTrace();
		}
	}
	
	//初始化时 常用到view的显示和隐藏
	public void v(View v){
		v.setVisibility(View.VISIBLE);
	}
	public void g(View v){
		v.setVisibility(View.GONE);
	}
	public void iv(View v){
		v.setVisibility(View.INVISIBLE);
	}
}
