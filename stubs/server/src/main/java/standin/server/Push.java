// Stand-in for the app's back end (the real server can't be had): one push message it would send.
package standin.server;

/**
 * A push the back end hands to the push service for one account: the JSON text the app's push
 * receiver reads (type, title, content, inquireID, deviceID, warningID), addressed by the push
 * ids the app uploaded at login or through uploadToken ("" when none arrived yet).
 */
public final class Push {
	public final String userID;
	public final String pushUserID;
	public final String channelID;
	public final String message;

	Push(String userID, String pushUserID, String channelID, String message) {
		this.userID = userID;
		this.pushUserID = pushUserID;
		this.channelID = channelID;
		this.message = message;
	}

	@Override
	public String toString() {
		return userID + " " + message;
	}
}
