package com.mellelin.platform.component.validation;

/**
 * One broken constraint: the property path it was found on and its message.
 */
public class IValidateInfo {

	private String property;

	private String message;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
