/*
 * Holds one user's id, position, distance limit and team, fixed at construction and exposed only
 * through getters; ClientTest registers these with Client to count users near a point.
 */
package pokemon.messenger.data;

public class User {

	private String userId;
	private double lat;
	private double lon;
	private double maxDistance;
	private int team;

	public User(String userId, double lat, double lon, double maxDistance, int team) {
		this.userId = userId;
		this.lat = lat;
		this.lon = lon;
		this.maxDistance = maxDistance;
		this.team = team;
	}

	public String getUserId() {
		return userId;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public double getMaxDistance() {
		return maxDistance;
	}

	public int getTeam() {
		return team;
	}
}
