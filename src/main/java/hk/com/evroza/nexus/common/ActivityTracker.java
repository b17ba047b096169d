package hk.com.evroza.nexus.common;

import java.util.Stack;

public final class ActivityTracker
{

    static ActivityTracker instance;
    
    /**
     * CrashHandler reads the top element of this stack as the current activity.
     */
    static Stack activities;
    
    ActivityTracker() {}

}
