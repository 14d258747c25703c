/*
 * Hands out the XmlManager used to convert beans to and from XML.
 */
package com.mellelin.platform.component.xml;

public interface XmlFactory {
	public XmlManager getXmlManager();
}
