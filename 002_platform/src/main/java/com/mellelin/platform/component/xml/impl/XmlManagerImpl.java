/*
 * Binds beans to and from XML with JAXB, building a new JAXBContext for the target class on every
 * call. The stream variants wrap the stream in a reader or writer using the encoding field, so
 * setEncoding governs both reading and writing bytes, while formatXml controls whether output is
 * indented. Reading goes through a StAX reader with external entities turned off.
 */
package com.mellelin.platform.component.xml.impl;

import com.mellelin.platform.component.xml.XmlManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

public class XmlManagerImpl implements XmlManager {
	private String encoding = "UTF-8";
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	private boolean formatXml = true;
	public void setFormatXml(boolean formatXml) {
		this.formatXml = formatXml;
	}

	/**
	 * The cast is unchecked, so if the root element maps to another class, the ClassCastException
	 * only appears where the caller uses the result.
	 */
	public <T> T unpack(Class<T> clazz, Reader reader) throws Exception {
		//创建JAXBContext上下文
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
			//从JAXBContext创建解析器
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			// external entities are not resolved
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			//将XML解析为Java对象
			T bean = (T)unmarshaller.unmarshal(inputFactory.createXMLStreamReader(reader));
			return bean;
		} catch (JAXBException e) {
			throw e;
		}
	}

	/**
	 * Bytes are decoded with the encoding field, UTF-8 by default, not with any encoding the XML
	 * declaration names; an unknown name throws UnsupportedEncodingException before parsing
	 * starts.
	 */
	public <T> T unpack(Class<T> clazz, InputStream in) throws Exception {
		try {
			InputStreamReader reader = new InputStreamReader(in,encoding);
			return unpack(clazz, reader);
		} catch (UnsupportedEncodingException e) {
			throw e;
		}
	}

	public void pack(Object bean, Writer writer) throws Exception {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(bean.getClass());
			//创建Marshaller编码器
			Marshaller marshaller = jaxbContext.createMarshaller();
			//设置输出时格式化xml
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, formatXml);
			
			marshaller.marshal(bean, writer);
			
		} catch (JAXBException e) {
			throw e;
		}
	}

	public void pack(Object bean, OutputStream os) throws Exception {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(bean.getClass());
			//创建Marshaller编码器
			Marshaller marshaller = jaxbContext.createMarshaller();
			//设置输出时格式化xml
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, formatXml);
			//设置编码，XML声明与写出的字节一致
			marshaller.setProperty(Marshaller.JAXB_ENCODING, encoding);
			OutputStreamWriter writer = new OutputStreamWriter(os,encoding);
			
			marshaller.marshal(bean, writer);
			
		} catch (JAXBException e) {
			throw e;
		}
	}
}
