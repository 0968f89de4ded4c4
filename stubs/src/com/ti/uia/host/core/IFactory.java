package com.ti.uia.host.core;

/**
 * Replacement of the UIA host's factory of an endpoint's transport.
 */
public interface IFactory
{
	Object createInstance(Endpoint endpoint) throws FactoryException;

	class FactoryException extends Exception
	{
		private static final long serialVersionUID = 1L;

		public FactoryException(String message, Throwable cause)
		{
			super(message, cause);
		}
	}
}
