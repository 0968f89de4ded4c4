/*
 * Shows, in a virtual SWT table, the UIA event queue descriptors of the JTAG transport monitor
 * that belongs to the debug thread selected in the workbench. Debug-context events reach
 * contextActivated, which records the thread context and calls updateView. updateView looks up the
 * transport monitor by DSP task name through JTManager, attaches listeners and queues a UI
 * runnable that calls setDebugContext and then refreshDisplay. The content provider, sorter,
 * transport monitors, target-config events and memory-server callbacks all lead back to
 * refreshDisplay, which rebuilds and sorts the display list and then sizes and refreshes the table
 * on the UI thread. Fields such as isContextEnabled, lastActiveDebugContext, tempDebugContext and
 * the pending status text are shared between callers and the asyncExec runnables that read them
 * later.
 */
package com.ti.uia.transport.monitor.ui;

import com.ti.ccstudio.debug.memoryserver.MemoryServer;
import com.ti.ccstudio.debug.memoryserver.interfaces.IMemoryServer;
import com.ti.ccstudio.debug.memoryserver.public_events.IClientRefreshRequiredEventHandler;
import com.ti.ccstudio.debug.memoryserver.public_events.RefreshRequiredEventArgs;
import com.ti.ccstudio.debug.service.contexts.ThreadDMContext;
import com.ti.ccstudio.debug.ui.DebugUIUtils;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.ISymbolManager;
import com.ti.uia.autostart.ASTrace;
import com.ti.uia.autostart.view.ASVPlugin;
import com.ti.uia.autostart.view.ASVTrace;
import com.ti.uia.host.core.Endpoint;
import com.ti.uia.host.core.IFactory;
import com.ti.uia.transport.jtag.IUIATransportMonitor;
import com.ti.uia.transport.jtag.IUIATransportMonitorItem;
import com.ti.uia.transport.jtag.JTAGTransport;
import com.ti.uia.transport.jtag.JTAGTransportAdaptorFactory;
import com.ti.uia.transport.jtag.JTDspTaskLookup;
import com.ti.uia.transport.jtag.JTManager;
import com.ti.uia.transport.jtag.JTTrace;
import com.ti.uia.transport.jtag.enums.EnumConfigChangeType;
import com.ti.uia.transport.jtag.events.IEndpointAddedEventListener;
import com.ti.uia.transport.jtag.events.IQueueInfoReadyToDisplayEventHandler;
import com.ti.uia.transport.jtag.events.IStatusChangedEventListener;
import com.ti.uia.transport.jtag.events.ITargetConfigChangedEventListener;
import com.ti.uia.transport.jtag.model.JTDspTaskItem;
import com.ti.uia.transport.jtag.model.JTQueueDescriptor;
import com.ti.uia.transport.monitor.JTVPlugin;
import com.ti.uia.transport.monitor.JTVTrace;
import com.ti.uia.transport.monitor.enums.EnumStatusIcon;
import com.ti.uia.transport.monitor.events.IJTRefreshRequiredEventHandler;
import com.ti.uia.transport.monitor.util.TestEndpoint;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.model.IDebugElement;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.contexts.DebugContextEvent;
import org.eclipse.debug.ui.contexts.IDebugContextListener;
import org.eclipse.debug.ui.contexts.IDebugContextService;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.ViewPart;

/**
 * Most of the implemented listener callbacks do no more than forward to refreshDisplay or
 * setStatusMsg_async; contextActivated is the entry point that chooses which transport monitor is
 * shown.
 */
