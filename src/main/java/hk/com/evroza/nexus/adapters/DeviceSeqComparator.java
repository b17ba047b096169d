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
    public final int compare(Object paramObject1, Object paramObject2) {
        Device localDevice1 = (Device)paramObject1;
        Device localDevice2 = (Device)paramObject2;
        return localDevice2.seq.compareTo(localDevice1.seq);
    }
    
}
