/*
 * Declares an empty final class with no fields or methods.
 */
package hk.com.evroza.nexus;

public final class NexusRoot {
}
