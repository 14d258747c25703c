/*
 * Stores arbitrary key-value pairs for one context in a synchronized HashMap, so each single get,
 * put, remove or clear call is atomic; IContextManagerImpl creates one of these per thread.
 */
package com.mellelin.platform.component.context.impl;

import com.mellelin.platform.component.context.IContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * IContext的实现类
 * 　　用于存放key-value键值对
 */
public class IContextImpl implements IContext {
	private Map contextContainer = Collections.synchronizedMap(new HashMap());

	public Object get(Object index) {
		return contextContainer.get(index);
	}

	public void put(Object index, Object value) {
		contextContainer.put(index, value);
	}
	/**
	 * @return true-删除成功   false-不存在该key
	 */
	public boolean remove(Object index) {
		// An absent key returns false, while a key mapped to null still counts as present and
		// returns true.
		if(contextContainer.containsKey(index)){
			contextContainer.remove(index);
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 清空上下文中的所有值
	 */
	public void clear(){
		contextContainer.clear();
	}
	@Override
	public String toString() {
		return "IContextImpl [toString()=" + contextContainer + "]";
	}

}
