/*
 * Hosts a floor-plan editor for one floor and user. onCreate builds the furniture icon list from
 * two string arrays, reads the floor and user from the launching Intent, wires the toolbar buttons
 * and posts a delayed task for one second later. loadFloor either resets an existing FloorPlanView
 * (its drawing, furniture child layouts and line and item collections) or creates one sized from
 * the measured pool layout. Either way it then starts IconLoadTask and LineLoadTask with the floor
 * and user id. saveLines merges the drawn lines into one JSON list and hands it to SaveLineTask;
 * back navigation triggers it when the network is available.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.DeviceInfo;
import hk.com.evroza.nexus.floorpaint.FloorPlanRequests;
import hk.com.evroza.nexus.floorpaint.IconLoadTask;
import hk.com.evroza.nexus.floorpaint.IconSpec;
import hk.com.evroza.nexus.floorpaint.LineLoadTask;
import hk.com.evroza.nexus.floorpaint.FloorPlanView;
import hk.com.evroza.nexus.floorpaint.FloorLayerView;

public class DrawFloorActivity extends Activity
{

	AQuery query;
	Context context;
	AlertDialog dialog;
	DrawFloorViewHolder views;
	FloorPlanView drawView;
	String floorId;
	String floorTitle;


	int totalFloor;

	String userId;

	/**
	 * Filled in onCreate with one DeviceInfo per entry of the icons array, in array order.
	 */
	List furnitureIcons = new ArrayList();

	boolean saving = false;

	/**
	 * Reuses drawView when it exists, so a repeat call resets the view in place rather than adding
	 * a second FloorPlanView to the pool layout.
	 */
	static void loadFloor(DrawFloorActivity activity)
	{
		if (activity.drawView != null)
		{
			FloorPlanView drawview = activity.drawView;
			drawview.setClearing(true);
			drawview.clearDrawing();
			int childCount = drawview.getChildCount();
			List furnitureViews = new ArrayList();
			// Children are collected first and removed in a second loop, because removing inside
			// this loop would shift the indexes past a child while childCount stays at its old
			// value.
			for (int i = 0; i < childCount; i++)
			{
				View child = drawview.getChildAt(i);
				if (child instanceof RelativeLayout)
				{
					// This condition always holds, so every RelativeLayout child counts as
					// furniture and is removed, and the imgType tag is not read.
					if ("all".equals("all"))
					{
						furnitureViews.add(child);
					}
					else if ("all".equals((String) ((Map) child.getTag()).get("imgType")))
					{
						furnitureViews.add(child);
					}
				}
			}
			for (Object view : furnitureViews)
			{
				drawview.removeView((View) view);
			}
			// Emptying these collections leaves the view's bookkeeping matching the removed
			// children and cleared drawing, so the reloaded floor starts from empty lists.
			drawview.itemsByPosition.clear();
			drawview.dragImages.clear();
			drawview.localLines.clear();
			drawview.remoteLines.clear();
			drawview.pendingList.clear();
		}
		else
		{
			IconSpec floorInfo = new IconSpec();
			// Integer.valueOf throws NumberFormatException if floorId is null or not a decimal
			// integer.
			floorInfo.index = Integer.valueOf(activity.floorId);
			floorInfo.name = activity.userId;
			// Measured sizes are 0 until the pool layout has had a layout pass, so this branch
			// needs to run after that pass.
			int measuredWidth = activity.views.layout.getMeasuredWidth();
			int measuredHeight = activity.views.layout.getMeasuredHeight();
			// 0.7692308 is 10/13. A 1080x1920 pool (ratio 0.5625) is narrower, so width = 972 and
			// height = 972/10*13 = 97*13 = 1261 after integer division; a 1200x1300 pool takes the
			// else branch, giving width = 1300/13*10 = 1000 at full height.
			int width;
			// keep the drawing area at a 10:13 aspect ratio
			if ((float) measuredWidth / measuredHeight < 0.7692308F)
			{
				width = (int) (measuredWidth * 0.9);
				measuredHeight = width / 10 * 13;
			}
			else
			{
				width = measuredHeight / 13 * 10;
			}
			activity.drawView = new FloorPlanView(activity.context, width, measuredHeight, floorInfo);
			activity.drawView.setLayoutParams(activity.views.layout.getLayoutParams());
			// 17 is Gravity.CENTER; the 16 below is Gravity.CENTER_VERTICAL.
			activity.drawView.setGravity(17);
			activity.drawView.setDo(1);
			activity.views.layout.setGravity(17);
			activity.views.layout.setVerticalGravity(16);
			activity.views.layout.addView(activity.drawView);
		}
		// Both load tasks get this same map of floor and user id, each with the view's
		// FloorPlanRequests.
		Map params = new HashMap();
		params.put("floor", activity.floorId);
		params.put("userId", activity.userId);
		FloorPlanRequests drawViewPost = activity.drawView.getDrawViewPost();
		new IconLoadTask(drawViewPost, params).execute();
		FloorPlanRequests drawViewPost1 = activity.drawView.getDrawViewPost();
		new LineLoadTask(drawViewPost1, params).execute();
		activity.drawView.setDo(3);
	}

	/**
	 * Clears the saving flag and always returns false, whatever the flag held.
	 */
	static boolean resetSaving(DrawFloorActivity activity)
	{
		activity.saving = false;
		return false;
	}

	/**
	 * Commits each local line: it is drawn with drawLines(line, 1) and appended to remoteLines,
	 * and then the floor layer is refreshed. The line store's lists are serialized with Gson into
	 * one JSON array and posted by SaveLineTask with the user and floor ids. Does nothing before
	 * drawView exists.
	 */
	final void saveLines()
	{
		if (drawView != null)
		{
			FloorPlanView drawview = drawView;
			int len = drawview.localLines.size();
			for (int i = 0; i < len; i++)
			{
				List line = (List) drawview.localLines.get(i);
				drawview.drawLines(line, 1);
				drawview.remoteLines.add(line);
			}
			FloorLayerView.refreshLines(drawview.floorLayer);
			Map lineStore = drawView.getLineStore();

			List remoteList = (List) lineStore.get("remote");
			List localList = (List) lineStore.get("local");

			// Remote lines are added before local lines, so the saved JSON array keeps that order.
			List lineData = new ArrayList();

			for (Object line : remoteList)
			{
				lineData.add(line);
			}

			for (Object line : localList)
			{
				lineData.add(line);
			}


			Gson gson = new Gson();
			String lineJson = gson.toJson(lineData);
			Map params = new HashMap();
			params.put("userId", this.userId);
			params.put("floor", this.floorId);
			params.put("line", lineJson);

			SaveLineTask task = new SaveLineTask(this, params);
			task.execute();
		}
	}

	/**
	 * The default back handling runs first; the save task then starts only with network access,
	 * and without it finish() is called directly.
	 */
	public void onBackPressed()
	{
		super.onBackPressed();
		if (ApiRequests.isNetworkAvailable(this.context))
		{
			saveLines();
		}
		else
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_floor);

		this.context = this;
		this.query = new AQuery(this);
		String[] names = getApplicationContext().getResources().getStringArray(R.array.iconNames);
		String[] icons = getApplicationContext().getResources().getStringArray(R.array.icons);

		this.furnitureIcons.clear();
		// names and icons are parallel arrays, so names must be at least as long as icons.
		// DeviceInfo.iconResId is 0 if no drawable has that name; iconNumber is the 1-based
		// position.
		for (int i = 0; i < icons.length; i++){
			int iconId = getResources().getIdentifier(icons[i], "drawable", getPackageName());
			DeviceInfo f = new DeviceInfo();
			f.label = names[i];
			f.iconResId = iconId;
			f.iconNumber = i + 1;
			this.furnitureIcons.add(f);
		}

		Intent intent = getIntent();
		this.floorId = intent.getStringExtra("floorId");
		this.floorTitle = intent.getStringExtra("floorTitle");
		// totalFloor defaults to 0 when the extra is missing, while floorId, floorTitle and userId
		// become null.
		this.totalFloor = intent.getIntExtra("totalFloor", 0);
		this.userId = intent.getStringExtra("userId");

		views = new DrawFloorViewHolder(this);

		views.imageView1 = (ImageView)findViewById(R.id.draw_floor_back);
		views.imageView2 = (ImageView)findViewById(R.id.draw_floor_delete);
		views.titleView = (TextView)findViewById(R.id.draw_floor_title);
		views.imageView3 = (ImageView)findViewById(R.id.draw_floor_clear);
		views.imageView4 = (ImageView)findViewById(R.id.draw_floor_bin);
		views.imageView5 = (ImageView)findViewById(R.id.draw_floor_add_furniture);
		views.imageView6 = (ImageView)findViewById(R.id.draw_floor_undo);
		views.layout = (RelativeLayout)findViewById(R.id.draw_floor_pool);

		views.titleView.setText(this.floorTitle);

		views.imageView6.setOnClickListener(new UndoClickListener(this));
		views.imageView3.setOnClickListener(new ClearClickListener(this));
		views.imageView5.setOnClickListener(new AddFurnitureClickListener(this));
		views.imageView1.setOnClickListener(new DrawFloorBackListener(this));
		views.imageView2.setOnClickListener(new DeleteFloorClickListener(this));

		// Runs DrawFloorDelayedTask one second after onCreate, by which time the layout has
		// normally been measured; during onCreate measured sizes are still 0.
		AQUtility.postDelayed(new DrawFloorDelayedTask(this), 1000L);
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_draw_floor, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The settings item is consumed with no action; other items fall through to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
