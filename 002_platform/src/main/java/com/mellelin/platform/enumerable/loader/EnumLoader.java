package com.mellelin.platform.enumerable.loader;

import com.mellelin.platform.enumerable.EnumItem;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * Description: loader(load all enum items) interface
 */
public interface EnumLoader {
    /**
     * Returns items keyed by type; each list keeps the loader's order.
     */
    public Map<String,List<EnumItem>> load();
}
