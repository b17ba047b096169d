/*
 * A Runnable that calls DrawFloorActivity.loadFloor for the held activity, so loading can be
 * posted to run later.
 */
package hk.com.evroza.nexus.activity;

// 延迟执行任务
final class DrawFloorDelayedTask implements Runnable {
	final DrawFloorActivity activity;
	
	DrawFloorDelayedTask(DrawFloorActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public final void run() {
        DrawFloorActivity.loadFloor(activity);
	}
}
