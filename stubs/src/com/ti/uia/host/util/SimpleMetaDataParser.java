package com.ti.uia.host.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;

/**
 * Replacement of the UIA host's metadata file lookup. The RTA metadata file of a program is the
 * program file with its extension replaced by ".rta" (app.out: app.rta); the UIA metadata file is
 * the RTA file with ".rta" replaced by ".uia" (app.rta: app.uia). A missing file throws.
 */
public class SimpleMetaDataParser
{
	public static String getRtaMetaFile(String executable)
	{
		return existing(executable.replaceFirst("(\\.[^./]*)?$", ".rta"));
	}

	public static String getUiaMetaFile(String rtaFile)
	{
		return existing(rtaFile.replaceFirst("\\.rta$", "") + ".uia");
	}

	private static String existing(String fileName)
	{
		if (!new File(fileName).isFile()) throw new UncheckedIOException(new FileNotFoundException("No metadata file " + fileName));
		return fileName;
	}
}
