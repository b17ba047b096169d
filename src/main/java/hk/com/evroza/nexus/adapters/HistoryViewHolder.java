/*
 * Caches the number, status and date views of one HistoryListAdapter row.
 */
package hk.com.evroza.nexus.adapters;

import android.widget.TextView;

final class HistoryViewHolder {
	 TextView date;
     TextView number;
     TextView status;
     final HistoryListAdapter owner;
	 HistoryViewHolder(HistoryListAdapter owner) {
		 this.owner=owner;
	 }	 
}
