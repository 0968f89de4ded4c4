/*
 * Minimal RuntimeEndpoint subclass whose constructor only sets the inherited name field.
 */
package com.ti.uia.transport.monitor.util;

import com.ti.uia.host.endpoint.RuntimeEndpoint;

public class TestEndpoint extends RuntimeEndpoint
{
	public TestEndpoint(String name) {
		this.name = name;
	}
}
