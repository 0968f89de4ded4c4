package com.ti.uia.transport.monitor.properties;

import com.ti.ccstudio.debug.memoryserver.configoptions.ClientConfigOptions;
import com.ti.debug.engine.framework.IDisposable;
import com.ti.uia.transport.jtag.model.JTDspTaskItem;

import java.util.ArrayList;
import java.util.Iterator;

/** Keeps a list of properties, configurable by users */
public class JTVProperties implements IDisposable, Iterable<IUserConfigurableProperty>, Iterator<IUserConfigurableProperty> 
{
    /**
     * hostDspTaskItem must be non-null and must have a memory server, because it is dereferenced
     * immediately.
     */
    public JTVProperties(JTDspTaskItem hostDspTaskItem)
    {
    	listOfProperties = new ArrayList<IUserConfigurableProperty>();
    	
    	clientConfigOptions = hostDspTaskItem.getMemoryServer().getClientConfigOptions();

        // Auto Update is the only property registered at construction.
        isAutoUpdateObj = new JTVProperty_AutoUpdate();
        listOfProperties.add(isAutoUpdateObj);
    }
    
    /** The list of properties. */
    public ArrayList<IUserConfigurableProperty> getListOfProperties() { return listOfProperties;}
    private ArrayList<IUserConfigurableProperty> listOfProperties = null;
    
    /** shared client config options on memory server**/
    public ClientConfigOptions getClientConfigOptions() {return clientConfigOptions;} 
    private ClientConfigOptions clientConfigOptions = null;
    
    public boolean isAutoUpdate()
    {
    	return isAutoUpdateObj.getValue();
    }
    public void setIsAutoUpdate(boolean value)
    {
    	this.isAutoUpdateObj.setValue(value);
    }
	/** Controls whether the view is automatically updated when a target device halts,
	    or requires a manual refresh. */
    public JTVProperty_AutoUpdate isAutoUpdateObj = null;
	
	/** Updates the properties from the given client config options; currently does nothing. */
	public void updateProperties(ClientConfigOptions clientConfigOptions)
	{
	}
    
    /** Iterator methods */
    private int currentIndex = -1;
    /** Iterator Reset */
	public void reset() { currentIndex = -1;}
	/** Iterator Current */
	public IUserConfigurableProperty getCurrent()
	{
		IUserConfigurableProperty result = null;
		// Returns null before the first next() call, after reset(), and whenever the cursor lies
		// past the end of the list.
		if (currentIndex >= 0)
			if (listOfProperties.size() > currentIndex)
				result = listOfProperties.get(currentIndex);
		return result;
	}
	/** Iterator Next */
	public IUserConfigurableProperty next()
	{
		IUserConfigurableProperty result = null;
		// At the end of the list this returns null instead of throwing NoSuchElementException,
		// unlike the Iterator contract.
		if ((currentIndex+1) < listOfProperties.size())
		{
			currentIndex++;  //increment current entry 
			result = listOfProperties.get(currentIndex);  //return the current entry
		}
		return result;
	}
	/** Iterator HasNext */
	public boolean hasNext()
	{
		boolean result = false;
		if ((currentIndex+1) < listOfProperties.size())
		{
			result = true;
		}
		return result;
	}
	/** Iterator Remove */
	public void remove()
	{
		// This is only valid after next() has positioned the cursor; otherwise it throws.
		if (currentIndex >= 0 &&
			currentIndex < listOfProperties.size())
		{
			remove(currentIndex);

			// if the removed entry was the last one, the cursor moves to the new last entry
			if (currentIndex >= listOfProperties.size())
				currentIndex = listOfProperties.size() - 1;
		}
		else
		{
			throw new ArrayIndexOutOfBoundsException();
		}
	}
	/** Remove a property from the list */
	public void remove(int index)
	{
		if (index >= 0 &&
			index < listOfProperties.size())
			listOfProperties.remove(index);
		else
			throw new ArrayIndexOutOfBoundsException();
	}
	/** Remove all properties from the list */
	public void clear()
	{
		// Every element is removed through remove(int), so each removal goes through the same
		// bounds check.
		while (listOfProperties.size() > 0)
			remove(0);
	}
	/** Iterator method */
	public Iterator<IUserConfigurableProperty> iterator()
	{
		// The returned iterator belongs to the ArrayList and is independent of currentIndex;
		// reset() here only rewinds the hand-written cursor.
		reset();
		return listOfProperties.iterator(); 
	}
	/* (non-Javadoc)
	 * @see com.ti.debug.engine.framework.IDisposable#isDisposed()
	 */
	public boolean isDisposed()
	{	return disposed;}
	private volatile boolean disposed = false;
	
	/* (non-Javadoc)
	 * @see com.ti.debug.engine.framework.IDisposable#dispose()
	 */
	public synchronized void dispose()
	{
		if (!this.disposed)
		{
			// The flag is set before the release call, so a re-entrant dispose() during release()
			// does nothing.
			this.disposed = true;

			if (this.clientConfigOptions != null && 
				!this.clientConfigOptions.isDisposed())
			{
				// The options object is released only while it is still live, which prevents a
				// double release.
				this.clientConfigOptions.release();
			}
			this.clientConfigOptions = null;

			// Disposing each property drops the handlers registered on its events
			for (IUserConfigurableProperty property : listOfProperties)
				property.dispose();
		}
	}
	
	/** Nothing to acquire */
	public void acquire() 
	{
		
	}

}
