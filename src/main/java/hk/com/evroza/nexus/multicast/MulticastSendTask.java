/*
 * Each run sends one packet to the address at the sender's index and advances the index, wrapping
 * to 0 after the last. It then schedules the next run, so the list repeats until sending is turned
 * off.
 */
package hk.com.evroza.nexus.multicast;

import hk.com.evroza.nexus.network.UdpSender;

final class MulticastSendTask implements Runnable {
	final MulticastSender sender;
	
	  MulticastSendTask(MulticastSender sender) {
		  this.sender=sender;
	  }
	  
      @Override
      public final void run() {
    	  UdpSender.send((String)this.sender.packets.get(this.sender.index), "HIHI".getBytes());
          this.sender.index=this.sender.index+1;
          if (this.sender.index >= this.sender.packets.size()) {
              this.sender.index = 0;
          }
          this.sender.scheduleNext();
      }
}
