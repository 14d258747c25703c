/*
 * Returns MyContextLoader as this listener's context loader, bringing its OS-based profile choice
 * and bean-override ban.
 */
package com.mellelin.platform.component.context;

import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.ContextLoaderListener;

/**
 * Spring上下文加载事件监听器
 *
 */
public class MyContextLoaderListener extends ContextLoaderListener {
	protected ContextLoader createContextLoader() {
		return new MyContextLoader();
	}
}
