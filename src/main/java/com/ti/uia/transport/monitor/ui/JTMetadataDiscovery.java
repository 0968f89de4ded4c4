package com.ti.uia.transport.monitor.ui;

import com.ti.uia.host.util.SimpleMetaDataParser;

public class JTMetadataDiscovery {


    /**
     * getMetaFile
     * 
     * Returns the name of the RTA metadata file associated with the given executable.
     *                  
     * @param XDCPath   The path to XDC (not used).
     * @param executableName  The executable to find the metadata file for. 
     * 
     * @return The name of the associated RTA metadata file. 
     * @throws Exception 
     */
    public static String getMetaFile(String XDCPath, String executableName) throws Exception {
    	// XDCPath is ignored; the metadata file is found from the executable name alone, so
    	// passing a different XDC path changes nothing.
    	return SimpleMetaDataParser.getRtaMetaFile(executableName);
   }

    /**
     * Maps an RTA metadata file name to its UIA metadata file name; this is the usual next step
     * after getMetaFile.
     */
    public static String getUiaFile(String rtaFileName) {
       return SimpleMetaDataParser.getUiaMetaFile(rtaFileName);
   }

    
}
