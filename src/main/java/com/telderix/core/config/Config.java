package com.telderix.core.config;

/**
 * A config a plugin provides, named by its file.
 */
public abstract class Config {

	protected abstract String getFilename();
}
