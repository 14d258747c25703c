package com.mellelin.platform.enumerable;

/**
 * <p/>
 * Description: enumerable item interface.
 */
public interface EnumItem {

    /**
     * enum item type.
     */
    String getType();

    /**
     * enum item code,in the same type's container this will be different.
     */
    String getCode();

    /**
     * enum item name
     */
    String getName();
    
    /**
     * enum item name for I18N
     */
    String getNameI18N();

    /**
     * enum item index.all EML with same type will be sorted if there index is different int.
     */
    int getIndex();
    
    /**
     * next enum item type.
     */
    String getNextType();
}
