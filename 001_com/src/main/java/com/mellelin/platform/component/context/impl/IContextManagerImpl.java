/*
 * Gives each thread its own IContextImpl through a static ThreadLocal and creates it lazily on
 * first access. Every value method goes through getContext, so it creates the context if none
 * exists yet. removeContext empties and detaches the context, so the thread's next call starts
 * with a new, empty one.
 */
package com.mellelin.platform.component.context.impl;

import com.mellelin.platform.component.context.IContext;
import com.mellelin.platform.component.context.IContextManager;

public class IContextManagerImpl implements IContextManager {
	private static final ThreadLocal<IContext> container = new ThreadLocal<IContext>();

	public IContext getContext() {
		IContext context = container.get();
		if (null == context) {
			container.set(new IContextImpl());
		}
		return container.get();
	}

	/**
	 * 清空当前线程的上下文并将其从ThreadLocal中移除
	 * 
	 * @return true-删除成功   false-当前线程无上下文
	 */
	public boolean removeContext() {
		IContext context = container.get();
		if (context == null) {
			return false;
		}
		// Clearing before detaching also empties the map for any caller still holding this context
		// from an earlier getContext.
		context.clear();
		container.remove();
		return true;
	}

	/**
	 * @param index
	 * @param obj
	 */
	public void putContextValue(Object index, Object obj) {
		IContext context = getContext();
		context.put(index,obj);

	}

	public Object getContextValue(Object index) {
		IContext context = getContext();
		return context.get(index);
	}

	/**
	 * @param index
	 * @return true-执行完成	false-上下文不存在
	 */
	public boolean removeContextValue(Object index) {
		IContext context = getContext();
		if (context == null) {
			return false;
		}
		context.remove(index);
		return true;
	}


}
