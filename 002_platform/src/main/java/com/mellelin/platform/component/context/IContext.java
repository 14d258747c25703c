package com.mellelin.platform.component.context;

/**
 * 上下文接口
 * 
 * 提供了上下文的基本操作
 *
 */

public interface IContext {

	/**
	 * 获取一个对象
	 * 
	 * @param index
	 * @return
	 */
	public Object get(Object index);

	/**
	 * 放入一个对象
	 * 
	 * @param index
	 * @param obj
	 */
	public void put(Object index, Object obj);

	/**
	 * 移除某一个值
	 * 
	 * @param index
	 * @return
	 */
	public boolean remove(Object index);

	/**
	 * 清空当前上下文
	 */
	public void clear();

}
