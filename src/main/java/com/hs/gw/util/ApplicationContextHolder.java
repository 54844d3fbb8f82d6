/*
 * Keeps the ApplicationContext that Spring passes to setApplicationContext in a static field, so
 * static code can reach it through getContext; getContext returns null until that call happens.
 */
package com.hs.gw.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ApplicationContextHolder implements ApplicationContextAware {

	private static ApplicationContext appCtx = null;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		appCtx = applicationContext;
	}

	public static ApplicationContext getContext() {
		return appCtx;
	}
}
