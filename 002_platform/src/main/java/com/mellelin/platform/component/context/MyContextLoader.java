/*
 * Customizes the Spring web application context before it is refreshed: it picks the active
 * profile from the operating system name and forbids bean definitions that reuse an existing name.
 */
package com.mellelin.platform.component.context;

import java.util.Properties;

import javax.servlet.ServletContext;

import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Spring上下文加载器
 *
 */
public class MyContextLoader extends ContextLoader {

	@Override
	protected void customizeContext(ServletContext servletContext, ConfigurableWebApplicationContext applicationContext) {

		super.customizeContext(servletContext, applicationContext);

		// 获取操作系统信息，根据操作系统信息选择不同的spring profile
		Properties sysPro = System.getProperties(); // 获取操作系统信息

		// Any os.name containing "Linux" selects production; every other name, such as "Mac OS X",
		// selects local.
		if (sysPro.getProperty("os.name").contains("Linux")) {// 若为Linux系统，则启用production profile
			applicationContext.getEnvironment().setActiveProfiles(new String[] { "production" });
		} else {
			applicationContext.getEnvironment().setActiveProfiles(new String[] { "local" });
		}

		// The cast expects the default XmlWebApplicationContext class; any other context class
		// fails here with ClassCastException.
		XmlWebApplicationContext context = (XmlWebApplicationContext) applicationContext;

		// 设置不允许覆盖已有的bean
		context.setAllowBeanDefinitionOverriding(false);
	}

}
