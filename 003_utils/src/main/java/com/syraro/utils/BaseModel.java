/*
 * Marks model classes as serializable; it declares nothing beyond the version id.
 */
package com.syraro.utils;

import java.io.Serializable;

/**
 * 模型基类：T 为具体的模型类型
 */
public class BaseModel<T> implements Serializable {

	private static final long serialVersionUID = 1L;
}
