package hk.com.evroza.nexus.common;

import java.util.Stack;

public final class ActivityTracker
{

    static ActivityTracker instance;
    
    /**
     * Never filled: CrashHandler takes the current activity from AppContext.activityStack.
     */
    static Stack activities;
    
    ActivityTracker() {}

}
