package com.ti.uia.autostart.view;

import com.ti.ccstudio.debug.service.DebugSessions;

import java.io.File;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Replacement of the autostart view's plug-in, and the activator of the stubs bundle: on start it
 * loads the stand-in debug sessions from the target file named by the system property
 * stubs.target.
 */
public class ASVPlugin extends AbstractUIPlugin
{
	private static ASVPlugin plugin = null;

	public static ASVPlugin getDefault() { return plugin; }

	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		plugin = this;
		String targetFile = System.getProperty("stubs.target");
		if (targetFile != null) DebugSessions.load(new File(targetFile));
	}

	public void stop(BundleContext context) throws Exception
	{
		plugin = null;
		super.stop(context);
	}
}
