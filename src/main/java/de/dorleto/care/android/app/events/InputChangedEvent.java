package de.dorleto.care.android.app.events;

/**
 * Event signalling that an input has changed.
 *
 */
public class InputChangedEvent {
}
