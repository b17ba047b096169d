/*
 * Captures List<StatusRecord> for Jackson in HistoryCallback, because a plain List.class would
 * lose the element type; owner only holds the creating callback.
 */
package hk.com.evroza.nexus.activity;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import hk.com.evroza.nexus.device.StatusRecord;

final class HistoryListTypeReference
extends TypeReference<List<StatusRecord>>
{
	HistoryListTypeReference(HistoryCallback owner)
	{
		this.owner = owner;
	}

	final HistoryCallback owner;
}
