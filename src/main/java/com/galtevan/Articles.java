/*
 * Starts the Spring Boot application from main and turns on processing of scheduled methods in the
 * context.
 */
package com.galtevan;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableScheduling
public class Articles {

	public static void main(String[] args) {
		SpringApplication.run(Articles.class, args);
	}
}
