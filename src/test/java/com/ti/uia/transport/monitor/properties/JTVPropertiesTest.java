/*
 * Tests of the property set of a memory server client. It is built on a DspTask whose memory
 * server hands out options that count their release. The auto update property is the one listed,
 * and the tests check its change events, its XML form, dispose, and the list's own iterator
 * methods.
 */
package com.ti.uia.transport.monitor.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.ccstudio.debug.memoryserver.MemoryServer;
import com.ti.ccstudio.debug.memoryserver.configoptions.ClientConfigOptions;
import com.ti.debug.engine.DspTask;
import com.ti.uia.transport.jtag.model.JTDspTaskItem;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class JTVPropertiesTest {

	private JTVProperties properties;
	private int numReleases = 0;
	private int numChanges = 0;

	@Before
	public void createProperties() {
		DspTask dspTask = new DspTask("Properties", new File("app.out"), new File("memory.txt"));
		// Each options object this server returns counts into numReleases when released, so the
		// test can check that dispose releases exactly once.
		MemoryServer memoryServer = new MemoryServer(dspTask) {
			public ClientConfigOptions getClientConfigOptions() {
				return new ClientConfigOptions() {
					public void release() {
						numReleases++;
						super.release();
					}
				};
			}
		};
		properties = new JTVProperties(new JTDspTaskItem(dspTask, memoryServer));
		// numChanges counts the change events of the auto update property only.
		properties.isAutoUpdateObj.getOnPropertyChangedEvent().addListener((IPropertyChangedEventHandler)source -> numChanges++);
	}

	@Test
	public void autoUpdateIsListedAndRaisesItsChange() {
		IUserConfigurableProperty autoUpdate = properties.iterator().next();
		assertSame(properties.isAutoUpdateObj, autoUpdate);
		assertEquals("Auto Update", autoUpdate.getName());
		// It starts on, which is its default.
		assertTrue(properties.isAutoUpdate() && autoUpdate.isDefaultValue());

		properties.setIsAutoUpdate(false);
		assertEquals(1, numChanges);
		assertFalse(autoUpdate.isDefaultValue());
	}

	@Test
	public void xmlValueRoundTripsAndCopyValuesRaisesNoChange() {
		JTVProperty_AutoUpdate copy = new JTVProperty_AutoUpdate();
		copy.setXmlValue("false");
		assertEquals("LockView", copy.getXmlName());
		assertEquals("false", copy.getXmlValue());

		// copyValues takes the false value from the copy without raising a change; the later
		// setter shows that notification still works.
		properties.isAutoUpdateObj.copyValues(copy);
		assertFalse(properties.isAutoUpdate());
		assertEquals(0, numChanges);
		properties.setIsAutoUpdate(true);
		assertEquals("notification is on again", 1, numChanges);
	}

	@Test
	public void disposeReleasesTheClientConfigOptionsOnce() {
		properties.dispose();
		properties.dispose();
		assertEquals(1, numReleases);
		// After dispose the properties hold no options.
		assertNull(properties.getClientConfigOptions());
	}

	@Test
	public void handWrittenIteratorAtItsEnds() {
		// Before the first next there is no current property.
		assertNull(properties.getCurrent());
		IUserConfigurableProperty autoUpdate = properties.next();
		assertSame(autoUpdate, properties.getCurrent());
		assertFalse(properties.hasNext());
		// Past the end, next returns null instead of throwing.
		assertNull(properties.next());

		// remove takes out the current property, which leaves the list empty.
		properties.remove();
		assertNull(properties.getCurrent());
		try {
			properties.remove();
			fail("removed from an empty list");
		}
		catch (ArrayIndexOutOfBoundsException e) {
		}
		// getListOfProperties returns the live list, so these adds, even of a duplicate, give
		// clear two entries to empty.
		properties.getListOfProperties().add(autoUpdate);
		properties.getListOfProperties().add(new JTVProperty_AutoUpdate());
		properties.clear();
		assertEquals(0, properties.getListOfProperties().size());
	}
}
