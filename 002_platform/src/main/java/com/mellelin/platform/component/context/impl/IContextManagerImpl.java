/*
 * Gives each thread its own IContextImpl, created lazily on first use and kept in a static
 * ThreadLocal, so every manager instance sees the same per-thread context.
 */
package com.mellelin.platform.component.context.impl;

import com.mellelin.platform.component.context.IContext;
import com.mellelin.platform.component.context.IContextManager;

/**
 * 上下文管理器实现
 *
 */
public class IContextManagerImpl implements IContextManager {

	private static final ThreadLocal container = new ThreadLocal();

	public IContext getContext() {
		IContext context = (IContext) container.get();
		if (context == null) {
			// Even a plain read through getContextValue creates the context here.
			container.set(new IContextImpl());
		}
		return (IContext) container.get();
	}

	/**
	 * 清空当前线程的上下文并将其移除
	 * 
	 * @return
	 */
	public boolean removeContext() {

		IContext context = (IContext) container.get();
		if (context == null) {
			return false;
		}

		// Clearing before removal empties the map even if some other code still holds a reference
		// to this context.
		context.clear();
		container.remove();
		return true;
	}

	public void putContextValue(Object index, Object obj) {
		final IContext context = getContext();
		context.put(index, obj);

	}

	public Object getContextValue(Object index) {
		final IContext context = getContext();
		return context.get(index);

	}

	public boolean removeContextValue(Object index) {
		final IContext context = getContext();
		if (context == null)
			return false;
		context.remove(index);
		return true;
	}

}
