/*
 * Holds one chat message: the sender's id and name, the text, a position, a team number and a map
 * URL, set once in the constructor and only read back through getters, with no setters.
 */
package pokemon.messenger;

public class Message {

	private String userId;
	private String userName;
	private String text;
	private double lat;
	private double lon;
	private int team;
	/**
	 * May be null; HistoryTest stores messages that have no map URL.
	 */
	private String mapUrl;

	public Message(String userId, String userName, String text, double lat, double lon, int team, String mapUrl) {
		this.userId = userId;
		this.userName = userName;
		this.text = text;
		this.lat = lat;
		this.lon = lon;
		this.team = team;
		this.mapUrl = mapUrl;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getText() {
		return text;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public int getTeam() {
		return team;
	}

	public String getMapUrl() {
		return mapUrl;
	}
}
