/*
 * Tests the SMS login screen against the Backend rule's server. A new number requests a code,
 * watches the countdown run out, logs in with the code the server issued, and is sent on to
 * PhotoAty. Invalid input is refused locally, and only the later valid code request reaches the
 * server. A login answer without user info still stores the token. A stored token the server
 * rejects makes the me tab ask for a new login.
 */
package cynemex.anchor.user.ui;

import static cynemex.anchor.contact.Screens.startMain;
import static cynemex.anchor.contact.Screens.waitDialog;
import static cynemex.anchor.contact.Screens.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.request.Config;
import com.cynemex.base.utils.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.user.bean.LoginBean;
import cynemex.anchor.user.bean.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void newNumberLogsInWithTheSmsCodeAndIsSentToCompleteItsProfile() throws Exception {
		MainAty main = startMain();
		main.findViewById(R.id.layMe).performClick();
		// With no token, the me tab starts LoginAty, and that intent is used to build the login
		// screen.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginAty.class.getName(), next.getComponent().getClassName());

		LoginAty login = Robolectric.buildActivity(LoginAty.class, next).setup().get();
		final String mobile = "13712345678";
		((EditText) login.findViewById(R.id.edPhone)).setText(mobile);
		// btnGet and btnLogin are called directly, in place of clicks on their views.
		login.btnGet(null);
		final TextView btnGet = (TextView) login.findViewById(R.id.btnGet);
		// While the countdown runs, btnGet is selected and its text counts down the seconds.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return btnGet.isSelected();
			}
		});
		assertTrue(btnGet.getText().toString().endsWith("秒后重新获取"));
		// Advancing the main looper by 31 seconds outlasts the countdown, so the button is
		// deselected and its label restored.
		shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
		assertFalse(btnGet.isSelected());
		assertEquals(login.getString(R.string.login_getcode), btnGet.getText().toString());

		((EditText) login.findViewById(R.id.edCode)).setText(backend.server.smsCode(mobile));
		login.btnLogin(null);
		waitFinished(login);
		assertFalse(TextUtils.isEmpty(SPUtil.getInstance().getToken()));
		assertEquals(mobile, MySPUtil.getUserInfo().getMobile());
		// A new number has no complete profile, so a finished login goes on to PhotoAty.
		assertEquals(PhotoAty.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongNumberOrAnEmptyCodeIsRefusedBeforeAnyRequest() throws Exception {
		LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
		EditText edPhone = (EditText) login.findViewById(R.id.edPhone);
		// An 11-digit number starting with 12 fails the phone check, while the 137 number below
		// passes it.
		edPhone.setText("12345678901");
		login.btnGet(null);
		assertEquals(login.getString(R.string.login_error_phone), ShadowToast.getTextOfLatestToast());
		edPhone.setText("13712345679");
		login.btnLogin(null);
		assertEquals(login.getString(R.string.login_please_input_code), ShadowToast.getTextOfLatestToast());

		login.btnGet(null);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return backend.server.smsCode("13712345679") != null;
			}
		});
		// server.calls lists only the one code request; the refused code request and the login
		// with an empty code sent nothing.
		assertEquals(Arrays.asList("common/identify"), backend.server.calls);
	}

	@Test
	public void aLoginAnswerWithoutUserInfoStillLogsIn() throws Exception {
		LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
		// The answer's data carries a token but no user info.
		LoginBean answer = JSON.parseObject("{\"status\":\"1\",\"errCode\":0,\"data\":{\"token\":\"t1\"}}", LoginBean.class);
		// The tag routes the answer to the login branch of requestSuccess.
		answer.setRequestTag("LOGIN");
		login.requestSuccess(answer, new Config());
		assertEquals("t1", SPUtil.getInstance().getToken());
		assertTrue(login.isFinishing());
	}

	@Test
	public void aTokenTheServerNoLongerKnowsAsksToLogInAgain() throws Exception {
		UserInfo info = new UserInfo();
		info.setNickName("老玩家");
		// A token the server does not know is stored together with a profile, so the app starts as
		// if logged in.
		MySPUtil.saveUserInfo("stale-token", info);
		MainAty main = startMain();
		main.findViewById(R.id.layMe).performClick();
		// The me tab's request fails on that token and a dialog appears; confirming it closes the
		// dialog and starts LoginAty.
		Dialog dialog = waitDialog();
		dialog.findViewById(R.id.comfirm_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
