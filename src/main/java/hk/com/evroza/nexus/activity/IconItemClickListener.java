/*
 * Item-click handler for the furniture icon list opened by AddFurnitureClickListener: it closes
 * the dialog, decodes the chosen icon resource and adds it to the activity's drawing view with a
 * property map describing the new item.
 */
package hk.com.evroza.nexus.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import hk.com.evroza.nexus.device.DeviceInfo;

final class IconItemClickListener implements AdapterView.OnItemClickListener {
  IconItemClickListener(AddFurnitureClickListener activity) {
    this.activity = activity;
  }
  
  final AddFurnitureClickListener activity;
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    // Only acts while the dialog reference is set; a null dialog makes the click a no-op. pos
    // indexes furnitureIcons directly, so that list must match the adapter's order.
    if (activity.activity.dialog != null) {
      activity.activity.dialog.cancel();
      // The chosen entry's iconNumber is stored as "icon".
      Bitmap icon = BitmapFactory.decodeResource(activity.activity.getResources(), 
          ((DeviceInfo) activity.activity.furnitureIcons.get(pos)).iconResId);
      Map map = new HashMap();
      UUID uuid = UUID.randomUUID();
      map.put("icon", ((DeviceInfo) activity.activity.furnitureIcons.get(pos)).iconNumber);
      // The random UUID becomes the item id with dashes removed and letters uppercased, giving 32
      // hex characters.
      map.put("id", uuid.toString().replace("-", "").toUpperCase());
      map.put("imgType", "icon");
      // Tags the new item with the floorId currently held by the activity.
      map.put("floor", activity.activity.floorId);
      activity.activity.drawView.addItem(icon, map);
    }
  }
}
