/*
 * Runs Bean Validation on an object and turns each constraint violation into an IValidateInfo that
 * holds the violated property path and its message. The returned set is empty when the object
 * passes.
 */
package com.mellelin.platform.component.validation.impl;

import com.mellelin.platform.component.validation.IValidate;
import com.mellelin.platform.component.validation.IValidateInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

public class IValidateImpl implements IValidate {

	/**
	 * One factory serves each instance; every validate call takes a fresh validator from it.
	 */
	private ValidatorFactory factory = Validation.buildDefaultValidatorFactory();   
	
	@Override
	public Set<IValidateInfo> validate(Object obj) {
		Validator validator = factory.getValidator();
		Set<IValidateInfo> result = new HashSet<IValidateInfo>();
		// An empty groups array means only the Default group is checked.
		Set<?> constraintViolations = validator.validate(obj, new Class<?>[]{});  
        for (Iterator<?> iterator = constraintViolations.iterator(); iterator.hasNext();) {  
        	ConstraintViolation<?> constraintViolation = (ConstraintViolation<?>) iterator.next(); 
        	IValidateInfo vinfo = new IValidateInfo();
        	vinfo.setProperty(constraintViolation.getPropertyPath().toString());
        	vinfo.setMessage(constraintViolation.getMessage());
        	result.add(vinfo);
        }  
		return result;
	}

}
