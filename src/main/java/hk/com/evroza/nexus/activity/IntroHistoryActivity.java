/*
 * Lists a device's status history. onCreate binds a HistoryListAdapter for the device_id extra and
 * calls loadHistory. When the network is available, that method requests the history through
 * ApiRequests with a HistoryCallback. updateHistory swaps in a new list only when the newest
 * entry's time differs, and refreshTask is posted six seconds after each resume and removed on
 * stop.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.bayithomeautomation.bayitSense.R;

import java.util.ArrayList;
import java.util.List;

import hk.com.evroza.nexus.adapters.HistoryListAdapter;
import hk.com.evroza.nexus.common.ApiRequests;
import hk.com.evroza.nexus.device.DeviceManager;
import hk.com.evroza.nexus.device.StatusRecord;

public class IntroHistoryActivity extends Activity {

	AQuery query;
	Context context;
	ListView historyList;
	HistoryListAdapter adapter;
	private String deviceId;
	List history = new ArrayList();
	final Runnable refreshTask = new HistoryRefreshRunnable(this);
	boolean firstLoad = true;

	// only refresh the list when the newest entry has changed
	static void updateHistory(IntroHistoryActivity activity, List list) {
		// With an empty history the list is loaded as is. Otherwise list must hold at least one
		// entry, because its first entry's time is compared with the current first entry, and
		// equal times skip the refresh.
		if (activity.history.size() <= 0
				|| !((StatusRecord) activity.history.get(0)).time.equals(((StatusRecord) list.get(0)).time)) {
			activity.adapter.clear();
			activity.adapter.addAll(list);
			activity.adapter.notifyDataSetInvalidated();
		}
	}

	final void loadHistory() {
		if (ApiRequests.isNetworkAvailable(this.context)) {
			// The loading layout is shown on the first network load only; later loads update
			// without it.
			if (this.firstLoad) {
				((AQuery) query.id(R.id.loading_layout))
						.visibility(View.VISIBLE);
				this.firstLoad = false;
			}
			ApiRequests.getDeviceHistory(this.query, this.deviceId, new HistoryCallback(
					this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		this.context = this;
		this.query = new AQuery(this);
		this.deviceId = getIntent().getStringExtra("device_id");

		this.adapter = new HistoryListAdapter(this, R.id.history_list_view, this.history);
		this.adapter.device = DeviceManager.findDevice(this.deviceId);
		this.historyList = ((ListView) findViewById(R.id.history_list_view));
		historyList.setAdapter(this.adapter);

		findViewById(R.id.intro_history_back).setOnClickListener(new HistoryCloseListener(this));

		loadHistory();
	}

	protected void onResume() {
		super.onResume();
		// Removing first keeps at most one refresh pending, even when onResume runs repeatedly.
		AQUtility.removePost(this.refreshTask);
		AQUtility.postDelayed(this.refreshTask, 6000L);
	}

	protected void onStop() {
		super.onStop();
		AQUtility.removePost(this.refreshTask);
	}
}
