/*
 * Declares no methods; it extends EventListener and is the type MulticastScanner stores.
 */
package hk.com.evroza.nexus.multicast;

import java.util.EventListener;

public interface ScanListener extends EventListener {

}
