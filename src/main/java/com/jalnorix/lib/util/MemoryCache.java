/*
 * One static map for the whole process, guarded by the class lock. A name never put, or put with
 * null, reads back as null, and entries stay until replaced.
 */
package com.jalnorix.lib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects handed between screens of one process by name ("album", "photos_return").
 */
public class MemoryCache {

	private static final Map<String, Object> objects = new HashMap<String, Object>();

	public static synchronized Object get(String name) {
		return objects.get(name);
	}

	public static synchronized void put(String name, Object value) {
		objects.put(name, value);
	}
}
