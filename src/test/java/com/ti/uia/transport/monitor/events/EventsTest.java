/*
 * Tests of the event classes. A base event keeps each listener once and drops all of them on
 * dispose, while raising differs by type. A refresh-required event goes on past a handler that
 * throws, a property-changed event stops at the first one, and a validation-error event passes its
 * message to each handler.
 */
package com.ti.uia.transport.monitor.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti.uia.transport.monitor.properties.IPropertyChangedEventHandler;
import com.ti.uia.transport.monitor.properties.IPropertyValidationErrorEventHandler;
import com.ti.uia.transport.monitor.properties.PropertyChangedEvent;
import com.ti.uia.transport.monitor.properties.PropertyValidationErrorEvent;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import org.junit.Test;

public class EventsTest {

	/**
	 * Each test runs on a new instance, so calls starts empty; handlers append to it to show which
	 * ran and in what order.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Test
	public void listenersAreAddedOnceRemovedAndDroppedOnDispose() {
		JTEventBaseClass event = new JTEventBaseClass(this);
		EventListener listener = new EventListener() {};
		event.addListener(listener);
		// A second add of the same listener leaves the count at one.
		event.addListener(listener);
		assertEquals(1, event.getNumListeners());
		event.removeListener(listener);
		assertEquals(0, event.getNumListeners());
		event.addListener(listener);
		event.dispose();
		assertEquals(0, event.getNumListeners());
		assertTrue(event.isDisposed());
	}

	@Test
	public void refreshRequiredGoesOnPastAFailingHandler() {
		JTRefreshRequiredEvent event = new JTRefreshRequiredEvent("sorter");
		// The cast gives the lambda its handler interface, since EventListener itself declares no
		// method.
		event.addListener((IJTRefreshRequiredEventHandler)source -> { throw new IllegalStateException(); });
		event.addListener((IJTRefreshRequiredEventHandler)source -> calls.add((String)source.getSource()));
		event.raise();
		assertEquals(List.of("sorter"), calls);
	}

	@Test
	public void propertyChangedStopsAtTheFirstFailingHandler() {
		PropertyChangedEvent event = new PropertyChangedEvent("property");
		event.addListener((IPropertyChangedEventHandler)source -> calls.add("first"));
		event.addListener((IPropertyChangedEventHandler)source -> { throw new IllegalStateException(); });
		event.addListener((IPropertyChangedEventHandler)source -> calls.add("third"));
		// The throwing second handler ends the raise without passing the exception on, so the
		// third handler never runs.
		event.raise();
		assertEquals(List.of("first"), calls);
	}

	@Test
	public void propertyValidationErrorHandsTheMessageOn() {
		PropertyValidationErrorEvent event = new PropertyValidationErrorEvent("property");
		event.addListener((IPropertyValidationErrorEventHandler)(source, errorMsg) -> calls.add(source.getSource() + ": " + errorMsg));
		event.raise("not a boolean");
		assertEquals(List.of("property: not a boolean"), calls);
	}
}
