/*
 * Shared tap state that IconTouchListener updates to pair presses into double clicks.
 */
package hk.com.evroza.nexus.floorpaint;

public abstract class TapCounter {
	int count ;//计数
	long startTime;//开始时间
}
