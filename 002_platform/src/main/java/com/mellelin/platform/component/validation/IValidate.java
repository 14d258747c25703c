/*
 * Validates an object and returns the resulting set of IValidateInfo.
 */
package com.mellelin.platform.component.validation;

import java.util.Set;

public interface IValidate {

	/**
	 * 验证对象是否符合校验规则
	 * 
	 * @param obj
	 */
	public Set<IValidateInfo> validate(Object obj);
}
