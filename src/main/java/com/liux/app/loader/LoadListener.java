/*
 * Implementations hear success through onLoaded and failure through onError with its message.
 */
package com.liux.app.loader;

/**
 * Told when a model has loaded, or why it could not.
 */
public interface LoadListener {

	void onLoaded();

	void onError(String message);
}
