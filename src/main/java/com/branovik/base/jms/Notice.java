/*
 * A second message body carrying only a tenant id, serialized as tenantId.
 */
package com.branovik.base.jms;

public class Notice {
	private String tenantId;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
