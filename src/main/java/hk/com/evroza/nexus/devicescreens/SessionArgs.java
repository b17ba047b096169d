/*
 * Plain holder for the values that BaseFragment.readArguments copies from a fragment's arguments;
 * the package's listeners read it.
 */
package hk.com.evroza.nexus.devicescreens;

public final class SessionArgs {
    final BaseFragment fragment;
    protected SessionArgs(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    String userId;
    String token;
    String username;
    String password;
    String interval;
    String appVersion;
    String savedDeviceList;

}
