/*
 * Implements an editable floor plan on a square grid. The constructor stacks three bitmap layers
 * in a FloorLayerView: a filled background with the grid, a canvas for loaded lines and a touch
 * canvas for local strokes. Item views sit above these layers at grid cells. Cells are named by
 * "XxY" keys: itemsByPosition maps them to item views, and addItem picks the first free one. In
 * modes 2 and 3, a drag moves dragItem, snaps it to a cell on release and saves it through
 * FloorPlanRequests.
 */
package hk.com.evroza.nexus.floorpaint;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FloorPlanView extends RelativeLayout {

	/**
	 * Ranges from 0 to 3 and is set by setDo, or to 3 by addItem; only modes 2 and 3 turn on the
	 * drag and long-press handling below.
	 */
	int mode = 0;
    Activity activity;

    AQuery query;
    Context context;
    /**
     * Maps a cell key such as "3x2" to the item's DragLayout; onTouchEvent moves an entry to its
     * new key when an item is dropped on a new cell.
     */
    public Map itemsByPosition;
    private int startTop;
    private int startLeft;
    private int slop;
    public List pendingList = null;
    /**
     * Holds the cell the dragged item started from. onTouchEvent reads it on release, so it must
     * be set before a drag ends.
     */
    Point originPosition = null;
    public FloorLayerView floorLayer;
    TapCounter doubleClickListener;
    public Map lineStore = null;
    FloorPlanRequests postHandler = new FloorPlanRequests(this);
    /**
     * Holds the item's margins and the finger position at ACTION_DOWN; each ACTION_MOVE adds the
     * finger's offset from touchOrigin to dragOrigin.
     */
    private Point dragOrigin;
    private Point touchOrigin;
    private int downX;
    private int downY;
    RelativeLayout dragItem;
    boolean dragEnabled = false;
    /** Set while loadFloor empties the view for a reload. */
    boolean clearing = false;
    /**
     * Shared with DelayedShowHandler, which sets it, and with DragLayout, which stops intercepting
     * child touches once it is true.
     */
    volatile boolean longPressed = false;
    /**
     * Handles message 100, which shows an item's delete view; dispatchTouchEvent removes pending
     * 100 messages when the finger moves too far or lifts too soon.
     */
    final Handler longPressHandler = new DelayedShowHandler(this);
    /**
     * Each element is one stroke, a List of cell keys; undo hands the newest one to drawLines to
     * erase it.
     */
    public List localLines = new ArrayList();
    public List remoteLines = new ArrayList();
    /**
     * Holds Maps whose keys are cell keys; addItem skips any cell found as a key in one of them.
     */
    public List dragImages = new ArrayList();
    /**
     * These arrays are static, so all instances share them, and each constructor reloads them from
     * resources.
     */
    public static String[] icons = null;
    public static String[] iconNames = null;
    IconSpec user;

    public FloorPlanView(Context context,int width,int height,IconSpec user) {
		super(context);
		this.itemsByPosition = new HashMap();
		this.lineStore = new HashMap();
		this.context = context;
		this.activity = (Activity)context;
        this.query = new AQuery(floorLayer);
        setLayoutParams(new LayoutParams(13,13));
		this.user = user;
        floorLayer = new FloorLayerView(this,context);
        FloorLayerView layer = floorLayer;
        // Uses integer division: a width of 1080 over 12 columns gives 90-pixel cells, and any
        // remainder is left unused at the right.
        layer.cellSize = width / layer.columnCount;
        layer.originX = layer.cellSize / 2;
        layer.originY = layer.cellSize / 32;
        layer.snapRadius = layer.cellSize / 2;
        // The grid origin ends at 0,0, so drawLines puts cell X,Y at X times cellSize across and Y
        // times cellSize down.
        layer.originX = 0;
        layer.originY = 0;
        layer.linePaint = new Paint();
        layer.linePaint.setAlpha(100);
        layer.linePaint.setColor(-12303292);
        layer.linePaint.setStrokeWidth(5.0F);
        layer.linePaint.setStyle(Paint.Style.STROKE);
        layer.linePaint.setAntiAlias(false);
        layer.gridPaint = new Paint();
        layer.gridPaint.setAlpha(100);
        layer.gridPaint.setColor(-7829368);
        layer.gridPaint.setStrokeWidth(1.0F);
        layer.gridPaint.setStyle(Paint.Style.STROKE);
        layer.gridPaint.setAntiAlias(true);
        layer.eraserPaint = new Paint();
        layer.eraserPaint.setColor(0);
        // CLEAR mode makes every pixel this paint touches transparent, so lines drawn with it
        // erase.
        layer.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        layer.eraserPaint.setStrokeWidth(5.0F);
        layer.eraserPaint.setStyle(Paint.Style.STROKE);
        layer.eraserPaint.setAntiAlias(false);
        // Layer 0: filled background
        ImageView backgroundView = new ImageView(layer.activity.context);
        Bitmap backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layer.bufferCanvas = new Canvas(backgroundBitmap);
        layer.bufferCanvas.drawColor(layer.activity.context.getResources().getColor(R.color.footer_bg));
        layer.drawGrid(layer.bufferCanvas);
        backgroundView.setImageBitmap(backgroundBitmap);
        layer.addView(backgroundView, 0);
        // Layer 1: transparent canvas
        ImageView lineView = new ImageView(layer.activity.context);
        Bitmap lineBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Despite its name, gridCanvas draws into this layer-1 bitmap, not into the grid
        // background.
        layer.gridCanvas = new Canvas(lineBitmap);
        layer.gridCanvas.drawColor(0);
        lineView.setImageBitmap(lineBitmap);
        layer.addView(lineView, 1);
        // Layer 2: transparent canvas that receives touches
        ImageView touchView = new OwnerImageView(layer, layer.activity.context);
        Bitmap touchBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layer.drawCanvas = new Canvas(touchBitmap);
        layer.drawCanvas.drawColor(0);
        touchView.setImageBitmap(touchBitmap);
        touchView.setOnTouchListener(new PlanTouchListener(layer));
        layer.addView(touchView, 2);
        backgroundView.requestLayout();
        addView(floorLayer);
        icons = this.context.getResources().getStringArray(R.array.icons);
        iconNames = this.context.getResources().getStringArray(R.array.iconNames);
	}

	// Converts a "XxY" grid position into its pixel point, or null when empty
	final Point positionToPixel(String position) {
		if(position != null && !"".equals(position)){
			// For "3x2" the mapper gets column 3, row 2; text with no "x" throws
			// ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
			return floorLayer.mapper.gridToPixel(Integer.parseInt(position.split("x")[0]), Integer.parseInt(position.split("x")[1]));
		}
		return null;
	}

	/**
	 * Builds an item view: a DragLayout tagged with params, holding the icon at 90% of a cell and
	 * a hidden delete view of half a cell, both centered.
	 */
	final RelativeLayout createItemView(Bitmap b, Map params) {
		ImageView delView = new ImageView(context);
		LayoutParams imgRmPm = new RelativeLayout.LayoutParams(floorLayer.cellSize/2,floorLayer.cellSize/2);
		imgRmPm.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		delView.setLayoutParams(imgRmPm);
		delView.setImageDrawable(getResources().getDrawable(R.drawable.remove));
		delView.setVisibility(View.GONE);
		delView.setOnClickListener(new RemoveClickListener(this,params,delView));
		// The cast truncates: a 90-pixel cell gives an 81-pixel icon, and an 85-pixel cell gives
		// 76.
		int iconSize = (int)(floorLayer.cellSize * 0.9);
		b = Bitmap.createScaledBitmap(b,iconSize,iconSize,false);
		ImageView iconView = new ImageView(context);
		iconView.setImageBitmap(b);
		RelativeLayout.LayoutParams iconRp = new RelativeLayout.LayoutParams(iconSize, iconSize);
		iconRp.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		iconView.setLayoutParams(iconRp);
		RelativeLayout dragLayout = new DragLayout(this,context);
		LayoutParams dragRmPm = new RelativeLayout.LayoutParams(floorLayer.cellSize,floorLayer.cellSize);
		dragLayout.addView(iconView,0);
		dragLayout.addView(delView,1);
		dragLayout.setTag(params);
		int left = floorLayer.originX;
		int top = floorLayer.originY;
		String imgType = (String)params.get("imgType");
		if(params.get("left")!=null){
			left = ((Integer)params.get("left")).intValue();
		}
		if(params.get("top")!=null){
			top = ((Integer)params.get("top")).intValue();
		}
		// A "position" cell overrides "left" and "top", which in turn override the grid origin.
		if(params.get("position") != null){
			int posX = Integer.valueOf(((String) params.get("position")).split("x")[0]);
			int posY = Integer.valueOf(((String)params.get("position")).split("x")[1]);
			Point px = floorLayer.mapper.gridToPixel(posX,posY);
			left = px.x;
			top = px.y;
		}
		dragRmPm.leftMargin = left;
		dragRmPm.topMargin = top;
		dragLayout.setLayoutParams(dragRmPm);
		dragLayout.setOnTouchListener(new IconTouchListener(this,imgType,delView,dragLayout));
		return dragLayout;
	}

	/**
	 * Returns success and msg; with no local strokes it reports failure with the localized undo
	 * error and changes nothing.
	 */
	public final Map undo(boolean all)
	{
        Map resultMap = new HashMap();
        resultMap.put("success", true);
        resultMap.put("msg", "success");
        if (localLines.size() > 0)
        {
    		if(all)
    		{
    			// Empties localLines one element at a time, then wipes the whole touch canvas
    			// instead of erasing each stroke.
    			for (Iterator iter = localLines.iterator(); iter.hasNext();)
    	        {
    				iter.next();
    	            iter.remove();
    	        }
    			FloorLayerView.clearDrawCanvas(floorLayer);
    		}else{
    			List traceLines = (List)localLines.get(localLines.size() - 1);
    			// Erases the newest stroke by retracing its segments with type 2; this needs the
    			// point list, so it runs before the removal.
    			drawLines(traceLines,2);
        		localLines.remove(localLines.size()-1);
    			if(localLines.size()==0){
    				FloorLayerView.clearDrawCanvas(floorLayer);
    			}
    		}
    		FloorLayerView.refreshOverlay(floorLayer);
        }else{
            resultMap.put("success", false);
            resultMap.put("msg", context.getString(R.string.floorPaint_undo_error));
        }
        return resultMap;
	}
    
    /**
     * Empties remoteLines, wipes the layer-1 canvas and refreshes it; localLines and the touch
     * layer stay as they are.
     */
    public final void clearRemote()
    {
        for (Iterator iter = remoteLines.iterator(); iter.hasNext();)
        {
        	iter.next();
            iter.remove();
        }
        FloorLayerView.clearGridCanvas(this.floorLayer);
        FloorLayerView.refreshLines(this.floorLayer);
    }

    public final void setClearing(boolean clearing)
    {
        this.clearing = clearing;
    }

    /**
     * Erases the local strokes and the loaded lines from their canvases; the line lists are left
     * to the caller.
     */
    public final void clearDrawing()
    {
        FloorLayerView.clearDrawCanvas(this.floorLayer);
        FloorLayerView.clearGridCanvas(this.floorLayer);
        FloorLayerView.refreshOverlay(this.floorLayer);
        FloorLayerView.refreshLines(this.floorLayer);
    }

    /**
     * Drops the local strokes (every one when all is true) and redraws the touch layer, as undo
     * does; called once the server has removed the saved lines.
     */
    public final void reload(boolean all)
    {
        undo(all);
    }

    /**
     * Lets the following touches move dragItem; the release in onTouchEvent ends the drag.
     */
    final void prepareDrag()
    {
        this.dragEnabled = true;
    }
    
    /**
     * Places a new item in the first free cell and saves it; once the item count reaches the limit
     * below, the call does nothing.
     */
    public final void addItem(Bitmap item, Map params)
    {
		String tempKey = "1x0";
		int iconCount = itemsByPosition.size();
    	// The limit is (columns - 1) * (rows - 1) - 2: with 12 columns and 8 rows that is 11 * 7 -
    	// 2 = 75 items.
    	if(iconCount < ((floorLayer.columnCount - 1) * (floorLayer.rowCount - 1)-2)){
			int posX = 1;
			int posY = 0; 
			// The search starts at "1x0", walks right and wraps to column 0 of the next row, so
			// "0x1" follows "11x0" with 12 columns, and 0x0 is never chosen.
			while(itemsByPosition.containsKey(tempKey)){
				posX++;
				if(posX >= floorLayer.columnCount){
					posX = 0;posY++;
				}
				tempKey = posX+"x"+posY;
				// A key held in any dragImages map is also skipped by moving on one more cell
				// before the while loop rechecks itemsByPosition.
				if(this.dragImages.size() > 0){
					for(int i=0;i<this.dragImages.size();i++){
						Map draggableLayout = (Map)dragImages.get(i);
						if(draggableLayout.containsKey(tempKey)){
							posX++;
							if(posX >= floorLayer.columnCount){
								posX = 0;posY++;
							}
							tempKey = posX+"x"+posY;
						}
					}
				}
			}
			// These keys go into params before the view is built, so the view's tag and the save
			// request both carry them.
			params.put("userId", user.name);
			params.put("position", tempKey);
			dragItem = createItemView(item, params);
			this.addView(dragItem);
			this.postHandler.saveItem(params);
			itemsByPosition.put(tempKey, dragItem);
			this.mode = 3;
    	}
    }
   
    /**
     * Turns each cell key into pixels and acts on the segment from the previous point: type 1
     * draws, 2 erases and 3 highlights. The first key only sets the start, and any other type
     * stops at the second key. With 90-pixel cells, "0x0" then "2x1" gives the segment from (0,0)
     * to (180,90).
     */
    public final void drawLines(List localLines,int type)
    {
    	int oldX = 0;
    	int oldY = 0;
    	for(int i=0;i<localLines.size();i++){
    		String posKey = (String)localLines.get(i);
			int posX = Integer.valueOf(posKey.split("x")[0]);
			int posY = Integer.valueOf(posKey.split("x")[1]);
			int px = posX * floorLayer.cellSize + floorLayer.originX;
			int py = posY * floorLayer.cellSize + floorLayer.originY;
			if(i != 0){
				if(type == 1){
					FloorLayerView.drawGridLine(floorLayer, oldX,oldY,px,py);
				}else if(type == 2){
					FloorLayerView.eraseDrawLine(floorLayer, oldX,oldY,px,py);
				}else if(type == 3){
					floorLayer.highlightLine(oldX,oldY,px,py);
				}else{
					break;
				}
			}
			oldX = px;
			oldY = py;
    	}
    }
            
    /**
     * Values other than 1, 2 and 3 become 0; every call also clears dragEnabled, which ends any
     * drag that prepareDrag allowed.
     */
    public final void setDo(int mode)
    {
        if (mode == 2)
        {
            this.mode = 2;
        }
        else if (mode == 1)
        {
            this.mode = 1;
        }
        else if (mode == 3)
        {
            this.mode = 3;
        }
        else
        {
            this.mode = 0;
        }
        this.dragEnabled = false;
    }
	/**
	 * In modes 2 and 3 it only watches the gesture: it records the down point, a slop of half a
	 * cell and dragItem's margins. It cancels pending message 100 when the finger moves past the
	 * slop or lifts before a long press. With 90-pixel cells the slop is 45, so a 50-pixel move
	 * cancels it. The event always continues to super.
	 */
	@Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
    	if(this.mode == 2 || this.mode == 3){
			int eventX = (int)ev.getX();
			int eventY = (int)ev.getY();
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.downX = (int)ev.getX();
					this.downY = (int)ev.getY();
					this.slop = this.floorLayer.cellSize/2;
					if(this.dragItem != null){			
						LayoutParams relativeParams = (LayoutParams)this.dragItem.getLayoutParams();
						this.startLeft = relativeParams.leftMargin;
						this.startTop = relativeParams.topMargin;
						if (this.longPressed){
						}else{
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if(dragEnabled && !this.longPressed 
							&& (Math.abs(eventX-this.downX)>this.slop || Math.abs(eventY-this.downY)>this.slop)){
						longPressed = false;
						longPressHandler.removeMessages(100);
					}
					break;
				case MotionEvent.ACTION_UP:
					if(dragEnabled && !this.longPressed){
						longPressed = false;
						longPressHandler.removeMessages(100);
					}
					break;
			}
    	}

        return super.dispatchTouchEvent(ev);
	}
    

	public final List getDragImgStore() {
		return dragImages;
	}
	
	public final FloorPlanRequests getDrawViewPost()
    {
        return postHandler;
    }

	public final void setOnItemDbClickListener(TapCounter doubleClickListener2) {
		this.doubleClickListener = doubleClickListener2;
	}

	/**
	 * Stores the live lists, not copies, so changes made through the returned map reach this view.
	 */
	public final Map getLineStore()
    {
        lineStore.put("remote",remoteLines);
        lineStore.put("local",localLines);
        return lineStore;
    }
    
	/**
	 * While a drag is enabled in mode 2 or 3, this takes the touch stream from the item views so
	 * onTouchEvent can move dragItem.
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
    	if((this.mode == 2 || this.mode == 3)&&this.dragEnabled){
    		return true;
    	}   	
		return false;
	}

	/**
	 * Always consumes the event, but acts only while a drag is enabled in mode 2 or 3 and dragItem
	 * is set.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
    	if((this.mode == 2 || this.mode == 3)&&this.dragEnabled && this.dragItem != null){
        	LayoutParams relativeParams = (LayoutParams)this.dragItem.getLayoutParams();
        	int leftMargin = relativeParams.leftMargin;
        	int topMargin = relativeParams.topMargin;
			if(event.getAction() == android.view.MotionEvent.ACTION_DOWN){
				int eventX = (int)event.getX();
				int eventY = (int)event.getY();
	        	int nowLeftMargin = relativeParams.leftMargin;
	        	int nowTopMargin = relativeParams.topMargin;
	        	dragOrigin = new Point(nowLeftMargin, nowTopMargin);
				touchOrigin = new Point(eventX, eventY);
			}
			if(android.view.MotionEvent.ACTION_MOVE == event.getAction()){
				int eventX = (int)event.getX();
				int eventY = (int)event.getY();
				int nLeft = dragOrigin.x+(eventX-touchOrigin.x);
				int nTop = dragOrigin.y+(eventY-touchOrigin.y);
				// Keeps each margin between the origin and the origin plus cellSize times (count -
				// 1), for example 0 to 630 with 90-pixel cells and 8 rows.
				nTop = nTop<=floorLayer.originY?floorLayer.originY:nTop;
				nTop = nTop>=(floorLayer.originY+floorLayer.cellSize*(floorLayer.rowCount-1))?(floorLayer.originY+floorLayer.cellSize*(floorLayer.rowCount-1)):nTop;
				nLeft = nLeft<=floorLayer.originX?floorLayer.originX:nLeft;
				nLeft = nLeft>=(floorLayer.originX+floorLayer.cellSize*(floorLayer.columnCount-1))?(floorLayer.originX+floorLayer.cellSize*(floorLayer.columnCount-1)):nLeft;
				relativeParams.leftMargin = nLeft;
				relativeParams.topMargin = nTop;
				dragItem.setLayoutParams(relativeParams);
			}
			if(android.view.MotionEvent.ACTION_UP == event.getAction()){
				int eventX = (int)event.getX();
				int eventY = (int)event.getY();
				LayoutParams imgParams = (LayoutParams)dragItem.getLayoutParams();
				// Finds the drop cell from the item's center, the margin plus half a cell: a left
				// margin of 200 with 90-pixel cells sends x 245 to the mapper.
				Point gridPoint = this.floorLayer.mapper.pixelToGrid(imgParams.leftMargin+floorLayer.cellSize/2, imgParams.topMargin+floorLayer.cellSize/2);
				int x = gridPoint.x;
				int y = gridPoint.y;
				Map dragItemParams = (Map)dragItem.getTag();
				Point largetGraid = new Point(eventX, eventY);
				largetGraid = this.floorLayer.mapper.gridToPixel(originPosition.x,originPosition.y);
				// A drop that maps to cell 0x0 is never saved, and the item snaps back to its
				// start cell.
				if(x != 0 || y != 0){
					RelativeLayout tobeReplacedIcon = null;
					boolean tobeSwaped = false;
					if(itemsByPosition.containsKey(x+"x"+y)){
						tobeReplacedIcon = (RelativeLayout)itemsByPosition.get(x+"x"+y);
						if(tobeReplacedIcon != null){
							Map replacedItem = (Map)tobeReplacedIcon.getTag();
							Object tobeReplacedType = replacedItem.get("imgType");
							Object oldType = dragItemParams.get("imgType");
							// An occupant with the same imgType blocks the move, and the item
							// returns to its start cell.
							if(tobeReplacedType.equals(oldType)){
								tobeSwaped = true;
							}
						}
					}
					// When the target is empty or holds another imgType, the new cell is saved,
					// and its key replaces the start key in itemsByPosition.
					if(!tobeSwaped){
						Point tpoint = this.floorLayer.mapper.gridToPixel(x, y);
						largetGraid = new Point(tpoint.x, tpoint.y);
						Map store = new HashMap();
						store.put("id",dragItemParams.get("id"));
						store.put("floor",dragItemParams.get("floor"));
						store.put("imgType",dragItemParams.get("imgType"));
						store.put("userId",user.name);
						store.put("position",x+"x"+y);
						if("icon".equals(dragItemParams.get("imgType"))){
							store.put("icon",dragItemParams.get("icon"));							
						}
						this.postHandler.saveItem(store);
						this.itemsByPosition.put(x+"x"+y, dragItem);
						this.itemsByPosition.remove(originPosition.x+"x"+originPosition.y);
					}
				}
				int eX = largetGraid.x;
				int eY = largetGraid.y;
				this.dragEnabled = false;
				LayoutParams nimgParams = (LayoutParams)dragItem.getLayoutParams();
				nimgParams.leftMargin = eX;
				nimgParams.topMargin = eY;
				dragItem.setLayoutParams(nimgParams);
				// Dropping on the bottom-right grid cell requests removal of the item
				int doorX = this.floorLayer.mapper.view.columnCount - 1;
				int doorY = this.floorLayer.mapper.view.rowCount - 1;
				Point doorPoint = new Point(doorX, doorY);
				// This check runs after the save above, so a removal request follows any save made
				// for the same cell.
				if(x == doorPoint.x && y == doorPoint.y){
					Map delDragItemParams = new HashMap();
					delDragItemParams.put("userId",user.name);
					delDragItemParams.put("id",dragItemParams.get("id"));
					delDragItemParams.put("imgType",dragItemParams.get("imgType"));
					delDragItemParams.put("source",dragItem);
					delDragItemParams.put("position",x+"x"+y);
					this.postHandler.removeItem(delDragItemParams);
				}
			}
    	}
		return true;
	}
}
