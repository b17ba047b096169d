package hk.com.evroza.nexus.device;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sub-Device is a single functional unit of a device that has several functional units
 *
 */
public final class SubDevice {
    public String channel; // Channel name of the Sub-Device
    public DeviceStatus status;  // The status flag of the Sub-Device
    public ArrayList<Schedule> slots;   // Daily scheduling list of Sub-Device
    public boolean anyActive; // true if any schedule in slots is active
    public ArrayList history;

    final MultiChannelDevice parent; // The MultiChannelDevice containing this Sub-Device

    /**
     * Creates a SubDevice object for the given parent
     * @param aParent The MultiChannelDevice containing this Sub-Device
     */
    public SubDevice(MultiChannelDevice aParent) {
        parent = aParent;
        slots = new ArrayList();
        history = new ArrayList();
    }

    /**
     * Parses the given Json Array into group of Schedules and stores them into the Sub-Device slots
     * @param slotArray The Json Array containing daily scheduling data in HEX-byte strings
     */
    public final void parseSlots(JSONArray slotArray) {
        int i;

        // Earlier slots are discarded even when parsing then falls back.
        slots.clear();

        try {
            // A null array gives four unset schedules with ids "00" to "03".
            if (slotArray == null) throw new Exception();

            for (i = 0; i < slotArray.length(); i++) {
                try {
                    String item = slotArray.getString(i);

                    // One entry of the wrong length discards every parsed schedule and triggers
                    // the fallback. Non-hex text does the same.
                    if (item.length() != 12) {
                        slots.clear();
                        throw new Exception();
                    }
                    slots.add(new Schedule(item));
                } catch (JSONException e) { }
            }

            // Recomputed only on success. On fallback, anyActive keeps its previous value.
            anyActive = false;
            for (Schedule item : slots) {
                anyActive |= item.isActive();
            }
        }
        catch (Exception e) {
            // Schedules parsed before a bad entry are dropped too.
            slots.clear();
            for (i = 0; i < 4; i++) {
                Schedule schedule = new Schedule();
                schedule.slotId = String.format("%02X", i);
                slots.add(schedule);
            }
        }
    }

    public final String toString() {
        // Starts with a newline, then one schedule per line.
        String result = "\n";
        for (Schedule item : slots) {
            result += item.toString() + "\n";
        }

        return result;
    }
}
