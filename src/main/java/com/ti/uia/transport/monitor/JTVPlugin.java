package com.ti.uia.transport.monitor;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ResourceLocator;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the JTAG transport monitor plug-in.
 */
public class JTVPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ti.uia.transport.monitor"; //$NON-NLS-1$

	public static String getID() {
		return PLUGIN_ID;
	}

	/**
	 * Returns the image of the given path in this plug-in, or null when there is none.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return ResourceLocator.imageDescriptorFromBundle(PLUGIN_ID, path).orElse(null);
	}

	@Override
	public void start(BundleContext context) throws Exception {
		// super.start comes first because getLog needs the bundle that start records.
		super.start(context);
		// Trace reaches the plugin log once IsTraceSentToErrorLog is set
		JTVTrace.setLog(getLog());
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// The log is cleared before super.stop, so trace written while the bundle stops no longer
		// reaches this plug-in's log.
		JTVTrace.setLog(null);
		super.stop(context);
	}
}