public class JTView extends ViewPart implements IDebugContextListener, 
IStatusChangedEventListener, 
IQueueInfoReadyToDisplayEventHandler,
IJTRefreshRequiredEventHandler,
ControlListener,
IEndpointAddedEventListener,
IPropertyChangeListener,
ITargetConfigChangedEventListener,
IClientRefreshRequiredEventHandler
{

	/**
	 * Returns the list itself, so callers share the same instance that enableTestMode appends
	 * newly created monitors to.
	 */
	public ArrayList<IUIATransportMonitor>  getListOfDebugContexts () { return listOfDebugContexts;}
	
	/**
	 * Determines if this view is pinned.
	 * 
	 * This value is set by/reflected in the 'Pin' tool bar action
	 */
	public boolean isPinned() {
		return isPinned;
	}

	/**
	 * Flips only the field; contextActivated reads it to ignore context changes, and updateView's
	 * runnable sets it back to false when no valid context is found.
	 */
	public void setIsPinned(boolean value) {
		this.isPinned = value;
	}

	/**
	 * Only usable once createPartControl has created tableViewer; before that the field is null.
	 */
	public Table getTable(){
		return tableViewer.getTable();
	}

	public ArrayList<Action> getListOfActions() {
		return listOfActions;
	}

	/**
	 * Subscribes to the shared transport factory before any widgets exist; dispose removes the
	 * same two listeners.
	 */
	public JTView(){

		listOfActions = new ArrayList<Action>();
		this.listOfDebugContexts = new ArrayList<IUIATransportMonitor>();
		this.listOfMemoryServers = new ArrayList<IMemoryServer>();

		this.jtagTransportMgr = JTManager.getInstance();
		this.jtagTransportFactory = JTAGTransport.getFactory();
		this.jtagTransportFactory.onEndpointAdded.addListener(this);
		this.jtagTransportFactory.onTargetConfigChanged.addListener(this);


	}

	/**
	 * Detaches from the previous store before attaching to the new one, so the view listens to at
	 * most one store; passing null only detaches.
	 */
	protected void setPreferenceStore(IPreferenceStore store) {
		if (this.jtPreferenceStore != null)	this.jtPreferenceStore.removePropertyChangeListener(this);
		this.jtPreferenceStore = store;
		if (this.jtPreferenceStore != null)	this.jtPreferenceStore.addPropertyChangeListener(this);
	}

	/**
	 * Returns the currently active debug context associated with this view, may return NULL
	 * @return
	 */
	public IUIATransportMonitor getDebugContext(){
		// The active context comes from the viewer input rather than a field, so it reflects the
		// last setInput done on the UI thread, not a value that setDebugContext has queued but not
		// yet applied.
		IUIATransportMonitor result = null;
		if (this.tableViewer != null && this.tableViewer.getInput() != null) {
			if (this.tableViewer.getInput() instanceof IUIATransportMonitor) {
				result = (IUIATransportMonitor)tableViewer.getInput();
			}
		}
		return result;
	}

	/**
	 * Sets the current debug context associated with this view.
	 */
	public void setDebugContext(IUIATransportMonitor value)
	{

		try {
			// Because setInput happens later in an async runnable, two calls made before that
			// runnable runs both compare against the same old input.
			IUIATransportMonitor oldDebugContext = getDebugContext();
			if (oldDebugContext != value) {
				// Current debug context is changing, clean house
				if (oldDebugContext != null && !oldDebugContext.isDisposed()) {
					// The memory server used for continuous refresh is the tag object that
					// updateView stored on the monitor.
					oldDebugContext.onReadyToDisplayQueueInfo().removeListener(this);
					if  (this.actionContinuousRefresh.isChecked()) {
						IMemoryServer memoryServer = (IMemoryServer)oldDebugContext.getTagObject();
						memoryServer.unRegisterForContinuousRefreshCallback(this, false);
					}
				}
				if (value != null && !value.isDisposed()) {
					// New debug context, configure it
					value.onReadyToDisplayQueueInfo().removeListener(this);
					value.onReadyToDisplayQueueInfo().addListener(this);
					value.onStatusChanged().removeListener(this);
					value.onStatusChanged().addListener(this);
					// Continuous refresh registration moves to the new context only while that
					// action is checked.
					if  (this.actionContinuousRefresh.isChecked()) {
						IMemoryServer memoryServer = (IMemoryServer)value.getTagObject();
						memoryServer.registerForContinuousRefreshCallback(this);
					}
				}
				// The runnable reads this field when it runs, so if several calls queue before the
				// UI thread gets to them, each runnable applies the newest value.
				tempDebugContext = value;
				this.isContextChangeInProgress = true;
				Display.getDefault().asyncExec(new Runnable()  {
					@Override
					public void run() {
						isContextChangeInProgress = false;
						// The table or the new context may have been disposed between scheduling
						// and running.
						if (getTable().isDisposed()) return;
						if (tempDebugContext != null && tempDebugContext.isDisposed()) return;
						try {
							// If the viewer has lost its content provider, the view's own provider
							// and its queue-info listener are installed again before the input is
							// set.
							if (tableViewer.getContentProvider() == null) {
								tableViewer.setContentProvider(contentProvider);
								// Listen for contentProvider Refresh requests
								contentProvider.onQueueInfoReadyToDisplayEvent.addListener(JTView.this);
							}
							// Setting the input here is what changes getDebugContext's result.
							tableViewer.setInput(tempDebugContext);
							redrawTable();
							refreshDisplay();						
						}
						catch (Exception e) {
							isContextChangeInProgress = false;
						}
					}
				});		

			}	
			// Runs even when the context is unchanged, so every call ends with a table repaint.
			redrawTable();
		}
		catch (Exception ex){

		}
	}

	/**
	 * @wbp.parser.entryPoint
	 */
	private void refreshDisplay(){
		// Does nothing unless updateView, contextActivated or enableTestMode left isContextEnabled
		// true.
		if (this.isContextEnabled){
			// Keeps the field in step with whichever provider the viewer actually uses, but only
			// when the viewer has one.
			if (this.contentProvider != this.tableViewer.getContentProvider()) {
				if (this.tableViewer.getContentProvider() != null)
					this.contentProvider = (JTVContentProvider)this.tableViewer.getContentProvider();
			}
			// The display list is rebuilt and sorted on the calling thread, which may be a job or
			// callback thread; only the widget work is posted to the UI thread.
			contentProvider.updateDisplayList();
			contentProvider.sort(this.viewSorter);
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					if (isDisposed() || getTable().isDisposed()) return;
					if (!isAvailable()) return;
					if (!isVisible()) return;
					// Checked again because the flag may have changed between scheduling and
					// running.
					if (isContextEnabled) {
						JTVContentProvider contentProvider = (JTVContentProvider)tableViewer.getContentProvider();

						IUIATransportMonitor transportMonitor = null;
						if (contentProvider != null) transportMonitor = contentProvider.getDebugContext();

						// When the provider has no context, lastActiveDebugContext is fed through
						// inputChanged so the view keeps showing the last monitor that updateView
						// resolved.
						if (transportMonitor == null && lastActiveDebugContext != null) {
							contentProvider.inputChanged(tableViewer, transportMonitor, lastActiveDebugContext);
							transportMonitor = lastActiveDebugContext;
						}
						if (transportMonitor != null) {
							int size = 0;
							if (contentProvider.getDisplayList() != null) size = contentProvider.getDisplayList().size();
							// With SWT.VIRTUAL the item count sets the row count: a display list
							// of 12 descriptors gives 12 rows, and row contents are requested as
							// rows are shown.
							tableViewer.setItemCount(size);
							showTable();
							tableViewer.refresh(true);
							// Re-syncs the action with the static default on every refresh, so a
							// change made through configureRealtimeStreamingMode is reflected
							// here.
							actionEnableRealtimeStreaming.setChecked(JTAGTransport.isRealTimeModeSupportedByDefault);

						}
						else {
							hideTable();
						}
					}
				}
			});
		}
	}

	/**
	 * Touches SWT widgets, so it must run on the UI thread; setStatusMsg_async provides that. The
	 * three icons share one 16x16 slot and each case shows at most one of them.
	 */
	public void setStatusMsg(EnumStatusIcon statusIcon, String value){
		if (lblStatus.isDisposed()) return;
		lblStatus.setToolTipText(value);

		switch (statusIcon) {
		case NONE:
			lblInfoIcon.setVisible(false);
			lblWarningIcon.setVisible(false);
			lblErrorIcon.setVisible(false);
			// With no icon the text starts at the left edge; the other cases move it to x=18, just
			// past the 16-pixel icon.
			lblStatus.setLocation(new Point(0, 0));			
			lblStatus.setText(value);
			break;
		case INFO:
		// INFO and INFO_WITH_LABEL are handled the same way here.
		case INFO_WITH_LABEL:
			lblStatus.setText(value);

			lblInfoIcon.setVisible(true);
			lblWarningIcon.setVisible(false);
			lblErrorIcon.setVisible(false);


			lblInfoIcon.setToolTipText(value);
			lblStatus.setLocation(new Point(18, 0));			

			break;
		case PROGRESS:
			lblInfoIcon.setVisible(true);
			lblWarningIcon.setVisible(false);
			lblErrorIcon.setVisible(false);

			lblInfoIcon.setToolTipText(value);
			lblStatus.setLocation(new Point(18, 0));			
			lblStatus.setText(value);
			break;
		case WARNING:
			lblInfoIcon.setVisible(false);
			lblWarningIcon.setVisible(true);
			lblErrorIcon.setVisible(false);

			lblWarningIcon.setToolTipText(value);
			lblStatus.setLocation(new Point(18, 0));			
			lblStatus.setText(value);

			break;
		case ERROR:
			lblInfoIcon.setVisible(false);
			lblWarningIcon.setVisible(false);
			lblErrorIcon.setVisible(true);

			lblErrorIcon.setToolTipText(value);

			lblStatus.setLocation(new Point(18, 0));
			lblStatus.setText(value);
			break;
		default:
			break;
		}

	}

	public String getStatusMessage(){
		return(this.lblStatus.getText());
	}
	/**
	 * Permits asynchronous update of status message as well as the enums determining the icon to display
	 */
	private String statusStringToDisplay = "";
	/**
	 * The runnable reads these fields when it runs, not values captured at call time. If WARNING
	 * "a" and then NONE "b" are posted before the UI thread runs, both runnables show NONE "b".
	 */
	private EnumStatusIcon statusIconToDisplay = EnumStatusIcon.NONE;
	public void setStatusMsg_async(EnumStatusIcon statusIcon, String statusString){

		statusStringToDisplay = statusString;
		statusIconToDisplay = statusIcon; 

		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				setStatusMsg(statusIconToDisplay, statusStringToDisplay);
			}				 					
		});		

	}

	public void showMessage(String message)
	{
		// Shows the text without an icon.
		setStatusMsg_async(EnumStatusIcon.NONE,  message);
	}

	// Actions
	public void redrawTable() {

		// Posts the repaint so it can be requested from any thread; it is skipped if the table is
		// disposed by the time the runnable runs.
		Display.getDefault().asyncExec(new Runnable() {			
			@Override
			public void run() {
				Table table = getTable();
				if (!table.isDisposed())  
					table.redraw();
			}
		});

	}

	/**
	 * Showing or hiding the table is how the view signals whether a monitor is displayed; both
	 * paths enable the actions.
	 */
	public void showTable(){
		if (this.tableViewer.getControl().isDisposed()) return;
		enableActions();
		Table table = tableViewer.getTable();
		table.setVisible(true);		
	}

	public void hideTable(){
		if (this.tableViewer.getControl().isDisposed()) return;
		enableActions();
		Table table = tableViewer.getTable();
		table.setVisible(false);		

	}

	/**
	 * Clearing first keeps repeated calls from adding duplicates to listOfActions, which
	 * enableActions and disableActions walk.
	 */
	protected void createActions()
	{
		listOfActions.clear();

		// Refresh View
		actionRefresh =
				new Action("Refresh View")
		{ 
			@Override
			public void run() 
			{ 
				// Skips the request while an earlier read job is still pending, so clicks do not
				// stack jobs.
				if (!isReadQueueInfoJobPending()) {
					readQueueInfo();
				}
			} 
		}; 			
		actionRefresh.setImageDescriptor(JTVPlugin.getImageDescriptor("icons/view16/refresh.gif"));
		actionRefresh.setToolTipText("Refresh view"); //$NON-NLS-1$  
		listOfActions.add(actionRefresh);

		// Continuous Refresh View
		actionContinuousRefresh =
				new Action("Continuous Refresh")
		{ 
			@Override
			public void run() 
			{ 
				// Uses the action's checked state to decide whether to attach or detach the
				// queue-info listener and the memory-server refresh callback. The memory server is
				// the tag object set in updateView.
				IUIATransportMonitor debugContext = getDebugContext();
				if (debugContext != null) {
					if (actionContinuousRefresh.isChecked()) {
						debugContext.onReadyToDisplayQueueInfo().addListener(JTView.this);
						IMemoryServer memoryServer = (IMemoryServer)debugContext.getTagObject();
						memoryServer.registerForContinuousRefreshCallback(JTView.this);
					}
					else {
						debugContext.onReadyToDisplayQueueInfo().removeListener(JTView.this);
						IMemoryServer memoryServer = (IMemoryServer)debugContext.getTagObject();
						memoryServer.unRegisterForContinuousRefreshCallback(JTView.this, false);
					}
				}
			}
		}; 			
		actionContinuousRefresh.setImageDescriptor(JTVPlugin.getImageDescriptor("icons/view16/refresh.gif"));
		actionContinuousRefresh.setToolTipText("Configure the view to be continuously refreshed."); //$NON-NLS-1$  
		actionContinuousRefresh.setChecked(false);

		listOfActions.add(actionContinuousRefresh);

		// Pin
		actionPin =
				new Action("Pin")
		{ 
			@Override
			public void run() 
			{
				// Only toggles the flag that contextActivated checks.
				setIsPinned(!isPinned);
			  
			} 
		}; 			
		actionPin.setImageDescriptor(JTVPlugin.getImageDescriptor("icons/view16/pin.gif"));
		actionPin.setToolTipText("Pin to current device"); //$NON-NLS-1$  
		actionPin.setChecked(isPinned);
		listOfActions.add(actionPin);
		
		
		// Enable Test Mode
		actionEnableTestMode =
				new Action("Enable Test Mode")
		{ 
			@Override
			public void run() 
			{ 
				// enableTestMode branches on the checked state of this action.
				enableTestMode();
			}
		}; 			
		actionEnableTestMode.setImageDescriptor(JTVPlugin.getImageDescriptor("icons/view16/pin.gif"));
		actionEnableTestMode.setToolTipText("Enable test mode for current device (does not require DVT)"); //$NON-NLS-1$  
		actionEnableTestMode.setChecked(false);


		listOfActions.add(actionEnableTestMode);


		// Realtime Streaming
		actionEnableRealtimeStreaming =
				new Action("Enable Realtime Streaming")
		{ 
			@Override
			public void run() 
			{ 
				configureRealtimeStreamingMode();
			} 
		}; 			
		actionEnableRealtimeStreaming.setImageDescriptor(JTVPlugin.getImageDescriptor("icons/view16/realtime.gif"));
		actionEnableRealtimeStreaming.setToolTipText("Enable Realtime Streaming mode (requires non-intrusive emulation driver Read access)"); //$NON-NLS-1$  
		// Starts from the static default shared with every JTAGTransport.
		actionEnableRealtimeStreaming.setChecked(JTAGTransport.isRealTimeModeSupportedByDefault);

		listOfActions.add(actionEnableRealtimeStreaming);

		// Error Logging
		actionEnableErrorLogging =
				new Action("Enable Error Logging")
		{ 
			@Override
			public void run() 
			{ 
				// One checkbox drives all four trace levels of all three trace classes.
				ASTrace.IsTraceErrorsEnabled = actionEnableErrorLogging.isChecked();
				ASTrace.IsTraceWarningsEnabled = actionEnableErrorLogging.isChecked();
				ASTrace.IsTraceEventsEnabled = actionEnableErrorLogging.isChecked();
				ASTrace.IsTraceInfoEnabled = actionEnableErrorLogging.isChecked();

				ASVTrace.IsTraceErrorsEnabled = actionEnableErrorLogging.isChecked();
				ASVTrace.IsTraceWarningsEnabled = actionEnableErrorLogging.isChecked();
				ASVTrace.IsTraceEventsEnabled = actionEnableErrorLogging.isChecked();
				ASVTrace.IsTraceInfoEnabled = actionEnableErrorLogging.isChecked();

				JTTrace.IsTraceErrorsEnabled = actionEnableErrorLogging.isChecked();
				JTTrace.IsTraceWarningsEnabled = actionEnableErrorLogging.isChecked();
				JTTrace.IsTraceEventsEnabled = actionEnableErrorLogging.isChecked();
				JTTrace.IsTraceInfoEnabled = actionEnableErrorLogging.isChecked();

				if (actionEnableErrorLogging.isChecked()) {
					// The bare names are assigned first, so enabling again prefixes the directory
					// only once.
					ASTrace.LogFileName = "AutoStartLog.txt"; //$NON-NLS-1$
					ASVTrace.LogFileName = "AutoStartViewLog.txt"; //$NON-NLS-1$
					JTTrace.LogFileName = "JTagTransportLog.txt"; //$NON-NLS-1$

					Location userLocation = Platform.getUserLocation();
					if (userLocation == null) {
						// Fall back to the plugin state location
						IPath pluginPath = ASVPlugin.getDefault().getStateLocation();
						ASTrace.LogFileName = pluginPath.append(ASTrace.LogFileName).toOSString();
						ASVTrace.LogFileName = pluginPath.append(ASVTrace.LogFileName).toOSString();
						JTTrace.LogFileName = pluginPath.append(JTTrace.LogFileName).toOSString();
						actionEnableErrorLogging.setText("Enable Error Logging (" + pluginPath.toOSString() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
						actionEnableErrorLogging.setToolTipText("Logging to " + pluginPath.toOSString()); //$NON-NLS-1$
					} else {

						String path = userLocation.getURL().getPath();
						ASTrace.LogFileName = path.concat(ASTrace.LogFileName);
						ASVTrace.LogFileName = path.concat(ASVTrace.LogFileName);
						JTTrace.LogFileName = path.concat(JTTrace.LogFileName);

						actionEnableErrorLogging.setText("Enable Error Logging (" + path + ")"); //$NON-NLS-1$ //$NON-NLS-2$
						actionEnableErrorLogging.setToolTipText("Logging to " + path); //$NON-NLS-1$
					}
					// A writer is opened only if none is open yet; if opening fails, it is left
					// null.
					if (JTTrace.logFileOutputStream == null) {
						try {
							JTTrace.logFileOutputStream = new FileWriter(JTTrace.LogFileName);
						} catch (IOException e) {
							JTTrace.logFileOutputStream = null;
						}
					}
					if (ASTrace.logFileOutputStream == null) {
						try {
							ASTrace.logFileOutputStream = new FileWriter(ASTrace.LogFileName);
						} catch (IOException e) {
							ASTrace.logFileOutputStream = null;
						}
					}
					if (ASVTrace.logFileOutputStream == null) {
						try {
							ASVTrace.logFileOutputStream = new FileWriter(ASVTrace.LogFileName);
						} catch (IOException e) {
							ASVTrace.logFileOutputStream = null;
						}
					}

				}
				else {
					// Each writer is closed and nulled, so the next enable opens a fresh file;
					// close errors are ignored.
					actionEnableErrorLogging.setText("Enable Error Logging"); //$NON-NLS-1$					
					if (JTTrace.logFileOutputStream != null) {
						try {
							JTTrace.logFileOutputStream.close();
						} catch (IOException e) {
						}
						JTTrace.logFileOutputStream = null;
					}
					if (ASTrace.logFileOutputStream != null) {
						try {
							ASTrace.logFileOutputStream.close();
						} catch (IOException e) {
						}
						ASTrace.logFileOutputStream = null;
					}
					if (ASVTrace.logFileOutputStream != null) {
						try {
							ASVTrace.logFileOutputStream.close();
						} catch (IOException e) {
						}
						ASVTrace.logFileOutputStream = null;
					}					

				}
			} 
		}; 			
		actionEnableErrorLogging.setImageDescriptor(JTVPlugin.getImageDescriptor("icons/view16/errorlog.gif"));
		// This tooltip is replaced with the real log directory once logging is enabled.
		actionEnableErrorLogging.setToolTipText("Enables logging events for JTAG transport to /JTagTransportLog.txt"); //$NON-NLS-1$  
		actionEnableErrorLogging.setChecked(false);

		listOfActions.add(actionEnableErrorLogging);

		enableActions();

	}

	/**
	 * Configure Realtime Streaming mode to make use of Emulation Driver Read Block Access (if enabled)
	 */
	protected void configureRealtimeStreamingMode() {

		// Applies the mode to every transport the manager holds, then stores it as the static
		// default that refreshDisplay and the action's initial state read back.
		for (JTAGTransport jtt : JTManager.getInstance().getTransportsByNameHashMap().values()) {
			if (jtt != null) jtt.setIsRealTimeModeSupported(actionEnableRealtimeStreaming.isChecked());
		}
		JTAGTransport.isRealTimeModeSupportedByDefault = actionEnableRealtimeStreaming.isChecked(); 
	}
	
	/**
	 * Unchecked: tears down the debug context of every transport. Checked: builds a TestEndpoint
	 * transport for the last selected DSP task if no monitor exists for it. Either way it ends
	 * with refreshDisplay.
	 */
	protected void enableTestMode() {
		// Enables or disables Test Mode.
		if (!actionEnableTestMode.isChecked()) {

			// Turning off, dispose the debug contexts of all transports and their queue descriptors
			for (JTAGTransport jtt : this.jtagTransportMgr.getTransportsByNameHashMap().values()) {
				// Each queue descriptor has its reading stopped and its stream closed before it is
				// disposed; after that the context itself is disposed and cleared from the
				// transport.
				if (jtt.debugCtx != null) {
					for (IUIATransportMonitorItem item : jtt.debugCtx.getDisplayList()) {
						if (item instanceof JTQueueDescriptor) {
							JTQueueDescriptor qd = (JTQueueDescriptor)item;
							qd.stopReading();
							if (qd.getInputStream() != null) {
								try {
									qd.getInputStream().close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							qd.dispose();
						}
					}
					jtt.debugCtx.dispose();
					jtt.debugCtx = null;
				}
			}
		}
		else {
			
			// Create an endpoint transport for the current dsp task
			IUIATransportMonitor debugContext = null;
			// Same guard chain as updateView: a thread context with a task and a target
			// connection.
			if (this.lastActiveThreadDMContext != null && this.lastActiveThreadDMContext.getTask() != null && this.lastActiveThreadDMContext.getTask().getTargetConnection() != null) {
				IMemoryServer memoryServer = this.lastActiveThreadDMContext.getMemoryDMContext().getMemoryServer();
				
				this.isContextEnabled = JTView.isValidContext(memoryServer);
				if (this.isContextEnabled) {
					this.isContextEnabled = false;
					if (memoryServer != null) {
						String dspTaskName = this.lastActiveThreadDMContext.getTask().getName();
						// Both the lookup and the test endpoint use the lower-cased task name.
						debugContext = this.jtagTransportMgr.getTransportMonitor(dspTaskName.toLowerCase());
						if (debugContext == null) {
							TestEndpoint endpoint = new TestEndpoint(dspTaskName.toLowerCase());
							String outFilename = "";
							ISymbolManager symbolMgr = this.lastActiveThreadDMContext.getMemoryDMContext().getTask().getSymbolManager();
							if (symbolMgr != null && symbolMgr.isProgramLoaded()) {
								// Symbol file 0 is taken as the program file, and the metadata
								// file names are found from it. If discovery throws, the names
								// stay at their initial values, and config is still called.
								outFilename = symbolMgr.getSymbolPackage().getSymbolFileName(0);
								String rtaFilename = "";
								String uiaFilename = "";
								try {
									rtaFilename = JTMetadataDiscovery.getMetaFile(null, outFilename);
									uiaFilename = JTMetadataDiscovery.getUiaFile(rtaFilename);
								} catch (Exception e1) {
									e1.printStackTrace();
								}

								endpoint.config(outFilename, rtaFilename, uiaFilename);
								JTAGTransport jtagTransport = null;
								try {
									// The factory builds the transport; its debugCtx becomes the
									// monitor. A factory failure leaves jtagTransport null, and
									// the view stays disabled.
									jtagTransport = (JTAGTransport)jtagTransportFactory.createInstance(endpoint);
								} catch (IFactory.FactoryException e) {
									e.printStackTrace();
								}
								if (jtagTransport!= null && jtagTransport.debugCtx != null) {
									// Configure it	
									jtagTransport.setIsRealTimeModeSupported(this.actionEnableRealtimeStreaming.isChecked());
									debugContext = jtagTransport.debugCtx;
									
									this.listOfDebugContexts.add(debugContext);
									// The view is enabled only when the new monitor is connected.
									if (!debugContext.isDisconnected()) this.isContextEnabled = true;							
								}
							}
						}
					}
				}
			}
		}
		// In the turn-off branch isContextEnabled is not changed here, so this refresh only does
		// work if it was already true.
		refreshDisplay();				
	}
	

	private void hookGlobalActions() {
		IActionBars bars = getViewSite().getActionBars();
	}

	/**
	 * setRemoveAllWhenShown empties the menu before each show, so fillContextMenu rebuilds it
	 * every time. Registering the menu with the site lets other contributions attach to it.
	 */
	private void createContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(tableViewer.getControl());
		tableViewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, tableViewer);
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		configurePullDown(bars.getMenuManager());
		configureToolBar(bars.getToolBarManager());
	}

	/**
	 * The pull-down holds the mode toggles; configureToolBar puts only refresh and pin on the
	 * toolbar.
	 */
	private void configurePullDown(IMenuManager menuManager){
		menuManager.add(new Separator());
		menuManager.add(actionContinuousRefresh);
		menuManager.add(actionEnableTestMode);		
		menuManager.add(actionEnableRealtimeStreaming);
		menuManager.add(actionEnableErrorLogging);
	}
	
	protected void configureToolBar(IToolBarManager toolBarManager) {
		// The cast assumes the site's toolbar manager is a ToolBarManager; the help context is
		// bound to the toolbar control.
		ToolBar toolbar = ((ToolBarManager)toolBarManager).getControl();

		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();

		helpSystem.setHelp(toolbar, JTVPlugin.getID() + ".smv_help"); //$NON-NLS-1$

		toolBarManager.add(actionRefresh);
		toolBarManager.add(actionPin);

	}

	public void fillContextMenu(IMenuManager menuManager) {

		TableItem[] items = this.getTable().getSelection(); 
		if (items != null && items.length > 0){
			// Get the first item
			TableItem item = items[0]; 			
		}
	}

	/**
	 * Holds the most recently scheduled read job, so the next request can cancel it.
	 */
	Job readQueueInfoJob = null;
	
	/**
	 * Maintain a count of the number of read jobs executed
	 */
	int JobNumber = 0;
	
	/**
	 * Read queue info for active UIA endpoint
	 */
	public void readQueueInfo()
	{
		// The first read starts after 10 ms. If an earlier job exists, it is cancelled and the new
		// one waits 500 ms, which spaces out back-to-back requests.
		int delay = 10;
		// Set before scheduling and cleared at the end of the job's run; the Refresh action checks
		// it.
		isReadQueueInfoJobPending = true;
		this.redrawTable();
		try {
			if (readQueueInfoJob != null) {
				readQueueInfoJob.cancel();
				readQueueInfoJob.done(Status.CANCEL_STATUS);
				delay = 500;
			}
			// Start new job
			
			readQueueInfoJob = new Job("Reading UIA Event Queues...") {  //$NON-NLS-1$

				@Override
				protected IStatus run(IProgressMonitor monitor) {
					IStatus result = Status.OK_STATUS;

					// Runs on a job worker thread; refreshQueueInfo is called only when the viewer
					// has a monitor as input.
					JTVContentProvider contentProvider = (JTVContentProvider)tableViewer.getContentProvider();
					IUIATransportMonitor debugCtx = getDebugContext();
					if (debugCtx != null) {
						contentProvider.refreshQueueInfo();
					}
					isReadQueueInfoJobPending = false;
					// redrawTable posts the repaint back to the UI thread.
					redrawTable();
					return result;
				}				
				
			};
			// Counts jobs scheduled, including those that were later cancelled.
			JobNumber++;
			readQueueInfoJob.setUser(false);
			readQueueInfoJob.schedule(delay);
		}
		catch (Exception ex){
			JTVTrace.logException("Exception starting readQueueInfo job", "JTView.readQueueInfo", ex, null); //$NON-NLS-1$
		}
	}

	private boolean isReadQueueInfoJobPending = false;

	protected boolean isReadQueueInfoJobPending() {
		return isReadQueueInfoJobPending;
	}

	/**
	 * Enables all registered actions as well as the status labels
	 */
	protected void enableActions() {
		// Enabled actions
		for (Action action : listOfActions) {
			if (action != null)
				action.setEnabled(true);
		}	
		// Enable status icons
		if (this.lblInfoIcon != null) {
			lblInfoIcon.setEnabled(true);
			lblWarningIcon.setEnabled(true);
			lblErrorIcon.setEnabled(true);
			lblStatus.setVisible(true);			
		}
	}

	protected void disableActions(){
		// Disable actions
		for (Action action : listOfActions) {
			if (action != null)
				action.setEnabled(false);
		}
		// Mirrors enableActions: actions are disabled and the status text is hidden.
		if (this.lblInfoIcon != null) {
			lblInfoIcon.setEnabled(false);
			lblWarningIcon.setEnabled(false);
			lblErrorIcon.setEnabled(false);
			lblStatus.setVisible(false);			
		}
	}

	/**
	 * True while the viewer's control exists and has not been disposed; refreshDisplay's runnable
	 * checks it before touching the table.
	 */
	public boolean isAvailable() {
		return (tableViewer != null &&
				tableViewer.getControl() != null &&
				!tableViewer.getControl().isDisposed()) ;
	}

	/**
	 * Checks the shell's visibility only, not whether this view's tab is on top.
	 */
	public boolean isVisible() {
		boolean result = false;
		if ((this.getViewSite() != null)&& this.getViewSite().getShell() != null) {
			IViewSite viewSite = this.getViewSite();
			if (viewSite.getShell() != null)
				result = viewSite.getShell().isVisible();		
		}
		return result;

	}

	/**
	 * Monitors created through test mode.
	 */
	private ArrayList <IUIATransportMonitor> listOfDebugContexts = null;

	private ArrayList <IMemoryServer> listOfMemoryServers = null;

	/**
	 * The monitor updateView last resolved and attached listeners to. refreshDisplay falls back to
	 * it, and dispose releases it.
	 */
	private IUIATransportMonitor lastActiveDebugContext = null;
	
	/**
	 * The last selected thread context; its DSP task name is the key for finding a transport
	 * monitor.
	 */
	private ThreadDMContext lastActiveThreadDMContext = null;

	private boolean isPinned = false;
	
	/**
	 * True only when a resolved monitor is connected; it controls whether refreshDisplay does
	 * anything and which branch updateView's runnable takes.
	 */
	protected boolean isContextEnabled = false;

	/**
	 * Main interface to viewer
	 */
	private TableViewer tableViewer;
	
	private JTVContentProvider contentProvider = null;

	private ArrayList <Action> listOfActions = null;

	/**
	 * Enclosing SashForm
	 */
	private SashForm dashboardSashForm;

	private org.eclipse.swt.widgets.Label lblStatus = null;
	private org.eclipse.swt.widgets.Label lblInfoIcon = null;
	private org.eclipse.swt.widgets.Label lblWarningIcon = null;
	private org.eclipse.swt.widgets.Label lblErrorIcon = null;

	private JTVLabelProvider labelProvider = null; 

	/**
	 * Store property preferences (from preferences page)
	 */
	private IPreferenceStore jtPreferenceStore;

	/*
	 * These colors are used as default colors for the table based
	 * on current color/theme settings
	 */
	private Color symbolTextFontColor = null;
	private Color normalBackgroundColor = null;
	private Color selectionBackgroundColor = null;
	private Font normalTextFont = null;
	private Font italicTextFont = null;

	private boolean isShowDashboard = true;

	// Actions of this view
	private Action actionRefresh;
	private Action actionPin;
	private Action actionEnableTestMode;
	private Action actionEnableErrorLogging;
	private Action actionEnableRealtimeStreaming;
	private Action actionContinuousRefresh;
	private JTViewerSorter viewSorter;	
	private org.eclipse.jface.resource.ImageRegistry jfaceImageRegistry = null;
	private JTManager jtagTransportMgr = null;
	private JTAGTransportAdaptorFactory jtagTransportFactory = null;

	/**
	 * Passes the requested context to setDebugContext's async runnable.
	 */
	private IUIATransportMonitor tempDebugContext = null;

	private boolean isContextChangeInProgress = false;
	
	public void createPartControl(Composite parent)  {

		// Setup to add resize listener to parent
		parent.removeControlListener(this);
		parent.addControlListener(this);

		DebugUITools.getDebugContextManager().getContextService(this.getSite().getWorkbenchWindow()).removeDebugContextListener(this);
		DebugUITools.getDebugContextManager().getContextService(this.getSite().getWorkbenchWindow()).addDebugContextListener(this);

		// Get JFaceImageRegistry if it hasn't been initialized yet
		if (this.jfaceImageRegistry == null)
			this.jfaceImageRegistry = JFaceResources.getImageRegistry();

		// Register listeners for font/color changes
		JFaceResources.getFontRegistry().addListener(this);
		JFaceResources.getColorRegistry().addListener(this);


		// Set default background colors/fonts
		this.normalBackgroundColor = parent.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND);
		this.selectionBackgroundColor = parent.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);

		// Pick global fonts from Eclipse base

		this.normalTextFont = JFaceResources.getFont("com.ti.ccstudio.debug.cacheview.ctrvFont");
		this.italicTextFont = JFaceResources.getFontRegistry().getItalic("com.ti.ccstudio.debug.cacheview.ctrvFont");

		// SWT.VIRTUAL lets the table ask for rows on demand, so the row count is set explicitly
		// from the display list size.
		this.tableViewer = new TableViewer(parent, SWT.VIRTUAL | SWT.FULL_SELECTION
				| SWT.BORDER
				);
		Table table = this.tableViewer.getTable();
		// Set default table fonts and colors
		table.setFont(this.normalTextFont);	
		table.setToolTipText(""); //$NON-NLS-1$
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		
		
		// Keep the clicked item selected
		table.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				TableItem item = (TableItem) e.item;
				if (item != null) {
					Table table = getTable();				
					table.setSelection(item);	

				}
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				TableItem item = (TableItem) e.item;
				if (item != null) {
					Table table = getTable();				
					table.setSelection(item);	
				}
			}			
		});	

		createActions();
		createContextMenu();
		this.hookDoubleClickAction();
		contributeToActionBars();

		// The parent is packed before the FormLayout is installed; the form data set below takes
		// effect under that layout.
		parent.pack();

		parent.setLayout(new FormLayout());

		// Initialize label provider and the column headers
		this.labelProvider = new JTVLabelProvider();
		tableViewer.setLabelProvider(labelProvider);
		// Columns must exist before the sorter is built, because JTViewerSorter takes the table's
		// columns.
		this.labelProvider.initQueueDescriptorHeaders(this.tableViewer);

        
        // Initialize content provider 
		this.contentProvider = new JTVContentProvider(this.tableViewer);
		tableViewer.setContentProvider(contentProvider);
		// Listen for contentProvider Refresh requests
		this.contentProvider.onQueueInfoReadyToDisplayEvent.addListener(this);
				
		if (this.contentProvider.getDisplayList() != null) {
			table.setItemCount(this.contentProvider.getDisplayList().size());
		}
		else table.setItemCount(0);
		
		table.pack();

        // Setup a sorter
        this.viewSorter = new JTViewerSorter(tableViewer,this.tableViewer.getTable().getColumns());
        // Starts sorted by queue descriptor address; sorter refresh requests lead to
        // refreshDisplay.
        this.viewSorter.setActiveSortInfo(IUIATransportMonitorItem.EnumSortOptions.QUEUE_DESC_ADRS);  

        this.viewSorter.onRefreshRequiredEvent.addListener(this);


		
		// The table stays hidden until refreshDisplay finds a monitor and calls showTable.
		table.setVisible(false);
		table.getVerticalBar().setEnabled(true);
		table.getVerticalBar().setVisible(true);
		table.getHorizontalBar().setEnabled(true);
		table.getHorizontalBar().setVisible(true);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		try {
			// The status text starts 18 pixels in, leaving room for the 16x16 icon slot that all
			// three icon labels occupy.
			this.lblStatus = new org.eclipse.swt.widgets.Label(parent,
					SWT.NONE);
			FormData formData_Status = new FormData();
			formData_Status.top = new FormAttachment(0, 1);
			formData_Status.left = new FormAttachment(0, 18);
			formData_Status.right = new FormAttachment(100, 2);
			lblStatus.setLayoutData(formData_Status);

			// Create the 'Info' label
			this.lblInfoIcon = new org.eclipse.swt.widgets.Label(parent,SWT.NONE);

			// Position the label in the upper left corner of parent form
			FormData formData_InfoIcon = new FormData();
			formData_InfoIcon.top = new FormAttachment(0, 0);
			formData_InfoIcon.left = new FormAttachment(0, 0);
			formData_InfoIcon.right = new FormAttachment(0, 16);
			formData_InfoIcon.bottom = new FormAttachment(0, 16);
			lblInfoIcon.setLayoutData(formData_InfoIcon);

			// The icons are the registry's shared images, which the registry disposes
			ImageDescriptor imageDesc = this.jfaceImageRegistry.getDescriptor(Dialog.DLG_IMG_MESSAGE_INFO);
			if (imageDesc != null)
				lblInfoIcon.setImage(this.jfaceImageRegistry.get(Dialog.DLG_IMG_MESSAGE_INFO));
			this.lblInfoIcon.setToolTipText("UIA Transport Monitor Status Information"); //$NON-NLS-1$
			lblInfoIcon.setVisible(false);


			// Create the 'Warning' label
			this.lblWarningIcon = new org.eclipse.swt.widgets.Label(parent,SWT.NONE);

			// Position the label in the upper left corner of parent form
			FormData formData_WarningIcon = new FormData();
			formData_WarningIcon.top = new FormAttachment(0, 0);
			formData_WarningIcon.left = new FormAttachment(0, 0);
			formData_WarningIcon.right = new FormAttachment(0, 16);
			formData_WarningIcon.bottom = new FormAttachment(0, 16);
			lblWarningIcon.setLayoutData(formData_WarningIcon);

			imageDesc = this.jfaceImageRegistry.getDescriptor(Dialog.DLG_IMG_MESSAGE_WARNING);
			if (imageDesc != null)
				lblWarningIcon.setImage(this.jfaceImageRegistry.get(Dialog.DLG_IMG_MESSAGE_WARNING));
			this.lblWarningIcon.setToolTipText("UIA Transport Monitor Warning"); //$NON-NLS-1$
			lblWarningIcon.setVisible(false);

			// Create the 'Error' label
			this.lblErrorIcon = new org.eclipse.swt.widgets.Label(parent,SWT.NONE);

			// Position the label in the upper left corner of parent form
			FormData formData_ErrorIcon = new FormData();
			formData_ErrorIcon.top = new FormAttachment(0, 0);
			formData_ErrorIcon.left = new FormAttachment(0, 0);
			formData_ErrorIcon.right = new FormAttachment(0, 16);
			formData_ErrorIcon.bottom = new FormAttachment(0, 16);
			lblErrorIcon.setLayoutData(formData_ErrorIcon);

			imageDesc = this.jfaceImageRegistry.getDescriptor(Dialog.DLG_IMG_MESSAGE_ERROR);
			if (imageDesc != null)
				lblErrorIcon.setImage(this.jfaceImageRegistry.get(Dialog.DLG_IMG_MESSAGE_ERROR));
			this.lblErrorIcon.setToolTipText("UIA Transport Monitor Error"); //$NON-NLS-1$
			lblErrorIcon.setVisible(false);



		} catch (Exception ex) {
			// An exception here leaves the labels that were not yet created null.
			if (JTVTrace.IsTraceErrorsEnabled){
				JTVTrace.logException("Exception creating JTView info icons", "JTView.CreatePartControl", ex, null); //$NON-NLS-1$
			}
		}
	
		// Position the table below the status line of the parent form
		FormData formData_Table = new FormData();
		// The table sits below the 16-pixel status row, and its left and right edges are pushed
		// slightly past the parent's sides.
		formData_Table.left = new FormAttachment(0, -3);
		formData_Table.right = new FormAttachment(100, 2);	
		formData_Table.bottom = new FormAttachment(100, 0);
		formData_Table.top = new FormAttachment(0, 16);
		table.setLayoutData(formData_Table);



		IDebugContextService contextService = DebugUITools.getDebugContextManager().getContextService(getSite().getWorkbenchWindow());
		// Primes the view with whatever debug context is already active, instead of waiting for
		// the next change event.
		contextActivated(contextService.getActiveContext(), getSite().getWorkbenchWindow().getPartService().getActivePart());

	}

	public void setFocus() {
		tableViewer.getControl().setFocus();
	}

	public IDebugTarget getDebugTarget(ISelection selection) {
		IDebugTarget result = null;
		if (!selection.isEmpty() && ((IStructuredSelection)selection).size() > 1) {
			Object elem = ((IStructuredSelection)selection).getFirstElement();
			result =  ((IDebugElement) elem).getDebugTarget();

		}
		return result;
	}

	/**
	 * Routes to the same handler as debugContextChanged.
	 */
	public void contextChanged(ISelection selection, IWorkbenchPart part) {
		this.contextActivated(selection, part);
	}


	private void hookDoubleClickAction() {
	}

	/**
	 * Determines if the context is valid for processing UIA Log Messages
	 * 
	 * This call is made if the user selects/activates a new context
	 * @param memoryServer
	 * @return
	 */
	public static boolean isValidContext(IMemoryServer memoryServer)
	{
		boolean result = false;
		MemoryServer ms = (MemoryServer)memoryServer;
		if (ms != null && !ms.isDisposed()) {
			boolean isDisconnected = ms.targetHdlr.isDisconnected();
			if (!isDisconnected) {
				IDspTask dspTask = ms.targetHdlr.getDspTask();
				if (dspTask != null) {
					String taskName = dspTask.getName();
					JTDspTaskItem dspTaskItem = JTDspTaskLookup.dspTasksByName.get(taskName.toLowerCase());
					if (dspTaskItem != null) result = dspTaskItem.areSymbolsLoaded();
				}					
			}
		}
		return result;
	}
	
	
	private void contextActivated(ISelection selection, IWorkbenchPart part) {
		// While pinned, selection changes are ignored and the current monitor stays displayed.
		if (this.isPinned())
		{
			// If pinned, don't process if context changes
			return;
		}
		this.isContextEnabled = false;

		// With an empty or multiple selection, the current monitor is kept and the view stays
		// enabled only if that monitor is connected.
		if (selection == null || selection.isEmpty()
				|| ((IStructuredSelection)selection).size() > 1) {
			// Get current endpoint selection
			if    (getDebugContext() != null)
				this.isContextEnabled = !getDebugContext().isDisconnected(); 
			else this.isContextEnabled = false;	
			
			updateView();
		}
		else 
		{
			Object elem = ((IStructuredSelection)selection).getFirstElement();

			// Obtain the thread DM context of the selected element
			ThreadDMContext tdm = DebugUIUtils.getDebugThreadDMContext(elem);
			// A single element with no thread context leaves isContextEnabled false and does not
			// call updateView.
			if (tdm != null)  {
				this.lastActiveThreadDMContext = tdm;
				updateView();
			}	
		}		
	}


	public void updateView(){
		
		int numSessions = JTManager.getDspTaskLookup().getNumDsfSessions();
		
		// For example, two sessions give the warning "Num Dsf Sessions = 2". If the context then
		// resolves, the later empty status posted below replaces it, because both runnables read
		// the same shared fields.
		if (numSessions > 1) setStatusMsg_async(EnumStatusIcon.WARNING, "Num Dsf Sessions = " + Integer.toString(numSessions));
		
		ThreadDMContext tdm = this.lastActiveThreadDMContext;
		IUIATransportMonitor debugContext = null;
		// Resolve the transport monitor for the active DSP task
			if (tdm != null && tdm.getTask() != null && tdm.getTask().getTargetConnection() != null) {
					
				IMemoryServer memoryServer = tdm.getMemoryDMContext().getMemoryServer();

				this.isContextEnabled = JTView.isValidContext(memoryServer);
				if (this.isContextEnabled) {
					this.isContextEnabled = false;
					if (memoryServer != null) {
						String dspTaskName = tdm.getTask().getName();
						debugContext = this.jtagTransportMgr.getTransportMonitor(dspTaskName);
						if ( debugContext!= null) {
							// Set backpointer
							debugContext.setTagObject(memoryServer);
							if (!debugContext.isDisconnected()) this.isContextEnabled = true;
						}
						else {
							// Shown until an endpoint with this name is added;
							// handleEndpointAddedEvent then calls updateView again.
							setStatusMsg_async(EnumStatusIcon.INFO_WITH_LABEL, "Waiting for a UIA Session with an Endpoint named " + dspTaskName);
						}
					}
				}

				if (this.isContextEnabled) {

					// Listeners move only when the monitor changes; the same monitor keeps its
					// registrations.
					if (this.lastActiveDebugContext != debugContext) {
						// Cleanup old context
						if (this.lastActiveDebugContext != null && !this.lastActiveDebugContext.isDisposed()){
							this.lastActiveDebugContext.onReadyToDisplayQueueInfo().removeListener(this);
							this.lastActiveDebugContext.onStatusChanged().removeListener(this);
						}
						
						// Register with the new debug context
						if (debugContext != null && !debugContext.isDisposed()) {
							debugContext.onReadyToDisplayQueueInfo().addListener(this);
							debugContext.onStatusChanged().addListener(this);
							
						}
					}		
					this.lastActiveDebugContext = debugContext;
					
					setStatusMsg_async(EnumStatusIcon.NONE, ""); //$NON-NLS-1$
					// debugContext is non-null here, because isContextEnabled becomes true only
					// inside the non-null branch.
					debugContext.refresh();


				}
			}
		
		
		// The runnable reads isContextEnabled and lastActiveDebugContext when it runs. When
		// disabled, it clears the viewer input and unpins the view.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (isContextEnabled) {
					setDebugContext(lastActiveDebugContext);
					refreshDisplay();				
				}
				else {
					if (!isDisposed()){
						try {
							setDebugContext(null);						
							setIsPinned(false);
						}
						catch (Exception ex){
							
						}
					}
				}

			}				 				
		});

	}

	/**
	 *field isDisposed is set if the view is disposed
	 */
	private boolean isDisposed = false;

	protected boolean isDisposed(){
		return isDisposed;		
	}

	/**
	 * Marks the view as disposed and stops following the debug context, the transports and the
	 * font and color registries.
	 */
	public synchronized void dispose() {
		// Queued UI runnables check the flag before touching widgets.
		isDisposed = true;
		// Unregisters in turn from the debug context service, the transport factory, the font and
		// color registries, and the last monitor, before handing off to ViewPart.
		DebugUITools.getDebugContextManager().getContextService(this.getSite().getWorkbenchWindow()).removeDebugContextListener(this);
		this.jtagTransportFactory.onEndpointAdded.removeListener(this);
		this.jtagTransportFactory.onTargetConfigChanged.removeListener(this);
		JFaceResources.getFontRegistry().removeListener(this);
		JFaceResources.getColorRegistry().removeListener(this);
		if (this.lastActiveDebugContext != null && !this.lastActiveDebugContext.isDisposed()) {
			this.lastActiveDebugContext.onReadyToDisplayQueueInfo().removeListener(this);
			this.lastActiveDebugContext.onStatusChanged().removeListener(this);
		}
		// The memory server outlives a disposed context, so its callback is released either way
		if (this.lastActiveDebugContext != null && this.actionContinuousRefresh.isChecked()) {
			IMemoryServer memoryServer = (IMemoryServer)this.lastActiveDebugContext.getTagObject();
			memoryServer.unRegisterForContinuousRefreshCallback(this, false);
		}
		// Called only after the view has detached from every source it registered with.
		super.dispose();
	}

	@Override
	public void controlMoved(ControlEvent e) {

	}

	@Override
	public void controlResized(ControlEvent e) {

	}

	@Override
	public void debugContextChanged(DebugContextEvent event) {
		this.contextActivated(event.getContext(), this.getSite().getWorkbenchWindow().getPartService().getActivePart());

	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {

	}

	@Override
	public void handleQueueInfoReadyToDisplayEvent(EventObject sourceObj) {
		// Queue-info, memory-server and sorter refresh events all lead to the same refresh.
		this.refreshDisplay();
	}
	
	@Override
	public void handleClientRefreshRequiredEvent(EventObject sender, RefreshRequiredEventArgs args) {
		this.refreshDisplay();
	}	

	@Override
	public void handleRefreshRequiredEvent(EventObject sourceObj) {
		this.refreshDisplay();
	}

	@Override
	public void onStatusChangedEvent(EventObject sourceObj, EnumStatusIcon statusIcon, String msg) {
		// Transport status arrives off the UI thread, so it goes through the async path.
		this.setStatusMsg_async(statusIcon, msg);
	}

	@Override
	public void onTargetConfigChangedEvent(EnumConfigChangeType configChangeType) {
		// SessionCreate changes refresh without altering the status text; any other change shows
		// its text with the info icon.
		if (configChangeType != EnumConfigChangeType.SessionCreate) this.setStatusMsg_async(EnumStatusIcon.INFO_WITH_LABEL, configChangeType.getString());
		this.refreshDisplay();	
	}

	@Override
	public void handleEndpointAddedEvent(EventObject sourceObj, Endpoint endpoint) {
		String endpointName = endpoint.getName();
		
		if (this.lastActiveThreadDMContext != null) {
			IDspTask dspTask = this.lastActiveThreadDMContext.getTask();
				try {
					if (dspTask != null && dspTask.getName() != null && dspTask.getName().equalsIgnoreCase(endpointName)) {
						this.updateView();		
					}
				}catch (Exception ex){
					// Exceptions from the task are logged only when error tracing is on; otherwise
					// they are dropped.
					if (JTVTrace.IsTraceErrorsEnabled){
						JTVTrace.logException("Exception calling dspTask.getName()", "JTView.handleEndpointAdded", ex, null); //$NON-NLS-1$
					}
				}
			
		}
	}
}
