/*
 * Holds a private static table of three integer constants.
 */
package hk.com.evroza.nexus.multicast;

public final class IconIds {
    private static final int[] ids = {2131099652, 2131099653, 2131099654};
}
