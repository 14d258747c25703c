/*
 * Eager singleton that logs its component version once during class initialization and hands every
 * caller the same IValidateImpl through getIValidate.
 */
package com.mellelin.platform.component.validation;

import com.mellelin.platform.component.validation.impl.IValidateImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IValidateFactory {

	private static final String version = "1.0";

	private static Log log = LogFactory.getLog(IValidateFactory.class);

	/**
	 * The factory holds exactly one validator, created when the singleton is built.
	 */
	private IValidate iValidate = new IValidateImpl();

	private static IValidateFactory instance = new IValidateFactory();

	private IValidateFactory() {
		log.info("Component [IValidate] version is " + version);
	}

	public static IValidateFactory getInstance() {
		return instance;
	}

	public IValidate getIValidate() {
		return iValidate;
	}

}
