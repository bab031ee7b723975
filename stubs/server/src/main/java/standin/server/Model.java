// Stand-in for the app's back end (the real server can't be had): the records it keeps in memory.
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The in-memory records of the stand-in server; field names of IM follow the app's IM bean. */
final class Model {
	private Model() {
	}

	static final class Account {
		String userID;
		String phone;
		String password;
		/** Checked by an SMS code: at sign-up, bindingPhone or a change of phone. */
		boolean phoneVerified;
		String pushUserID = "";
		String channelID = "";
	}

	/** One watch: its profile, who is bound to it and what it reported. */
	static final class Device {
		String deviceID;
		String deviceKey;
		String seedName;
		String name;
		String iconUrl = "";
		String sex = "";
		String birthday = "";
		String battery = "100";
		String lng = "";
		String lat = "";
		String type = "2";
		String state = "";
		String updateTime = "";
		/** userID of the primary (security) user, null while in stock. */
		String primary;
		/** Bound userIDs in binding order, the primary among them. */
		final List<String> users = new ArrayList<String>();
		final List<String> illnessIds = new ArrayList<String>();
		final List<String> warningPhones = new ArrayList<String>();
		final List<Map<String, String>> alerts = new ArrayList<Map<String, String>>();
		final Map<String, Day> heart = new HashMap<String, Day>();
		final Map<String, Day> steps = new HashMap<String, Day>();
	}

	/** Readings of one day: heart rate in 48 half hours, steps in 144 ten-minute slots. */
	static final class Day {
		/** heart: bpm sums; steps: steps. */
		final int[] a = new int[144];
		/** heart: reading counts; steps: active minutes. */
		final int[] b = new int[144];
		/** heart: abnormal reading counts; steps: reading counts. */
		final int[] c = new int[144];
		int max;
		int last;
		String updateTime = "";
	}

	/** A paid consultation; unpaid until the payment arrives. */
	static final class Inquiry {
		String inquireID;
		String userID;
		String doctorID;
		String price;
		String orderInfo;
		boolean paid;
		String state = "0";
		String time;
		String message = "";
		String deviceID = "";
		String age = "";
		String sex = "";
		String star = "";
		String isHelp = "";
		String attitude = "";
		String comment = "";
		final List<Im> messages = new ArrayList<Im>();
	}

	/** One chat message, serialised as the app's IM bean. */
	static final class Im {
		String IMID;
		String type;
		String content = "";
		String voiceUrl = "";
		String voiceTime = "";
		String isRead;
		String pictureUrl = "";
		String time;
		String from;
	}

	/** A free question asked on the partner site. */
	static final class Free {
		String ID;
		String userID;
		String question;
		String sex;
		String age;
		String time;
		String state = "0";
		String answer = "";
	}

	static final class Fav {
		String favid;
		String userID;
		final Map<String, String> info = new LinkedHashMap<String, String>();
	}
}
