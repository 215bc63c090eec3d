/*
 * Compares a candidate string with the value of the "valid" property, which Spring injects at
 * startup.
 */
package com.galtevan.web;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@FieldDefaults(level = AccessLevel.PRIVATE)
public class Validator {
    @Value("${valid}")
    private String valid;

    public boolean validate(String candidate) {
        // Exact, case-sensitive match; a null candidate gives false.
        return valid.equals(candidate);
    }
}
