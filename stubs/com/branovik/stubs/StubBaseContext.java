/*
 * Stand-in for the sign-in context, which is not part of this code: the current tenant id is
 * the setting stub.tenant-id.
 */
package com.branovik.stubs;

import com.branovik.base.context.BaseContext;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class StubBaseContext implements BaseContext {

	@Value("${stub.tenant-id:tenant1}")
	private String tenantId;

	@Override
	public String getCurrentTenantId() {
		return tenantId;
	}
}
