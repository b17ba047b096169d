package hk.com.evroza.nexus.device;

/** Daily scheduling settings of a devices
 *
 */
public final class Schedule {
    public String slotId;  // Index and no. of the daily scheduling, e.g. 00 to 03
    public byte flags;
    public TimeSlot start; // Start time of the scheduling
    public TimeSlot end;   // Stop time of the scheduling

    /**
     * Creates a Schedule object from a 12-character hex string
     * @param hex The string holding slotId, flags, start and end time slot
     */
    public Schedule(String hex) {
        // Layout is 2 chars slotId, 2 hex flags, 4 hex start, 4 hex end. For example,
        // "0180081E1200" is slot 01, active, 08:30 to 18:00.
        slotId = hex.substring(0, 2);
        flags = (byte)(Integer.parseInt(hex.substring(2, 4), 16) & 0xff);
        start = new TimeSlot(this, hex.substring(4, 8));
        end = new TimeSlot(this, hex.substring(8, 12));
    }

    /**
     * slotId stays null here; callers assign it.
     */
    public Schedule() {
        flags = 0;
        start = new TimeSlot(this);
        end = new TimeSlot(this);
    }

    /** Is the highest bit of flags set? */
    public final boolean isActive() {
        return (flags & 0x80) == 0x80;
    }

    public final String toString() {
        // Rebuilds the same 12-char form the string constructor reads.
        return String.format("%s%02X%s%s", slotId, flags, start.toString(), end.toString());
    }
}
