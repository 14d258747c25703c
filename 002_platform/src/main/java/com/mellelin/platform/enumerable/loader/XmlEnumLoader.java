/*
 * Reads enum items from XML resources with dom4j. Each enum element under the root yields one list
 * keyed by its type attribute, and each of its entry elements yields one PlainEnumItem built from
 * the code, name, nameI18N, index and nextType attributes. load parses every resource in turn into
 * one map, so a type repeated in a later resource or a later enum element replaces the earlier
 * list instead of adding to it.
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

/**
 * <p/>
 * Description: Xml enum load implementation
 */
public class XmlEnumLoader implements EnumLoader {
    private Resource[] resources;

    public void setResources(Resource... resources) {
        this.resources = resources;
    }

    public XmlEnumLoader(){
    }

    public XmlEnumLoader(Resource... resources) {
        this.resources = resources;
    }

    @Override
    public Map<String, List<EnumItem>> load() {
        Map<String,List<EnumItem>> result = new HashMap<String,List<EnumItem>>();
        // resources must be set, by constructor or setter, before load is called.
        for(final Resource resource: resources){
            result.putAll(parseXml(resource));
        }

        return result;
    }

    private Map<String, List<EnumItem>> parseXml(Resource resource){
        Map<String,List<EnumItem>> result = new HashMap<String,List<EnumItem>>();
        SAXReader reader=new SAXReader();
        Document doc = null;
        //导入XML
        try {
            // external entities are not resolved
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            InputStream in = resource.getInputStream();
            // The inner finally closes the stream even when parsing fails.
            try {
                doc = reader.read(in);
            } finally {
                in.close();
            }
        } catch (SAXException e) {
            throw new IllegalStateException("Failed to read enums from " + resource, e);
        } catch (DocumentException e) {
            throw new IllegalStateException("Failed to read enums from " + resource, e);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read enums from " + resource, e);
        }
        //获得根节点
        Element root=doc.getRootElement();
        List<?> cblist = root.elements("enum");
        for(int i=0;i<cblist.size();++i){
            Element cbinfo = (Element)cblist.get(i);
            String type = cbinfo.attributeValue("type");
            List<EnumItem> items = new ArrayList<EnumItem>();
            List<?> entrys = cbinfo.elements("entry");
            for(int j=0;j<entrys.size();++j){
                Element eninfo = (Element)entrys.get(j);
                String code = eninfo.attributeValue("code");
                String name = eninfo.attributeValue("name");
                String nameI18N = eninfo.attributeValue("nameI18N");
                // An absent index attribute gives 0; a non-numeric one throws
                // NumberFormatException.
                int index = 0;
                if(eninfo.attributeValue("index")!=null)
                	index = Integer.valueOf(eninfo.attributeValue("index"));
                String nextType = eninfo.attributeValue("nextType");
                // Example: entry code=M name=Male index=2 inside enum type=sex gives
                // PlainEnumItem(sex, M, Male, null, 2, null); absent attributes stay null.
                EnumItem item = new PlainEnumItem(type, code, name, nameI18N, index, nextType);
                items.add(item);
            }
            // Entries keep document order; index is stored but not used for sorting.
            result.put(type, items);
        }
        return result;
    }
}
