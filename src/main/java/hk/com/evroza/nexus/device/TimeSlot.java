package hk.com.evroza.nexus.device;

/** An hour and minute of a scheduling
 *
 */
public final class TimeSlot {
    public int hour;   // Start hour or finish hour of the ranged time
    public int minute; // Start minute or finish minute of the ranged time

    final Schedule owner;

    /**
     * Creates an unset TimeSlot object
     * @param aOwner The Schedule object containing this TimeSlot object
     */
    public TimeSlot(Schedule aOwner) {
        owner = aOwner;
        // -1 means unset. It prints as "--" in formatTime and as "FF" in toString.
        hour = minute = -1;
    }

    /**
     * Creates a TimeSlot object from a slotValue in HEX-byte string
     * @param aOwner The Schedule object containing this TimeSlot object
     * @param slotValue The slot value in HEX-byte string
     */
    public TimeSlot(Schedule aOwner, String slotValue) {
        owner = aOwner;
        hour = Integer.parseInt(slotValue.substring(0, 2), 16);
        minute = Integer.parseInt(slotValue.substring(2, 4), 16);

        // Any byte above 60, such as FF, is stored as unset.
        if (hour > 60)
            hour = -1;

        if (minute > 60)
            minute = -1;
    }

    /** Returns a String containing the hour and minute of this timeslot */
    public final String formatTime() {
        return String.format("%s:%s",
                hour < 0? "--"  : String.format("%02d", hour),
                minute < 0? "--" : String.format("%02d", minute));
    }

    public final String toString() {
        // Two hex digits each, the reverse of the parsing constructor. For example, 8:30 becomes
        // "081E".
        return String.format("%s%s",
                hour < 0? "FF"  : String.format("%02X", hour),
                minute < 0? "FF" : String.format("%02X", minute));
    }
}
