/*
 * Message body holding only a tenant id, serialized to JSON as tenantId.
 */
package com.branovik.base.jms;

public class JmsMessage {
	private String tenantId;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
