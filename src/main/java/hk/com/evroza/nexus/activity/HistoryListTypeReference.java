package hk.com.evroza.nexus.activity;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

final class HistoryListTypeReference
extends TypeReference<List<RawHistory>>
{
	HistoryListTypeReference(HistoryCallback owner)
	{
		this.owner = owner;
	}

	final HistoryCallback owner;
}
