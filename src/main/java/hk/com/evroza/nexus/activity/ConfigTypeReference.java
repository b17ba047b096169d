/*
 * Captures the type List<StatusRecord> for Jackson deserialization, which erasure would otherwise
 * lose; owner only holds the creating callback.
 */
package hk.com.evroza.nexus.activity;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import hk.com.evroza.nexus.device.StatusRecord;

final class ConfigTypeReference extends TypeReference<List<StatusRecord>>
{
	ConfigTypeReference(IntroCallback paramIntroCallback)
	{
		this.owner = paramIntroCallback;
	}

	final IntroCallback owner;
}
