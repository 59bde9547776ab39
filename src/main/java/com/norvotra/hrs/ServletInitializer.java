/*
 * Lets the application start when deployed as a WAR in an external servlet container, with
 * HrsApplication as the configuration source.
 */
package com.norvotra.hrs;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

/**
 * 服务启动
 */
public class ServletInitializer extends SpringBootServletInitializer {

	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		return application.sources(HrsApplication.class);
	}

}
