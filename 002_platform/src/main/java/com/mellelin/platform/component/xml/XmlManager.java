/*
 * Converts between beans and XML: unpack reads an instance of a class from a reader or stream, and
 * pack writes a bean to a writer or stream.
 */
package com.mellelin.platform.component.xml;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public interface XmlManager {
	public <T> T unpack(Class<T> clazz,Reader reader)throws Exception;
	public <T> T unpack(Class<T> clazz,InputStream in)throws Exception;
	public void pack(Object bean,Writer writer) throws Exception;
	public void pack(Object bean,OutputStream os) throws Exception;
}
