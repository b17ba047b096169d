/*
 * UI-thread follow-up to RemoveLineTask: it clears the drawing view's remote data and then reloads
 * it.
 */
package hk.com.evroza.nexus.activity;

final class RemoveLineUiRunnable implements Runnable {
  final RemoveLineTask task;
  
  RemoveLineUiRunnable(RemoveLineTask removeLineTask) {
    task = removeLineTask;
  }
  
  @Override
  public final void run() {
    task.owner.drawView.clearRemote();
    task.owner.drawView.reload(true);
  }
}
