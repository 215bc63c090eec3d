/*
 * Registers one shared RestTemplate bean, so components get an HTTP client injected rather than
 * creating their own.
 */
package com.galtevan.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
public class BeansConfig {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
