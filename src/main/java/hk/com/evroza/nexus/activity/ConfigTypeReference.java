package hk.com.evroza.nexus.activity;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

final class ConfigTypeReference extends TypeReference<List<Triplet<String, String, String>>>
{
	ConfigTypeReference(IntroCallback paramIntroCallback)
	{
		this.owner = paramIntroCallback;
	}

	final IntroCallback owner;
}
