/*
 * Turns any object into a JSON string with one shared Jackson mapper and rethrows serialization
 * failures unchecked.
 */
package com.branovik.base.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class BeanUtils {
	private static final ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * The object as JSON.
	 */
	public static String ObjectToString(Object object) {
		try {
			return objectMapper.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			// Wrapping the checked exception spares callers a throws clause.
			throw new IllegalStateException(e);
		}
	}
}
