package com.ti.uia.transport.jtag;

import com.ti.uia.host.core.Endpoint;
import com.ti.uia.host.core.IFactory;
import com.ti.uia.host.endpoint.RuntimeEndpoint;
import com.ti.uia.transport.jtag.enums.EnumConfigChangeType;
import com.ti.uia.transport.jtag.enums.EnumQueueType;
import com.ti.uia.transport.jtag.events.IEndpointAddedEventListener;
import com.ti.uia.transport.jtag.events.ITargetConfigChangedEventListener;
import com.ti.uia.transport.jtag.events.TransportEvent;
import com.ti.uia.transport.jtag.model.JTDebugContext;
import com.ti.uia.transport.jtag.model.JTDspTaskItem;
import com.ti.uia.transport.jtag.model.JTLoggerDescriptor;
import com.ti.uia.transport.jtag.model.JTQueueDescriptor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of the JTAG transport's factory: makes the transport of a runtime endpoint, with one
 * event queue per logger of the endpoint's UIA metadata file. One logger a line:
 * "queueId instanceName moduleName priority queueType descriptorAddress", '-' for the names of a
 * logger that has none; '#' starts a comment.
 */
public class JTAGTransportAdaptorFactory implements IFactory
{
	public final TransportEvent<IEndpointAddedEventListener> onEndpointAdded = new TransportEvent<IEndpointAddedEventListener>(this);

	public final TransportEvent<ITargetConfigChangedEventListener> onTargetConfigChanged = new TransportEvent<ITargetConfigChangedEventListener>(this);

	public Object createInstance(final Endpoint endpoint) throws FactoryException
	{
		String name = endpoint.getName();
		JTDspTaskItem dspTask = JTDspTaskLookup.dspTasksByName.get(name.toLowerCase());
		if (dspTask == null || !(endpoint instanceof RuntimeEndpoint)) throw new FactoryException("No debug session for endpoint " + name, null);

		List<JTQueueDescriptor> queues = new ArrayList<JTQueueDescriptor>();
		try {
			for (String line : Files.readAllLines(Paths.get(((RuntimeEndpoint)endpoint).getUiaFile()))) {
				String[] fields = line.replaceFirst("#.*", "").trim().split("\\s+");
				if (fields[0].isEmpty()) continue;
				JTLoggerDescriptor logger = fields[1].equals("-") ? null : new JTLoggerDescriptor(fields[1], fields[2]);
				queues.add(new JTQueueDescriptor(Long.decode(fields[0]), logger, Integer.parseInt(fields[3]),
						EnumQueueType.valueOf(fields[4].toUpperCase()), Long.decode(fields[5]), dspTask.getMemoryServer()));
			}
		}
		catch (IOException | RuntimeException e) {
			for (JTQueueDescriptor queue : queues) queue.dispose();
			JTTrace.logError("Cannot read the UIA metadata of " + name + ": " + e, "JTAGTransportAdaptorFactory.createInstance");
			throw new FactoryException("Cannot read the UIA metadata of endpoint " + name, e);
		}

		JTAGTransport transport = new JTAGTransport(name, new JTDebugContext(name, dspTask.getMemoryServer(), queues));
		JTManager.getInstance().getTransportsByNameHashMap().put(name.toLowerCase(), transport);
		JTTrace.logEvent("Endpoint " + name + " added with " + queues.size() + " event queues", "JTAGTransportAdaptorFactory.createInstance");
		onEndpointAdded.raise((listener, source) -> listener.handleEndpointAddedEvent(source, endpoint));
		onTargetConfigChanged.raise((listener, source) -> listener.onTargetConfigChangedEvent(EnumConfigChangeType.SessionCreate));
		return transport;
	}
}
