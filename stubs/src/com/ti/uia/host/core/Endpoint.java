package com.ti.uia.host.core;

/**
 * Replacement of the UIA host's endpoint: a program on a target that sends UIA events.
 */
public abstract class Endpoint
{
	public abstract String getName();
}
