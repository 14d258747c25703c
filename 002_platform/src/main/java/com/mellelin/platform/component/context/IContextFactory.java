/*
 * Hands out one shared IContextManager through an eagerly built singleton. The manager keeps a
 * separate context for each thread, so callers on different threads share the factory but not
 * their stored values.
 */
package com.mellelin.platform.component.context;

import com.mellelin.platform.component.context.impl.IContextManagerImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 获取上下文管理器
 *
 */
public class IContextFactory {

	private static final String version = "1.0";

	private static Log log = LogFactory.getLog(IContextFactory.class);

	private IContextManager contextMgr = new IContextManagerImpl();

	private static IContextFactory instance = new IContextFactory();

	private IContextFactory() {
		// Runs once, while the class is being initialized.
		log.info("Component [IContext] version is " + version);
	}

	/**
	 * 获取工厂对象
	 * 
	 * @return
	 */
	public static IContextFactory getInstance() {
		return instance;
	}

	/**
	 * 获取上下文管理器，每个线程拥有各自的上下文
	 * 
	 * @return
	 */
	public IContextManager getContextManager() {
		return contextMgr;
	}

}
