/*
 * Marker type for event listeners; it declares no methods itself.
 */
package hk.com.evroza.nexus.network;

import java.util.EventListener;

public interface EventHandler extends EventListener { }
