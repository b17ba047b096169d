/*
 * Tests the floor plan editor against the service object held in `cloud`, which the app reaches at
 * its server URL and whose saved state the tests read back directly. `seed` writes floor plan 1
 * for user 1001 into that state. `open` signs in and launches the editor. `settle` waits until the
 * editor's background saves and loads have finished and reached the screen. `touch`, `drawWall`
 * and `dragItem` send finger gestures to the editor's views. Each test then checks the editor's
 * lists and maps and the plan read through `plan()`, and often reopens the floor to show that
 * changes were kept.
 */
package hk.com.evroza.nexus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.AppTest;
import hk.com.evroza.nexus.device.AppConfig;
import hk.com.evroza.nexus.util.PrefsUtil;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The floor plan editor, opened by an Intent for floor 1 of the seed user (signed in on the login screen). */
public class DrawFloorTest extends AppTest {

    /**
     * Filled on the first `open` and reused after that. JUnit 4 builds a fresh instance for each
     * test method, so each test signs in at most once.
     */
    String userId;

    /** Opens floor 1 as a floor list would, and waits until both loads have reached the screen. */
    DrawFloorActivity open(int totalFloor) {
        // The first call signs in with the seed account and reads the user id that the login
        // stored in preferences. Later calls in the same test only rebuild the activity.
        if (userId == null) {
            nextStarted(signIn(EMAIL, PASSWORD));
            userId = PrefsUtil.getString(RuntimeEnvironment.getApplication(), "USERID");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawFloorActivity.class).putExtra("floorId", "1")
                .putExtra("floorTitle", "Ground").putExtra("totalFloor", totalFloor).putExtra("userId", userId);
        // The intent carries the same four extras a floor list passes: floor id "1", its title,
        // the floor count and the user.
        DrawFloorActivity floor = Robolectric.buildActivity(DrawFloorActivity.class, intent).setup().get();
        // Right after setup the plan view does not exist yet, so the editor builds it later on the
        // main looper rather than during creation.
        assertNull(floor.drawView);
        // Advancing the clock by a second lets the delayed build run. `settle` then waits for the
        // loads that build started.
        idle(1000);
        settle();
        return floor;
    }

    /**
     * Runs what the main looper holds (a dialog's button runs its listener from there), then waits
     * until the tasks this started (run one after another) are done and their results shown.
     */
    static void settle() {
        // Runs main-looper work that is already due, such as a listener that a dialog button
        // posted, so any task it starts is queued before the marker below.
        idle(0);
        AtomicBoolean done = new AtomicBoolean();
        // The serial executor runs tasks in the order they were submitted. The marker therefore
        // runs only after every background step queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        // Results are delivered back on the main looper, so a short extra idle lets them reach the
        // views.
        idle(50);
    }

    /**
     * Each icon spec has the form "id:icon:position". For example, "A1:2:2x3" gives id A1, icon
     * kind 2 and cell 2x3. A spec with fewer than three fields throws. The whole `plans` object is
     * replaced, so only plan 1 exists afterwards, with no devices and `line` holding the walls as
     * a JSON text.
     */
    void seed(String line, String... icons) throws Exception {
        JSONArray list = new JSONArray();
        for (String icon : icons) {
            String[] f = icon.split(":");
            list.put(new JSONObject().put("id", f[0]).put("icon", f[1]).put("position", f[2]).put("floor", "1"));
        }
        cloud.user("1001").put("plans", new JSONObject().put("1", new JSONObject().put("icons", list)
                .put("devices", new JSONArray()).put("line", line)));
    }

    /**
     * Reads plan 1 straight from the service state, so assertions see what the app saved rather
     * than what it shows.
     */
    JSONObject plan() throws Exception {
        return cloud.user("1001").getJSONObject("plans").getJSONObject("1");
    }

