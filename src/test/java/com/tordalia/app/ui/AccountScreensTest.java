/*
 * Exercises the signed-in account screens against a PlatformServer: password and phone changes,
 * third-party account binding, voice and message switches, unread counts, month reports, points,
 * sign-up, and the suggestion and cooperation forms. setUp writes zhang's credentials, a push id
 * and a one-car list into the user preferences. It also clears the application-wide default car
 * and message counts, so each test starts signed in from the same state. The helpers open the
 * screen behind a settings row, type into a field and wait for a toast text. Results are then read
 * from the server's state, the preferences or the views.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.ComplaintActivity;
import com.tordalia.app.ui.activity.FeedbackActivity;
import com.tordalia.app.ui.activity.LoginActivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.MessageListActivity;
import com.tordalia.app.ui.activity.MessageMonthListActivity;
import com.tordalia.app.ui.activity.MessageTypeActivity;
import com.tordalia.app.ui.activity.MyPointsActivity;
import com.tordalia.app.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.PlatformServer;

/** The account, settings, message, points and feedback screens, signed in as zhang (car ZJ-A12345 without a contract). */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
		// The kept car list is built from the server's own record of car 20001, so app and server
		// begin equal. Tests later change only one side to see how the screens handle the
		// difference.
		JsonArray cars = new JsonArray();
		cars.add(server.state.find("cars", "objId", "20001"));
		UserPrefenrence.getSharedPreferences(MyApplication.APP_CONTEXT).edit().putString("username", "zhang").putString("password", "123456")
				.putString("userId", "10001").putString("pushId", "push-zhang").putString("mycars", cars.toString()).commit();
		// Both are statics on MyApplication and outlive a single test, so they are reset here.
		MyApplication.setDefaultCar(null);
		MyApplication.messageCounts.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** the screen a row of the settings opens */
	private Activity fromSetting(int row) throws Exception {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(row).performClick();
		// Run.next gives the intent the settings screen started, and Run.open turns it into the
		// activity the test then drives.
		return Run.open(Run.next(s));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static boolean toast(String text) throws InterruptedException {
		// True only once the latest toast shows exactly this text. An earlier toast with different
		// text does not satisfy it.
		return Run.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void passwordChangedOnlyWithTheOldOneAndKeptForSignIn() throws Exception {
		// Three attempts are made. A mismatched confirmation and then a wrong old password each
		// produce only a toast. Only the third attempt, with both right, finishes the screen.
		Activity a = fromSetting(R.id.ll_pass);
		type(a, R.id.et_old_pass, "123456");
		type(a, R.id.et_new_pass, "654321");
		// "654320" differs from the new password in its last digit, so the form shows the
		// password_not_same message.
		type(a, R.id.et_confirm_pass, "654320");
		a.findViewById(R.id.btn_change_pass).performClick();
		assertTrue(toast(a.getString(R.string.password_not_same)));
		type(a, R.id.et_old_pass, "111111");
		type(a, R.id.et_confirm_pass, "654321");
		a.findViewById(R.id.btn_change_pass).performClick();
		assertTrue(toast("原密码错误"));
		type(a, R.id.et_old_pass, "123456");
		a.findViewById(R.id.btn_change_pass).performClick();
		assertTrue(Run.until(a::isFinishing));
		// The new password must reach both the server's user record and the preferences the app
		// signs in with.
		assertEquals("654321", server.state.user("zhang").get("password").getAsString());
		assertEquals("654321", MyApplication.getPref().password);
	}

	@Test
	public void phoneCheckedByItsCodeIsTheUsersAndTheSettingShowsIt() throws Exception {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.ll_phone).performClick();
		// The intent is kept so the check screen's result can later be handed back to the settings
		// screen that started it.
		Intent check = Run.next(s);
		Activity a = Run.open(check);
		type(a, R.id.et_phone, "13900000002");
		a.findViewById(R.id.btn_get_code).performClick();
		assertTrue(Run.until(() -> server.state.obj("verifyCodes").has("13900000002")));
		// Picks a code that cannot match. It types "111111" if the server happened to issue
		// "000000", and "000000" otherwise. For example, an issued code of 482913 leads to typing
		// "000000".
		type(a, R.id.et_code, "000000".equals(server.state.obj("verifyCodes").get("13900000002").getAsString()) ? "111111" : "000000");
		a.findViewById(R.id.btn_phone_approve).performClick();
		assertTrue(toast("验证码错误"));
		type(a, R.id.et_code, server.state.obj("verifyCodes").get("13900000002").getAsString());
		a.findViewById(R.id.btn_phone_approve).performClick();
		assertTrue(Run.until(a::isFinishing));
		assertEquals("13900000002", server.state.user("zhang").get("mobile").getAsString());
		// A successful check also sets the pass flag in the preferences to 1.
		assertEquals(1, MyApplication.getPref().pass);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Robolectric does not return the result by itself, so the check screen's result code is
		// passed back here. The settings row should then show the certified text.
		shadowOf(s).receiveResult(check, shadowOf(a).getResultCode(), null);
		assertEquals(a.getString(R.string.certified), ((TextView) s.findViewById(R.id.tv_phone_status)).getText().toString());
	}

	@Test
	public void thirdAccountsListedBoundFromTheLastThirdPartySignInAndUnbound() throws Exception {
		Activity a = fromSetting(R.id.ll_bind_third_account);
		ViewGroup list = a.findViewById(R.id.ll_third_list);
		// The server starts with one bound account, and only its row is expected.
		assertTrue(Run.until(() -> list.getChildCount() == 1 && Run.texts(list).contains("微信")));
		a.findViewById(R.id.actionbar_rigth_btn).performClick();
		// Binding takes the platform and open id from the last third-party sign-in kept in
		// preferences. With none stored, the button only shows a toast.
		assertTrue(toast("请先使用第三方账号登录"));
		// Once a qq sign-in is stored, the same button adds a second row.
		UserPrefenrence.getSharedPreferences(a).edit().putString("third_platform", "qq").putString("open_id", "qq-zhang").commit();
		a.findViewById(R.id.actionbar_rigth_btn).performClick();
		assertTrue(Run.until(() -> list.getChildCount() == 2 && Run.texts(list).contains("QQ")));
		// Unbinding the first row removes the original account, so the server keeps only the qq
		// open id.
		list.getChildAt(0).findViewById(R.id.btn_unbind).performClick();
		assertTrue(Run.until(() -> list.getChildCount() == 1 && !Run.texts(list).contains("微信")));
		assertEquals("qq-zhang", server.state.list("thirdAccounts").get(0).getAsJsonObject().get("openId").getAsString());
	}

	@Test
	public void voicePromptSwitchedOffAndPutBackWhenRefused() throws Exception {
		Activity a = fromSetting(R.id.ll_message_setting);
		CompoundButton tire = a.findViewById(R.id.sw_tire_alarm);
		// The tire alarm switch starts on, as loaded from the server's voicePush settings.
		assertTrue(Run.until(tire::isChecked));
		tire.performClick();
		assertTrue(Run.until(() -> server.state.user("zhang").getAsJsonObject("voicePush").get("tireAlarm").getAsInt() == 0));
		// Changing the password on the server is expected to get the next switch request refused.
		// The switch must then return to its earlier off state instead of staying on.
		server.state.user("zhang").addProperty("password", "changed elsewhere");
		tire.performClick();
		assertTrue(Run.until(() -> !tire.isChecked()));
	}

	@Test
	public void messageSwitchesNeedAContractThenReachTheServer() throws Exception {
		Activity a = fromSetting(R.id.ll_message);
		ListView list = a.findViewById(R.id.lv_message_types);
		// Rows are read by position. Row 1's toggle starts on, taken from the server's switches.
		assertTrue(Run.until(() -> ((CompoundButton) list.getChildAt(1).findViewById(R.id.my_toogle)).isChecked()));
		list.getChildAt(3).findViewById(R.id.ll_toggle).performClick(); // low voltage (6000), off
		// The app's own car has no contract, so the toggle is blocked locally with the
		// not_addservice_msg text.
		assertTrue(toast(a.getString(R.string.not_addservice_msg)));
		MyApplication.getDefaultCar().existsContract = "0"; // the app's car list is older than the server's
		list.getChildAt(3).findViewById(R.id.ll_toggle).performClick();
		// The server still records no contract, so it refuses with its own message, and the toggle
		// must stay off.
		assertTrue(toast("车辆未签约服务"));
		assertFalse(((CompoundButton) list.getChildAt(3).findViewById(R.id.my_toogle)).isChecked());
		// Once server and app both record a contract, the request goes through. A reminder record
		// at index 2 is expected, with switchFlag "1", and the row shows its on text.
		server.state.find("cars", "objId", "20001").addProperty("existsContract", "0");
		list.getChildAt(3).findViewById(R.id.ll_toggle).performClick();
		assertTrue(Run.until(() -> server.state.list("msgReminds").size() == 3));
		assertEquals("1", server.state.list("msgReminds").get(2).getAsJsonObject().get("switchFlag").getAsString());
		assertTrue(Run.until(() -> ((CompoundButton) list.getChildAt(3).findViewById(R.id.my_toogle)).isChecked()));
		assertEquals("开", ((TextView) list.getChildAt(3).findViewById(R.id.my_toogle)).getText().toString());
	}

	@Test
	public void messageTypesShowTheUnreadCountsAndOpenTheirMessages() throws Exception {
		// Opening the main tab is what loads the unread counts into MyApplication.messageCounts.
		// Type "7" must reach 1 before the message type screen is built.
		Run.open(new Intent(MyApplication.APP_CONTEXT, MainTabActivity.class));
		assertTrue(Run.until(() -> Integer.valueOf(1).equals(MyApplication.messageCounts.get("7"))));
		// visible() lets the ListView lay out its rows, so getChildAt can reach them.
		Activity a = Robolectric.buildActivity(MessageTypeActivity.class).setup().visible().get();
		ListView list = a.findViewById(R.id.lv_message_types);
		assertTrue(Run.until(() -> list.getChildCount() > 3));
		assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.msgtype_num)).getText().toString()); // collisions
		assertTrue(Run.until(() -> ((CompoundButton) list.getChildAt(1).findViewById(R.id.my_toogle)).isChecked())); // the server's switches
		assertEquals("开", ((TextView) list.getChildAt(1).findViewById(R.id.my_toogle)).getText().toString());
		// Both sides get a contract so the low voltage toggle goes through before its row is
		// clicked.
		server.state.find("cars", "objId", "20001").addProperty("existsContract", "0");
		MyApplication.getDefaultCar().existsContract = "0";
		list.getChildAt(3).findViewById(R.id.ll_toggle).performClick(); // low voltage, on
		assertTrue(Run.until(() -> server.state.list("msgReminds").size() == 3));
		// Clicking row 3 must start MessageListActivity with msgType "8" and leave RESULT_OK as
		// the screen's result.
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent next = Run.next(a);
		assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("8", next.getStringExtra("msgType"));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void monthReportsSummedFromTheCarsDays() throws Exception {
		// A deep copy of the first car day, moved to a new day, is added twice. The added days
		// fall into one month, which the report must show as a single summed row.
		JsonObject day = server.state.list("carDays").get(0).getAsJsonObject().deepCopy();
		day.addProperty("day", "2024-03-05");
		server.state.list("carDays").add(day);
		server.state.list("carDays").add(day);
		// The screen is opened for msgType "55" from "vhr". Row 1 is read because it is expected
		// to hold the month of the added days.
		Activity a = Run.open(new Intent(MyApplication.APP_CONTEXT, MessageMonthListActivity.class).putExtra("msgType", "55").putExtra("from", "vhr"));
		RecyclerView rv = a.findViewById(R.id.refreshLayout).findViewById(R.id.listView1);
		assertTrue(Run.until(() -> rv.findViewHolderForAdapterPosition(1) != null));
		List<String> last = Run.texts(rv.findViewHolderForAdapterPosition(1).itemView);
		assertEquals("2024-03  ZJ-A12345", last.get(0));
		// The summary line is built from the car days' figures, and these exact values are
		// expected.
		assertEquals("里程73.0公里，行驶2天，平均速度37.8公里/小时，油耗6.2升，油费48.4元", last.get(1));
		// Signed in as demo, the same screen opened without extras must show the empty-result
		// text.
		Run.signIn("demo", "000000", "10000");
		Activity none = Run.open(new Intent(MyApplication.APP_CONTEXT, MessageMonthListActivity.class));
		assertTrue(Run.until(() -> Run.texts(none.getWindow().getDecorView()).contains("没有搜索到结果")));
	}

	@Test
	public void pointsAndHowTheyWereEarned() throws Exception {
		Activity a = Robolectric.buildActivity(MyPointsActivity.class).setup().visible().get();
		RecyclerView rv = a.findViewById(R.id.refreshLayout).findViewById(R.id.listView1);
		// The header total and the rows load together, so both are awaited in one condition. Row 2
		// being bound shows at least three entries exist.
		assertTrue(Run.until(() -> "当前积分：120".contentEquals(((TextView) a.findViewById(R.id.tv_list_head)).getText())
				&& rv.findViewHolderForAdapterPosition(2) != null));
		assertEquals("车主活动  +60", Run.texts(rv.findViewHolderForAdapterPosition(0).itemView).get(0));
		assertEquals("添加车辆  +50", Run.texts(rv.findViewHolderForAdapterPosition(2).itemView).get(0));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode()); // RESULT_OK would send the VHR pages to the main tab
	}

	@Test
	public void signUpWithThePhonesCodeThenSignIn() throws Exception {
		Run.grant();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The login screen's right action bar button starts the sign-up screen.
		login.mActionBar.getRightButton().performClick();
		Activity a = Run.open(Run.next(login));
		type(a, R.id.et_phone, "13800000001");
		a.findViewById(R.id.btn_get_code).performClick();
		// The first number is already registered, so requesting a code only shows a toast.
		assertTrue(toast("该手机号已注册"));
		type(a, R.id.et_phone, "13900000009");
		a.findViewById(R.id.btn_get_code).performClick();
		// A new number gets a code stored on the server, and the test types that code back.
		assertTrue(Run.until(() -> server.state.obj("verifyCodes").has("13900000009")));
		type(a, R.id.et_userName, "li");
		type(a, R.id.et_code, server.state.obj("verifyCodes").get("13900000009").getAsString());
		type(a, R.id.et_password, "li1234");
		a.findViewById(R.id.btn_register).performClick();
		assertTrue(Run.until(a::isFinishing));
		type(login, R.id.et_userName, "li");
		type(login, R.id.et_password, "li1234");
		// onClickLogin is called directly with a null view, and must start MainTabActivity.
		login.onClickLogin(null);
		assertEquals(MainTabActivity.class.getName(), Run.nextName(login));
		assertEquals("13900000009", MyApplication.getPref().mobile);
		String id = MyApplication.getPref().userId; // a new user owns no car and no navigation group
		// The == compares object identity. It proves that the record found by the new userId is
		// the very record stored for li.
		assertTrue(server.state.user("li") == server.state.find("users", "userId", id) && server.state.find("cars", "userId", id) == null
				&& server.state.find("navigateTaskGroups", "userId", id) == null);
	}

	@Test
	public void suggestionIsTheAppFeedbackForm() throws Exception {
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		f.findViewById(R.id.suggestion_tv).performClick();
		Intent next = Run.next(f);
		// The suggestion entry opens the complaint form with COMPLAINT "1", the same app-feedback
		// form that AboutHelpTest fills.
		assertEquals("1", next.getStringExtra(ComplaintActivity.COMPLAINT));
		Activity c = Run.open(next);
		type(c, R.id.contentEdit, "地图太慢");
		type(c, R.id.et_phone, "13800000001");
		c.findViewById(R.id.commitButton).performClick();
		assertTrue(Run.until(() -> server.state.list("feedback").size() == 1));
	}

	@Test
	public void cooperationSentWithTheDefaultCar() throws Exception {
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		f.findViewById(R.id.cooperation_tv).performClick();
		Activity a = Run.open(Run.next(f));
		// Committing with empty content only shows the cooperation_content toast, and nothing is
		// finished or sent.
		a.findViewById(R.id.commitButton).performClick();
		assertTrue(toast(a.getString(R.string.cooperation_content)));
		type(a, R.id.et_cooperation_content, "车队合作");
		type(a, R.id.et_phone, "13800000001");
		a.findViewById(R.id.commitButton).performClick();
		assertTrue(Run.until(a::isFinishing));
		JsonObject sent = server.state.list("cooperations").get(0).getAsJsonObject();
		// setUp clears the default car, yet the record must carry the plate of the one car in the
		// kept list.
		assertEquals("ZJ-A12345", sent.get("licensePlateNo").getAsString());
		assertEquals("车队合作", sent.get("content").getAsString());
	}
}
