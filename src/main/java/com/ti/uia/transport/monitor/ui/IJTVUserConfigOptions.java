package com.ti.uia.transport.monitor.ui;

import com.ti.ccstudio.debug.memoryserver.configoptions.ClientConfigOptions;
import com.ti.ccstudio.debug.memoryserver.configoptions.EnumMemoryLevelVisibilityMode;
import com.ti.ccstudio.debug.memoryserver.enums.EnumMemoryLevelIndex;

/**
 * Contract between the monitor UI and the memory view options it reads and writes; init is
 * expected to be called before the getters are relied on, since the options come from the
 * ClientConfigOptions passed to it.
 */
public interface IJTVUserConfigOptions {
	/**
	 * Initializes the JTV User Options object with the ClientConfigOptions object passed in.
	 * @param cli	the client configuration options to initialize from.
	 */
	public void init(ClientConfigOptions cli);

	//
	// Memory View Specific Options
	// 
	
	 /** Returns whether memory analysis is supported.
     * 
     * @return whether memory analysis is supported.
     */
    boolean isMemoryAnalysisSupported();
	
	/** Returns whether memory analysis is enabled.
     * 
     * @return whether memory analysis is enabled.
     */
    boolean isMemoryAnalysisEnabled();
    
	/** Returns whether the Background Cache Color mode is enabled.
     * 
     * @return true if Background Cache Color mode is enabled.
     */
    boolean isBackgroundCacheColorModeEnabled();
    
	/**
     * Returns the current selected background cache color mode.
     */
    public abstract  EnumMemoryLevelVisibilityMode getBackgroundCacheColorMode();
    
    /**
     * Returns true if Cache Boundary Marker is enabled.
     */
    boolean isCacheBoundaryMarkerModeEnabled();
    
    /**
     * Returns the cache level selected to display cache boundary marker.
     */
    public abstract EnumMemoryLevelIndex getCacheBoundaryMarkerMode();
   
    
    /**
     * Returns true if symbol information is displayed.
     */
    boolean isSymbolDisplayed();
     
    
    /**
     * Returns the edit buffer behaviour.
     * 
     * @return the edit buffer behaviour.
     */
    abstract String getEditBufferBehaviour();
	
	/**
	 * Enables cache boundary vertical marker.
	 * 
	 * @param enable    True to enable, else disable.
	 */
	public abstract void enableCacheBoundaryMarkerMode (boolean enable);
	
	/**
     * Specifies the cache level selected to display cache boundary marker.
     * 
     * @param cacheLevelsToDisplay the cache level(s) to display the marker for.
     */
	abstract void setCacheBoundaryMarkerMode (EnumMemoryLevelIndex cacheLevelsToDisplay);
	
	/**
     * Enables Cache Background color in EditMemoryBuffer rows
     * 
     * @param enable  True to enable, else disable.
     */
	abstract void enableBackgroundCacheColorMode (boolean enable);
	
	/**
     * Specifies whether symbol information is displayed.
     * 
     * @param displayed
     */
    void setSymbolDisplayed(boolean displayed);
       
    /**
     * Enables or disables memory analysis.
     * 
     * @param enabled
     */
    void enabledMemoryAnalysis(boolean enabled);
    
	/**
	 * Sets the list of enables/disables states of Memory Analyzers.
	 * 
	 * @param enabled
	 */
	void setMemoryAnalyzersEnableOption(Boolean[] enabled);

	/**
	 * @return Returns the list of enables/disables states of Memory Analyzers.
	 */
	Boolean[] getMemoryAnalyzersEnableOption();
    
    /**
     * Enables or disables Q values.
     * 
     * @param b
     */
    public void enableQValue (boolean b);

	/**
	 * Set the Background Cache Color mode to the specified mode.
	 */
	abstract void setBackgroundCacheColorMode(EnumMemoryLevelVisibilityMode mode);


	 /**
     * Sets the Q value.
     * 
     * @param qval
     */
    public void setQValue (short qval);
    
    /**
     * Set the edit buffer behaviour.
     * 
     * @param qbehaviour
     */
    abstract void setEditBufferBehaviour(String qbehaviour);

    /**
     * Enables or disables expression tracking.
     * 
     * @param enable
     */
    abstract void setTrackExpressionEnabled(boolean enable);
   
}
