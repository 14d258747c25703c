/*
 * Builds the type-to-items map from one or more XML resources, each holding enum elements with a
 * type attribute and entry children. load parses the resources in array order and merges their
 * maps with putAll. A type defined in a later resource therefore replaces the earlier resource's
 * whole list instead of adding to it. Resources must be set through the constructor or the setter
 * before load is called.
 */
package com.mellelin.platform.enumerable.loader;

import com.mellelin.platform.enumerable.EnumItem;
import com.mellelin.platform.enumerable.PlainEnumItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.core.io.Resource;
import org.xml.sax.SAXException;

/***
 * xml解析该xml文档来完成enumlist的填充
 *
 * 	使用方法
 * 	  在配置中如下配置文件名：
 *		<property name="resources">
 *			<list>
 * 				<value>classpath:xml/test.xml</value>
 *			</list>
 *		</property>
 */
public class XmlEnumLoader implements EnumLoader {
	//多个xml枚举文件同时加载
	private Resource[] resources;

	public void setResources(Resource... resources) {
		this.resources = resources;
	}

	public XmlEnumLoader() { super();	}

	public XmlEnumLoader(Resource... resources) {
		this.resources = resources;
	}

	public Map<String, List<EnumItem>> load() {
		Map<String,List<EnumItem>> result = new HashMap<String,List<EnumItem>>();
		// For example, if two resources both define type X, only the entries from the second
		// resource remain.
		for(Resource resource:resources){
			result.putAll(parseXml(resource));
		}
		return result;
	}

	private Map<String,List<EnumItem>> parseXml(Resource resource) {
		//解析文件
		Map<String,List<EnumItem>> result = new HashMap<String,List<EnumItem>>();
		SAXReader reader = new SAXReader();
		//禁止加载外部实体
		try {
			// If the parser rejects a feature, the exception is printed, the remaining setFeature
			// calls in this block are skipped, and reading still goes ahead.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		Document doc = null;
		try {
			InputStream in = resource.getInputStream();
			try {
				doc = reader.read(in);
			} finally {
				in.close();
			}
		} catch (DocumentException e) {
			throw new IllegalStateException("Failed to read enums from " + resource, e);
		} catch (IOException e) {
			throw new IllegalStateException("Failed to read enums from " + resource, e);
		}
		Element root = doc.getRootElement();
		@SuppressWarnings("unchecked")
		List<Element> cblist = root.elements("enum");
		for (int i = 0; i < cblist.size(); i++) {
			Element cbinfo = cblist.get(i);
			String type = cbinfo.attributeValue("type");

			List<EnumItem> items = new ArrayList<EnumItem>();
			@SuppressWarnings("unchecked")
			List<Element> entrys = (cbinfo.elements("entry"));
			for (int j = 0; j < entrys.size(); j++) {
				//EnumItem对象设置
				Element eninfo = entrys.get(j);
				// attributeValue returns null for an absent attribute, so a missing code, name or
				// other attribute becomes a null field.
				String code = eninfo.attributeValue("code");
				String name = eninfo.attributeValue("name");
				String nameI18N = eninfo.attributeValue("nameI18N");
				String nameDe = eninfo.attributeValue("nameDe");
				int index = 0;
				// A missing index attribute leaves 0; a non-numeric value makes Integer.valueOf
				// throw NumberFormatException.
				if(null!=(eninfo.attributeValue("index"))){
					index = Integer.valueOf(eninfo.attributeValue("index"));
				}
				String nextType = eninfo.attributeValue("nextType");	//下一级type属性

				// Entries keep their document order; unlike the database loader, this loader does
				// not sort them by index.
				EnumItem item = new PlainEnumItem(type,code,name,nameI18N,nameDe,index,nextType );
				items.add(item);
			}
			// A type repeated within one file also overwrites, so only the last enum element with
			// that type keeps its entries.
			result.put(type, items);
		}

		return result;
	}

}
