/*
 * Lets an enum source reload its items on demand.
 */
package com.mellelin.platform.enumerable;

/**
 * <p/>
 * 可进行刷新的枚举类型操作接口
 */
public interface EnumRefreshable {
    void refresh();
}
