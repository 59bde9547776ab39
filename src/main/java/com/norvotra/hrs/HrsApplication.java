/*
 * Boots the Spring application with auto-configuration and turns on scheduled methods such as the
 * token refresh.
 */
package com.norvotra.hrs;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 服务入口
 */
@SpringBootApplication
@EnableScheduling
public class HrsApplication {

	public static void main(String[] args) {
		SpringApplication.run(HrsApplication.class, args);
	}

}
