/*
 * Calls the server's user and wearable endpoints directly through AppTestBase.post, with no screen
 * involved. It covers a full sign-up, login, binding and online check, plus the refusals for a
 * wrong password, a wrong sign and an ended session. State strings tell the cases apart: "1" for
 * success, "0" for a refusal and "-1" for a session that is no longer valid.
 */
package com.mitano.clife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.result.AddDeviceResult;
import com.mitano.clife.bean.result.CheckOnlineResult;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.bean.result.LoginResult;
import com.mitano.clife.bean.result.RegResult;
import com.mitano.clife.bean.result.SendVerifyCodeResult;

import org.junit.Test;

import java.util.Map;

/**
 * The server stand-in answers the app's calls from what it stores, as the app's own requests and
 * result beans see it.
 */
public class ServerCallsTest extends AppTestBase {

	@Test
	public void registerThenLoginThenBindAWatchThatCheckOnlineShows() throws Exception {
		// A number outside the seed. The code is taken from server.lastCode, and the reg sign
		// joins phone, password and code.
		String phone = "13911112222";
		SendVerifyCodeResult sent = post(ServerUrls.userUrl,
				params("sendVerifyCode", phone + "1", "phoneNumber", phone, "type", "1"), SendVerifyCodeResult.class);
		assertEquals("1", sent.getState());
		String code = server.lastCode(phone);
		RegResult reg = post(ServerUrls.userUrl, params("reg", phone + "pass12" + code,
				"phoneNumber", phone, "password", "pass12", "verifyCode", code), RegResult.class);
		assertEquals(reg.getMessage(), "1", reg.getState());

		LoginResult login = login(phone, "pass12");
		assertEquals("1", login.getState());
		String userID = login.getUserInfo().getUserID();
		String session = login.getUserInfo().getSessionID();
		// A new account starts with no watches.
		assertEquals(0, login.getDeviceList().size());

		// The sign joins userID, device key and type "2" in that order. Key 100000000002 shows up
		// below as device 860002.
		AddDeviceResult bound = post(ServerUrls.wearableUrl, params("bindingWearable", userID + "100000000002" + "2",
				"userID", userID, "deviceKey", "100000000002", "type", "2", "sessionID", session), AddDeviceResult.class);
		assertEquals(bound.getMessage(), "1", bound.getState());

		CheckOnlineResult online = post(ServerUrls.userUrl, params("checkOnline", null, "sessionID", session),
				CheckOnlineResult.class);
		assertEquals("1", online.getState());
		assertEquals(1, online.getDeviceList().size());
		assertEquals("860002", online.getDeviceList().get(0).getDeviceID());
	}

	@Test
	public void aWrongPasswordOrSignIsRefusedAndAnEndedSessionIsTold() throws Exception {
		LoginResult wrong = login("13800000000", "wrong1");
		assertEquals("0", wrong.getState());
		assertNotNull(wrong.getMessage());

		// The sign covers "x" instead of phone + password, so only the sign is wrong while the
		// credentials are right.
		Map<String, String> badSign = params("login", "x", "userName", "13800000000", "password", "abc123");
		assertEquals("0", post(ServerUrls.userUrl, badSign, LoginResult.class).getState());

		String session = login("13800000000", "abc123").getUserInfo().getSessionID();
		assertEquals("1", post(ServerUrls.userUrl, params("logout", null, "sessionID", session),
				DefaultResultBean.class).getState());
		// Once logged out, the session answers "-1", not "0".
		assertEquals("-1", post(ServerUrls.userUrl, params("checkOnline", null, "sessionID", session),
				CheckOnlineResult.class).getState());
	}
}
