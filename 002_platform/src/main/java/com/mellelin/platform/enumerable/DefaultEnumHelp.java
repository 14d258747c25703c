package com.mellelin.platform.enumerable;

import com.mellelin.platform.enumerable.loader.EnumLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * Description: basic implement class for interface {@link com.mellelin.platform.enumerable.Enum}
 */
public class DefaultEnumHelp implements Enum,EnumRefreshable {
    /**
     * Must be set before load, or load throws NullPointerException.
     */
    private EnumLoader enumLoader;

    /**
     * Null until load runs; every lookup method throws NullPointerException before that. Volatile,
     * so a refresh hands the new map to every reader at once.
     */
    private volatile Map<String,List<EnumItem>> enumContainer;

    public void setEnumLoader(EnumLoader enumLoader) {
        this.enumLoader = enumLoader;
    }

    public void load(){
        enumContainer = enumLoader.load();
    }

    @Override
    public List<EnumItem> getByType(String type) {
        // Returns the live list, so callers that change it change the shared cache; unknown types
        // give null.
        return enumContainer.get(type);
    }

    @Override
    public EnumItem getByTypeCode(String type, String code) {
        if(enumContainer.containsKey(type)){
            for(EnumItem item:enumContainer.get(type)){
                // Code is the receiver, so a null code throws but items with null codes are simply
                // skipped.
                if(code.equals(item.getCode())){
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public EnumItem getByTypeName(String type, String name) {
        if(enumContainer.containsKey(type)){
            for(EnumItem item:enumContainer.get(type)){
                if(name.equals(item.getName())){
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public EnumItem getByTypeIndex(String type, int index) {
        if(enumContainer.containsKey(type)){
            // Positional lookup in load order, not by getIndex; an out-of-range index throws
            // IndexOutOfBoundsException.
            return enumContainer.get(type).get(index);
        }
        return null;
    }

    @Override
    public void refresh() {
        // The loaded map replaces the old one in a single step, so readers never see null; a
        // failing load throws and leaves the old map in place.
        this.load();
    }

    public List<String> getEnumTypes(){
        Set<String> keys = enumContainer.keySet();
        // A copy, so callers may change it freely; order follows the map and is not sorted.
        List<String> result = new ArrayList<String>(keys);
        return result;
    }
}
