package com.telderix.core.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs under the name of the source: a class, or any other object by its text.
 */
public class LogHelper {

	public static void debug(Object source, String message) {
		logger(source).fine(message);
	}

	public static void error(Object source, Throwable error) {
		logger(source).log(Level.SEVERE, error.toString());
	}

	private static Logger logger(Object source) {
		return Logger.getLogger(source instanceof Class ? ((Class<?>) source).getName() : String.valueOf(source));
	}
}
