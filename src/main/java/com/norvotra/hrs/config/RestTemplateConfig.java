/*
 * Holds one RestTemplate and exposes it both as a Spring bean and through getInstance. Both routes
 * therefore give the same instance and share its interceptor list.
 */
package com.norvotra.hrs.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * RestTemplate 配置
 */
@Configuration
public class RestTemplateConfig {

	private final RestTemplate restTemplate = new RestTemplate();

	@Bean
	public RestTemplate restTemplate() {
		return restTemplate;
	}

	public RestTemplate getInstance() {
		return restTemplate;
	}
}
