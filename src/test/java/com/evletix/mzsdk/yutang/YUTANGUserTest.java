/*
 * Robolectric tests that drive GameActivity through init, login, the floating button, payment and
 * exit, using a recording channel API. Each test resets the YUTANGSDK and MCApiFactory singletons,
 * and start rebuilds the activity over fixed manifest meta-data. Outcomes are read from the event
 * log, the content view, the latest dialog or toast, and the recorded order.
 */
package com.evletix.mzsdk.yutang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.*;

import com.evletix.mzsdk.*;
import com.mchsdk.open.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class YUTANGUserTest {
	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private final RecordingApi api = new RecordingApi();

	/** Keeps the last order; answers paid only when a test sets code. */
	static class RecordingApi extends MCApi {
		OrderInfo order;
		String code;
		@Override
		public void pay(Context context, OrderInfo order, PayCallback callback) {
			this.order = order;
			// A null code runs the inherited pay, whose answer the test expects to surface as a -1
			// payment failure; any other code goes to the callback unchanged.
			if (code == null) super.pay(context, order, callback); else callback.callback(code);
		}
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	@Before
	public void reset() throws Exception {
		// Clears YUTANGSDK's singleton and sets the recorder as the factory's API, so getMCApi
		// returns it; MZSDK's own singleton is only re-initialised by each new activity.
		field(YUTANGSDK.class, "instance").set(null, null);
		field(MCApiFactory.class, "api").set(null, api);
	}

	/** Starts the game with its manifest meta-data, destroying the one before. */
	private void start(boolean screenOrien) {
		if (controller != null) controller.pause().stop().destroy();
		Bundle meta = new Bundle();
		meta.putInt("MZ_APPID", 7);
		meta.putString("MZ_APPKEY", "key");
		meta.putInt("MZ_CHANNEL", 3);
		meta.putInt("MZ_SDK_VERSION_CODE", 2);
		// Only a second start sets this key; the tests then expect a retry instead of loginFail,
		// and an account switch instead of logout.
		if (screenOrien) meta.putString("ZMSCREORIEN", "1");
		Application app = RuntimeEnvironment.getApplication();
		// Set on the package's application info before setup, because MZSDK.init reads it during
		// onCreate.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData = meta;
		// setup runs create through resume, so init and the first resume have both happened when
		// start returns.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
	}

	private String last() {
		return game.calls.get(game.calls.size() - 1);
	}

	private Button floating() {
		ViewGroup content = game.findViewById(android.R.id.content);
		return content.getChildCount() == 0 ? null : (Button) content.getChildAt(0);
	}

	private static void confirm(String name) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (name != null) ((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks through a handler message, so the looper must idle
		// for the listener to run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initReportsSuccessAndSupportsThreeMethods() {
		start(false);
		assertEquals(List.of("init false"), game.calls);
		assertTrue(game.user.isSupportMethod("login") && game.user.isSupportMethod("exit")
				&& game.user.isSupportMethod("submitExtraData"));
		assertFalse(game.user.isSupportMethod("pay"));
	}

	@Test
	public void floatingButtonFollowsResumeAndStop() {
		start(false);
		assertEquals("注销", floating().getText().toString());
		controller.pause().stop();
		assertNull(floating());
	}

	@Test
	public void loginWithNameReportsEncodedAccount() throws Exception {
		start(false);
		// Removing the button first means the final non-null check shows that a successful login
		// brings it back.
		api.stopFloating(game);
		game.user.login();
		confirm("alice");
		// Drops the six-character "login " prefix and decodes the Base64 payload into JSON with
		// app and sdk parts.
		JSONObject json = new JSONObject(new String(Base64.decode(last().substring(6), 0)));
		JSONObject app = json.getJSONObject("app"), sdk = json.getJSONObject("sdk");
		assertEquals("7 key 3 2 alice", app.get("appid") + " " + app.get("appkey") + " "
				+ app.get("sdkid") + " " + sdk.get("channlesdkver") + " " + sdk.get("account"));
		assertEquals(MZSDK.getInstance().getPhoneUtils().makeZmUid(), app.getString("zmuid"));
		assertNotNull(floating());
	}

	@Test
	public void loginWithEmptyNameFailsOrAsksAgain() {
		start(false);
		game.user.login();
		confirm("");
		assertEquals("loginFail -1 登录失败", last());
		start(true);
		game.user.login();
		confirm("");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(List.of("init false"), game.calls);
	}

	@Test
	public void floatingButtonLogsOutOrSwitchesAccount() {
		start(false);
		floating().performClick();
		assertEquals("logout", last());
		start(true);
		floating().performClick();
		assertEquals("switch succ", last());
	}

	private void pay(int serverID, String code) {
		UserExtraData data = new UserExtraData();
		data.setServerID(serverID);
		if (serverID > 0) game.user.submitExtraData(data);
		PayParams params = new PayParams();
		params.setProductId("p1");
		params.setProductName("gem");
		params.setProductDesc("60 gems");
		params.setPrice(600);
		params.setOrderID("o1");
		params.setExtension("ext");
		api.code = code;
		YUTANGSDK.getInstance().pay(game, params);
	}

	@Test
	public void payNeedsExtraDataThenSendsOrderUnpaidOrPaid() throws Exception {
		start(false);
		pay(0, null);
		assertEquals("payFail -1 支付失败[缺少用户信息]", last());
		assertNull(api.order);
		pay(3, null);
		assertEquals("payFail -1 支付失败[-1]", last());
		String order = "";
		// OrderInfo has only setters, so the recorded fields are read by reflection.
		for (String name : new String[] { "amount", "extendInfo", "gameServerId", "productDesc", "productName" }) {
			order += field(OrderInfo.class, name).get(api.order) + ",";
		}
		// Expected mapping: price to amount, orderID to extendInfo, and server ID to the text "3".
		assertEquals("600,o1,3,60 gems,gem,", order);
		// Code "0" is expected to count as paid, giving a PayResult that echoes the extension,
		// product ID and name.
		pay(3, "0");
		assertEquals("ext p1 gem", game.payResult.getExtension() + " "
				+ game.payResult.getProductID() + " " + game.payResult.getProductName());
	}

	@Test
	public void confirmedExitGoesHomeFinishesAndExits() {
		start(false);
		game.user.exit();
		int[] status = { -1 };
		// The manager turns System.exit into a recorded status plus an exception, so the JVM keeps
		// running; its empty checkPermission allows everything else.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {}
			public void checkExit(int code) { status[0] = code; throw new SecurityException(); }
		});
		// Confirming exit is expected to reach System.exit, whose exception escapes confirm.
		assertThrows(SecurityException.class, () -> confirm(null));
		System.setSecurityManager(null);
		assertEquals(0, status[0]);
		// Besides exiting with 0, the plug-in is expected to remove the button, open the home
		// screen and finish the activity.
		assertNull(floating());
		Intent home = shadowOf(game).getNextStartedActivity();
		assertTrue(home.getAction().equals(Intent.ACTION_MAIN) && home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(game.isFinishing());
	}
}
