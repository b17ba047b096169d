/*
 * Jackson-mapped status entry with id, time and status strings, written in that order and leaving
 * out null fields. extraFields starts as an empty map and is never serialized.
 */
package hk.com.evroza.nexus.device;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({ "id", "time", "status" })
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class StatusRecord {

	@JsonProperty("id")
	public String id;
	@JsonProperty("time")
	public String time;
	@JsonProperty("status")
	public String status;

	@JsonIgnore
	private Map extraFields = new HashMap();

}
