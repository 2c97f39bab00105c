package com.branovik.base.context;

/**
 * The signed-in context of the current request.
 */
public interface BaseContext {

	String getCurrentTenantId();
}
