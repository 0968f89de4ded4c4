/*
 * Checks the metadata lookup. Beside a program app.out, getMetaFile finds app.rta, and getUiaFile
 * finds app.uia next to that; a missing .uia file throws a RuntimeException.
 */
package com.ti.uia.transport.monitor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JTMetadataDiscoveryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void metadataFilesOfAProgramAndAMissingOne() throws Exception {
		// Empty content is enough for these lookups.
		File program = TestTarget.write(tmp.getRoot(), "app.out", "");
		File rtaFile = TestTarget.write(tmp.getRoot(), "app.rta", "");
		File uiaFile = TestTarget.write(tmp.getRoot(), "app.uia", "");

		assertEquals(rtaFile.getPath(), JTMetadataDiscovery.getMetaFile("any XDC path", program.getPath()));
		assertEquals(uiaFile.getPath(), JTMetadataDiscovery.getUiaFile(rtaFile.getPath()));
		uiaFile.delete();
		try {
			JTMetadataDiscovery.getUiaFile(rtaFile.getPath());
			fail("no exception for a missing UIA metadata file");
		}
		catch (RuntimeException e) {
		}
	}
}
