package com.mellelin.platform.enumerable;

import java.util.List;

/**
 * Read access to enum items grouped by type.
 */
public interface Enum{

    /**
     * Returns all items of one type, or null when the type is unknown.
     */
    public List<EnumItem> getByType(String type);

    /**
     * get the EML with specific type and code
     * @param type EML's type
     * @param code EML's code
     * @return a {@link EnumItem} instance,if containers don't have this EML,null instance will return.
     */
    public EnumItem getByTypeCode(String type,String code);

    /**
     * get the EML with specific type and name
     * @param type EML's type
     * @param name EML's name
     * @return a {@link EnumItem} instance,if containers don't have this EML,null instance will return.
     */
    public EnumItem getByTypeName(String type,String name);

    /**
     * get the EML with specific type and index.
     * be careful to use this method,make sure that EMLs container is sequence and won't change at any time.
     * @param type EMLs type
     * @param index position within the type's list
     * @return a {@link EnumItem} instance,if containers don't have this EML,null instance will return.
     */
    public EnumItem getByTypeIndex(String type,int index);
}
