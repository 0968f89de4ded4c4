package com.ti.uia.host.endpoint;

import com.ti.uia.host.core.Endpoint;

/**
 * Replacement of the UIA host's endpoint of a running program. The replacement's transport needs
 * only its UIA metadata file.
 */
public class RuntimeEndpoint extends Endpoint
{
	protected String name = "";

	private String uiaFile = "";

	public String getName() { return name; }

	public String getUiaFile() { return uiaFile; }

	public void config(String programFile, String rtaFile, String uiaFile)
	{
		this.uiaFile = uiaFile;
	}
}
