/*
 * Stores one context's key-value pairs in a synchronized HashMap, so each single call is locked
 * and null keys and values are accepted; remove reports whether the key was present.
 */
package com.mellelin.platform.component.context.impl;

import com.mellelin.platform.component.context.IContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 上下文实现
 *
 */
public class IContextImpl implements IContext {

	private Map contextContainer;

	public IContextImpl() {
		this.contextContainer = Collections.synchronizedMap(new HashMap());
	}

	public Object get(Object index) {
		return contextContainer.get(index);
	}

	public void put(Object index, Object value) {
		contextContainer.put(index, value);
	}

	public boolean remove(Object index) {
		// Tests containsKey instead of relying on the value remove returns, so a key mapped to
		// null still yields true.
		if (contextContainer.containsKey(index)) {
			contextContainer.remove(index);
			return true;
		} else {
			return false;
		}
	}

	public void clear() {
		contextContainer.clear();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("IContextImpl [toString()=");
		builder.append(this.contextContainer);
		builder.append("]");
		return builder.toString();
	}

}
