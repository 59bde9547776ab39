/*
 * Lets code outside Spring injection fetch beans. Spring hands the context to
 * setApplicationContext when it creates this component, and the static getBean reads that field
 * afterwards, so getBean only works after that callback.
 */
package com.norvotra.hrs.commons.getBean;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 从运行中的容器获取 Bean
 */
@Component
public class GetBeanUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public static <T> T getBean(Class<T> clazz) {
		return applicationContext.getBean(clazz);
	}
}
