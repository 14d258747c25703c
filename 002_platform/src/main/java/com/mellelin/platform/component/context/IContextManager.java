package com.mellelin.platform.component.context;

/**
 * 上下文管理器接口
 * 
 * 提供当前线程上下文的基本操作，由于使用了ThreadLocal
 * 因此所有的操作只对当前线程上下文有效
 *
 */
public interface IContextManager {

	/**
	 * Returns the calling thread's context, so values put on one thread are never seen from
	 * another.
	 */
	public IContext getContext();

	/**
	 * 清空并移除当前线程的上下文
	 * 
	 * @return
	 */
	public boolean removeContext();

	/**
	 * 将值放进当前上下文中
	 * 
	 * @param index
	 * @param value
	 */
	public void putContextValue(Object index, Object value);

	/**
	 * 从当前上下文中取出值
	 * 
	 * @param index
	 * @return
	 */
	public Object getContextValue(Object index);

	/**
	 * 从当前上下文中移除值
	 * 
	 * @param index
	 * @return
	 */
	public boolean removeContextValue(Object index);
}
