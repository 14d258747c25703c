/*
 * Combines several enum sources into one map from type to items. getLoaders builds an XML loader,
 * a Java class loader and any extra loaders from whatever was configured, and load merges their
 * maps in that order.
 */
package com.mellelin.platform.enumerable.loader;

import com.mellelin.platform.enumerable.EnumItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.Resource;

public class DefaultEnumLoader implements EnumLoader {
    private Resource[] xmlClassPath;
    private String[] packageToScan;
    private EnumLoader[] enumLoaders;

    public void setXmlClassPath(Resource... xmlClassPath) {
        this.xmlClassPath = xmlClassPath;
    }

    public void setPackageToScan(String... packageToScan) {
        this.packageToScan = packageToScan;
    }

    public void setEnumLoaders(EnumLoader... enumLoaders) {
        this.enumLoaders = enumLoaders;
    }

    @Override
    public Map<String, List<EnumItem>> load() {
        List<EnumLoader> loaders = getLoaders();
        Map<String, List<EnumItem>> result = new HashMap<String, List<EnumItem>>();
        for(EnumLoader loader:loaders){
            Map<String, List<EnumItem>> temp = loader.load();
            for(String key:temp.keySet()){
                // For a type already seen, later items are appended to the list stored from the
                // first loader. For example, XML sex=[M,F] then Java sex=[U] gives [M,F,U]; that
                // list is the loader's own object and grows in place.
                if(result.containsKey(key)){
                    result.get(key).addAll(temp.get(key));
                }
                else{
                    result.put(key,temp.get(key));
                }
            }
        }
        return result;
    }

    /**
     * New XML and Java loaders are built on every call, so each load rescans its sources.
     */
    private List<EnumLoader> getLoaders(){
        List<EnumLoader> loaders = new ArrayList<EnumLoader>();
        if(xmlClassPath != null){
            loaders.add(new XmlEnumLoader(xmlClassPath));
        }

        if(packageToScan != null){
            loaders.add(new JavaEnumLoader(packageToScan));
        }

        if(enumLoaders != null){
            loaders.addAll(Arrays.asList(enumLoaders));
        }

        return loaders;
    }
}
