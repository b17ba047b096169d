/*
 * Comparator that sorts Device objects by seq, largest first.
 */
package hk.com.evroza.nexus.adapters;

import hk.com.evroza.nexus.device.Device;

import java.util.Comparator;

// 按设备的 seq 降序排列
public final class DeviceSeqComparator implements Comparator{
	final DeviceListAdapter adapter;
	public DeviceSeqComparator(DeviceListAdapter adapter) {
		this.adapter=adapter;
	}
	
    @Override
    public final int compare(Object o1, Object o2) {
        Device first = (Device)o1;
        Device second = (Device)o2;
        // Swapped operands invert natural order: a larger first.seq yields a negative result,
        // placing it first.
        return second.seq.compareTo(first.seq);
    }
    
}