    static void idle(long ms) {
        // The paused main looper advances its clock by `ms` and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View view, int action, int x, int y) {
        // The down time is 0 and no meta keys are set. The event is recycled after it is
        // dispatched because it comes from the shared pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a finger along the grid points of the touch layer (cells of 27 px here). */
    static void drawWall(DrawFloorActivity floor, int... points) {
        // Child 2 of the floor layer is the layer that takes wall touches. Points are given as
        // alternating grid x and y. For example, grid point 3,1 is pixel 81,27.
        View pad = floor.drawView.floorLayer.getChildAt(2);
        touch(pad, MotionEvent.ACTION_DOWN, points[0] * 27, points[1] * 27);
        // The loop starts at the first point, so the first move repeats the down point. Moves land
        // 2 px past each grid point, which shows that a touch close to a point still counts.
        // `points` must hold at least one x,y pair.
        for (int i = 0; i < points.length; i += 2) {
            touch(pad, MotionEvent.ACTION_MOVE, points[i] * 27 + 2, points[i + 1] * 27 + 2);
        }
        touch(pad, MotionEvent.ACTION_UP, points[points.length - 2] * 27, points[points.length - 1] * 27);
    }

    /** Drags the item in this cell by dx, dy pixels on the plan. */
    static void dragItem(DrawFloorActivity floor, String cell, int dx, int dy) {
        // Coordinates are taken relative to the plan view, which receives the gesture, and start
        // at the item's centre.
        View item = (View) floor.drawView.itemsByPosition.get(cell);
        int x = item.getLeft() + item.getWidth() / 2;
        int y = item.getTop() + item.getHeight() / 2;
        touch(floor.drawView, MotionEvent.ACTION_DOWN, x, y);
        // The move is made in two steps, half the distance and then the whole, before lifting at
        // the target.
        touch(floor.drawView, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(floor.drawView, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(floor.drawView, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void openShowsGridIconsAndWallsAfterASecond() throws Exception {
        // The seed holds one saved wall from 0x0 to 3x0 and an icon of kind 2 at cell 2x3.
        seed("[[\"0x0\",\"3x0\"]]", "A1:2:2x3");
        DrawFloorActivity floor = open(4);
        assertEquals("Ground", floor.views.titleView.getText().toString());
        // 10 x 13 cells of 27 px in the 320 x 358 pool
        assertEquals(270, floor.drawView.floorLayer.getWidth());
        assertTrue(floor.drawView.floorLayer.getHeight() >= 13 * 27);
        assertEquals(Collections.singletonList(Arrays.asList("0x0", "3x0")), floor.drawView.remoteLines);
        View bed = (View) floor.drawView.itemsByPosition.get("2x3");
        // Items sit in the plan view while the grid is inset, so the item's left edge is the
        // layer's left plus 2 × 27. Its top is 81 px with no offset.
        assertEquals(floor.drawView.floorLayer.getLeft() + 2 * 27, bed.getLeft());
        assertEquals(3 * 27, bed.getTop());
    }

    @Test
    public void drawnWallsAreSavedOnBackAndShowAfterReopening() throws Exception {
        DrawFloorActivity floor = open(4);
        // The first wall passes through three points on row 1. The second goes straight from 3x1
        // to 3x4 and is kept as just its two ends.
        drawWall(floor, 1, 1, 2, 1, 3, 1);
        drawWall(floor, 3, 1, 3, 4);
        // a tap between grid points draws nothing
        View pad = floor.drawView.floorLayer.getChildAt(2);
        // 27 + 13 = 40 px lies midway between grid points 1 and 2 on both axes.
        touch(pad, MotionEvent.ACTION_DOWN, 27 + 13, 27 + 13);
        touch(pad, MotionEvent.ACTION_UP, 27 + 13, 27 + 13);
        assertEquals(2, floor.drawView.localLines.size());
        // Back saves the unsaved walls before finishing. The save is not immediate, so the test
        // waits for finishing.
        floor.findViewById(R.id.draw_floor_back).performClick();
        waitFor(floor::isFinishing);
        assertTrue(floor.isFinishing());
        assertTrue(plan().getString("line").contains("[\"1x1\",\"2x1\",\"3x1\"]"));
        assertTrue(plan().getString("line").contains("[\"3x1\",\"3x4\"]"));
        // On reopening, both walls come back as saved walls and the unsaved list starts empty.
        DrawFloorActivity again = open(4);
        assertTrue(again.drawView.remoteLines.contains(Arrays.asList("3x1", "3x4")));
        assertTrue(again.drawView.remoteLines.contains(Arrays.asList("1x1", "2x1", "3x1")));
        assertTrue(again.drawView.localLines.isEmpty());
    }

    @Test
    public void undoErasesTheLastUnsavedWallThenTellsThereIsNone() throws Exception {
        seed("[[\"0x0\",\"3x0\"]]");
        DrawFloorActivity floor = open(4);
        drawWall(floor, 1, 1, 2, 1);
        drawWall(floor, 1, 2, 2, 2);
        View undo = floor.findViewById(R.id.draw_floor_undo);
        // Each undo removes the most recently drawn unsaved wall.
        undo.performClick();
        assertEquals(Collections.singletonList(Arrays.asList("1x1", "2x1")), floor.drawView.localLines);
        undo.performClick();
        assertTrue(floor.drawView.localLines.isEmpty());
        // No toast appears while unsaved walls remain. Only an undo with none left shows the
        // error.
        assertNull(ShadowToast.getLatestToast());
        undo.performClick();
        assertEquals(floor.getString(R.string.floorPaint_undo_error), ShadowToast.getTextOfLatestToast());
        // saved walls are not undone
        assertEquals(1, floor.drawView.remoteLines.size());
    }

    @Test
    public void clearRemovesTheWallsAlsoAfterReopening() throws Exception {
        seed("[[\"0x0\",\"3x0\"]]");
        DrawFloorActivity floor = open(4);
        drawWall(floor, 1, 1, 2, 1);
        // Clear empties both the saved and the unsaved walls and writes "[]" as the plan's line.
        // The saved side changes only after the service answers, hence the wait.
        floor.findViewById(R.id.draw_floor_clear).performClick();
        waitFor(() -> floor.drawView.remoteLines.isEmpty());
        assertTrue(floor.drawView.localLines.isEmpty());
        assertEquals("[]", plan().getString("line"));
        // Leaving with nothing unsaved must not bring the walls back.
        floor.onBackPressed();
        settle();
        DrawFloorActivity again = open(4);
        assertTrue(again.drawView.remoteLines.isEmpty());
    }

    @Test
    public void pickedFurnitureGoesToTheFirstFreeCellAndIsSaved() throws Exception {
        // Cell 1x0 is already taken and 0x0 is never given to an item, as the drag test shows.
        // Picking list entry 1 therefore adds an item of kind "2" at 2x0.
        seed("[]", "A1:1:1x0");
        DrawFloorActivity floor = open(4);
        floor.findViewById(R.id.draw_floor_add_furniture).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf((ListView) shadowOf(list).getView()).performItemClick(1);
        assertFalse(list.isShowing());
        assertTrue(floor.drawView.itemsByPosition.get("2x0") instanceof View);
        settle();
        // The new item is appended after the seeded one, at index 1.
        JSONObject bed = plan().getJSONArray("icons").getJSONObject(1);
        assertEquals("2", bed.getString("icon"));
        assertEquals("2x0", bed.getString("position"));
        DrawFloorActivity again = open(4);
        assertEquals(2, again.drawView.itemsByPosition.size());
        assertTrue(again.drawView.itemsByPosition.get("2x0") instanceof View);
    }

    @Test
    public void draggedFurnitureIsSavedInItsNewCell() throws Exception {
        seed("[]", "A1:2:2x3", "B2:2:5x3");
        DrawFloorActivity floor = open(4);
        // The drag moves 54 px right and 27 px down, which is 2 cells right and 1 cell down, so
        // 2x3 becomes 4x4.
        dragItem(floor, "2x3", 2 * 27, 27);
        settle();
        assertEquals("4x4", plan().getJSONArray("icons").getJSONObject(0).getString("position"));
        View moved = (View) floor.drawView.itemsByPosition.get("4x4");
        assertEquals(floor.drawView.floorLayer.getLeft() + 4 * 27, moved.getLeft());
        assertFalse(floor.drawView.itemsByPosition.containsKey("2x3"));
        // onto a cell with the same kind of item, or onto 0x0: it springs back and nothing is saved
        dragItem(floor, "4x4", 27, -27);
        dragItem(floor, "4x4", -4 * 27, -4 * 27);
        settle();
        assertEquals("4x4", plan().getJSONArray("icons").getJSONObject(0).getString("position"));
        // After both refused drags the item's top is still 4 × 27 px.
        assertEquals(4 * 27, moved.getTop());
        DrawFloorActivity again = open(4);
        assertTrue(again.drawView.itemsByPosition.containsKey("4x4"));
        assertFalse(again.drawView.itemsByPosition.containsKey("2x3"));
    }

    @Test
    public void furnitureDroppedOnTheBinCellIsRemoved() throws Exception {
        seed("[]", "A1:2:2x3", "B2:3:5x3");
        DrawFloorActivity floor = open(4);
        View bed = (View) floor.drawView.itemsByPosition.get("2x3");
        // A drag of 20 cells each way ends far outside the 10 × 13 grid.
        dragItem(floor, "2x3", 20 * 27, 20 * 27);
        settle();
        // The dropped item is detached from its parent, and only B2 stays in the saved icons.
        assertNull(bed.getParent());
        assertEquals(1, plan().getJSONArray("icons").length());
        assertEquals("B2", plan().getJSONArray("icons").getJSONObject(0).getString("id"));
        DrawFloorActivity again = open(4);
        assertEquals(Collections.singleton("5x3"), again.drawView.itemsByPosition.keySet());
    }

    @Test
    public void longPressedFurnitureIsRemovedOnceConfirmed() throws Exception {
        seed("[]", "A1:2:2x3");
        DrawFloorActivity floor = open(4);
        ViewGroup bed = (ViewGroup) floor.drawView.itemsByPosition.get("2x3");
        // This point lies 13 px inside the item's corner, within its 27 px cell.
        int x = bed.getLeft() + 13;
        int y = bed.getTop() + 13;
        touch(floor.drawView, MotionEvent.ACTION_DOWN, x, y);
        // Holding the press for 900 ms makes it a long press, which shows the item's remove
        // control, child 1.
        idle(900);
        touch(floor.drawView, MotionEvent.ACTION_UP, x, y);
        View remove = bed.getChildAt(1);
        assertEquals(View.VISIBLE, remove.getVisibility());
        // A tap on the item while the control shows opens the confirmation. Cancelling it leaves
        // the saved icon in place.
        touch(floor.drawView, MotionEvent.ACTION_DOWN, x, y);
        touch(floor.drawView, MotionEvent.ACTION_UP, x, y);
        idle(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(floor.getString(R.string.app_menu_sureremove), shadowOf(confirm).getTitle());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(1, plan().getJSONArray("icons").length());
        // Clicking the control itself also asks for confirmation. Confirming removes the item from
        // the view and from the plan.
        remove.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(bed.getParent());
        assertEquals(0, plan().getJSONArray("icons").length());
        DrawFloorActivity again = open(4);
        assertTrue(again.drawView.itemsByPosition.isEmpty());
    }

    @Test
    public void floorIsDeletedOnlyWhenThereAreMoreThanThree() throws Exception {
        // With a floor count of 3, delete only toasts. The latest dialog is unchanged, so no
        // confirmation was opened.
        DrawFloorActivity floor = open(3);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        floor.findViewById(R.id.draw_floor_delete).performClick();
        assertEquals(floor.getString(R.string.floorPaint_deleteFloor_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        DrawFloorActivity fourth = open(4);
        // a delete the service can't take keeps the screen and says so
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        fourth.findViewById(R.id.draw_floor_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "network error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("network error", ShadowToast.getTextOfLatestToast());
        assertFalse(fourth.isFinishing());
        // Once the working URL is back, a confirmed delete finishes with RESULT_OK and removes
        // plan 1 from the service.
        AppConfig.serverUrl = cloud.url();
        fourth.findViewById(R.id.draw_floor_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(fourth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fourth).getResultCode());
        assertFalse(cloud.user("1001").getJSONObject("plans").has("1"));
    }
}
