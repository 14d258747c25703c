/*
 * A singleton created eagerly, whose single XmlManagerImpl is built in the private constructor, so
 * every caller shares that manager and its encoding and format settings.
 */
package com.mellelin.platform.component.xml.impl;

import com.mellelin.platform.component.xml.XmlFactory;
import com.mellelin.platform.component.xml.XmlManager;

public class XmlFactoryImpl implements XmlFactory {
	private XmlManager manager;
	
	private XmlFactoryImpl(){
		manager = new XmlManagerImpl();
	}
	private static XmlFactoryImpl instance = new XmlFactoryImpl();
	public static XmlFactoryImpl getInstance(){
		return instance;
	}

	@Override
	public XmlManager getXmlManager() {
		return manager;
	}

}
