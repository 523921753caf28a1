/*
 * Opens the vehicle screens one at a time against the server and the signed-in user from Cars, and
 * checks what each shows or what it changes in the server's state. A few helpers wrap the common
 * steps: intent builds an explicit intent, shows searches a window's visible texts, rows waits for
 * a list to fill and reads its items, and tap clicks a row. Data the screens read from
 * MyApplication, such as the transfer slot or the default car, is set before the screen opens.
 */
package com.tordalia.app.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehicleExamBean;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.BindRecorderActivity;
import com.tordalia.app.ui.activity.CarAddActivity;
import com.tordalia.app.ui.activity.CarDataActivity;
import com.tordalia.app.ui.activity.CarSelectActivity;
import com.tordalia.app.ui.activity.CarSetHasActivity;
import com.tordalia.app.ui.activity.CarSetNoActivity;
import com.tordalia.app.ui.activity.DetectionActivity;
import com.tordalia.app.ui.activity.InstrumentPanelActivity;
import com.tordalia.app.ui.activity.LoginLuYanActivity;
import com.tordalia.app.ui.activity.NewCarAddInfoActivity;
import com.tordalia.app.ui.activity.NewCarBandActivity;
import com.tordalia.app.ui.activity.OilConsumeActivity;
import com.tordalia.app.ui.activity.PaymentPackageListActivity;
import com.tordalia.app.ui.activity.RealConditionDetailActivity;
import com.tordalia.app.ui.activity.VehicleAllDetailActivity;
import com.tordalia.app.ui.activity.VehicleExamDetailActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.bean.CarInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The vehicle screens the tabs, the car details and the instrument panel open: data, adding and binding, renewal, model pick, check, readings, fuel. */
@RunWith(RobolectricTestRunner.class)
public class CarScreensTest extends Cars {

	private static Intent intent(Class<?> c) {
		// Uses the application context, so the intent can be built before any activity exists.
		return new Intent(MyApplication.APP_CONTEXT, c);
	}

	private static boolean shows(Activity a, String text) {
		// Searches the whole window from its decor view, action bar included; texts of hidden
		// views are skipped by Run.texts.
		return Run.texts(a.getWindow().getDecorView()).contains(text);
	}

	/** the rows of the screen's list, once it holds n */
	private static List<String> rows(Activity a, int n) throws InterruptedException {
		ListView list = a.findViewById(R.id.listview);
		// Waits for exactly n items, so a list that never reaches n fails after about 10 s.
		assertTrue(Run.until(() -> list.getAdapter().getCount() == n));
		List<String> r = new java.util.ArrayList<>();
		for (int i = 0; i < n; i++)
			r.add(String.valueOf(list.getAdapter().getItem(i)));
		return r;
	}

	private static void tap(Activity a, int row) {
		ListView list = a.findViewById(R.id.listview);
		// Clicks with no row view; position and id are both row, so a listener reading either gets
		// the same index.
		list.performItemClick(null, row, row);
	}

	@Test
	public void carDataTileShowsTodaysFigures() throws Exception {
		Activity a = Run.open(intent(CarDataActivity.class));
		// Waits for the figure the server yields for today to appear anywhere in the window.
		assertTrue(Run.until(() -> shows(a, "36.5")));
	}

	@Test
	public void addingACarBindsTheTypedDeviceAndFillsInAScannedOne() throws Exception {
		Activity a = Run.open(intent(CarAddActivity.class));
		((EditText) a.findViewById(R.id.edit_device)).setText("860000000000003");
		a.findViewById(R.id.text_next).performClick();
		Intent band = Run.next(a);
		assertEquals(NewCarBandActivity.class.getName(), band.getComponent().getClassName());
		// The binding screen's objId must be the car the server linked the typed device to.
		assertEquals(band.getStringExtra("objId"), server.state.find("devices", "deviceId", "860000000000003").get("objId").getAsString());

		// a scanned device number of a user with no car
		UserPrefenrence.getSharedPreferences(MyApplication.APP_CONTEXT).edit().remove("mycars").commit();
		MyApplication.setDefaultCar(null);
		// The scan extra carries the device number; the screen this one starts is opened and must
		// show that number in its device field.
		Activity scan = Robolectric.buildActivity(LoginLuYanActivity.class, new Intent().putExtra("scan", "860000000000004")).setup().get();
		Activity b = Run.open(Run.next(scan));
		assertEquals("860000000000004", ((EditText) b.findViewById(R.id.edit_device)).getText().toString());
	}

	@Test
	public void unboundCarGetsTheDeviceAndAnswersOk() throws Exception {
		VehicleBean.Vehicle car = new VehicleBean.Vehicle();
		car.objId = "20002";
		car.lpno = "ZJ-B67890";
		car.isbind = "0";
		// The set-device screen takes its car from MyApplication's transfer slot under carInfo;
		// isbind 0 marks the car unbound.
		MyApplication.putToTransfer("carInfo", car);
		Activity a = Run.open(intent(CarSetNoActivity.class));
		((EditText) a.findViewById(R.id.edit_device)).setText("860000000000003");
		a.findViewById(R.id.text_next).performClick();
		assertTrue(Run.until(a::isFinishing));
		// RESULT_OK reports the device as set, and the server now ties the device to 20002.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("20002", server.state.find("devices", "deviceId", "860000000000003").get("objId").getAsString());
	}

	@Test
	public void renewalOrdersThePickedPackageWhichStaysUnpaid() throws Exception {
		VehicleBean.Vehicle car = new VehicleBean.Vehicle();
		car.objId = "20001";
		car.lpno = "ZJ-A12345";
		MyApplication.putToTransfer("carInfo", car);
		Activity a = Run.open(intent(CarSetHasActivity.class));
		assertTrue(shows(a, "ZJ-A12345"));
		// The package dialog opens after the screen loads; Run.dialog returns null until it shows.
		assertTrue(Run.until(() -> Run.dialog() != null));
		ListView packages = Run.dialog().findViewById(R.id.listview);
		// getChildCount counts laid-out rows, so waiting for 2 means row 1 exists and can be read
		// and clicked.
		assertTrue(Run.until(() -> packages.getChildCount() == 2));
		assertEquals("两年服务 220.00元", ((TextView) packages.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());
		packages.performItemClick(packages.getChildAt(1), 1, 1);
		// Picking a package orders it; payment reports unfinished and the screen stays open.
		assertTrue(Run.until(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(a.isFinishing());
		// The first stored order holds the picked amount with paymentStatus 0, and the car's
		// contractOverdue is still 1.
		com.google.gson.JsonObject order = server.state.list("paymentOrders").get(0).getAsJsonObject();
		assertEquals("220.00", order.get("goodsAmount").getAsString());
		assertEquals("0", order.get("paymentStatus").getAsString());
		assertEquals("1", car("20001").get("contractOverdue").getAsString());

		// the contract notice's renewal, for a car without a device: nothing to renew
		Run.open(intent(PaymentPackageListActivity.class).putExtra("vehicleId", "20002").putExtra("lpno", "ZJ-B67890"));
		assertTrue(Run.until(() -> "车辆未绑定设备".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void assistDeviceIsLinkedAndHandedBack() throws Exception {
		CarInfo info = new CarInfo();
		info.objId = "20002";
		Activity d = Run.open(intent(VehicleAllDetailActivity.class).putExtra("data_key", info));
		TextView status = d.findViewById(R.id.carDeviceStatus);
		// Waiting for the status text means the details have loaded and the car has no assist
		// device yet.
		assertTrue(Run.until(() -> "添加".equals(status.getText().toString())));
		d.findViewById(R.id.carDeviceLayout).performClick();
		Intent bind = Run.next(d);
		assertEquals(BindRecorderActivity.class.getName(), bind.getComponent().getClassName());
		// The car's objId reaches the bind screen under CarListAdapter.CAR_INFO.
		assertEquals("20002", bind.getStringExtra(CarListAdapter.CAR_INFO));

		Activity b = Run.open(bind);
		EditText device = b.findViewById(R.id.edit_device);
		device.setText("A1000001");
		b.findViewById(R.id.text_next).performClick();
		// A1000001 is refused because the server already ties it to another car; the screen stays
		// for a second try.
		assertTrue(Run.until(() -> "该设备已绑定其他车辆".equals(ShadowToast.getTextOfLatestToast())));
		device.setText("A1000002");
		b.findViewById(R.id.text_next).performClick();
		assertTrue(Run.until(b::isFinishing));
		assertEquals("A1000002", car("20002").get("assistDeviceId").getAsString());
		// Hands the bind screen's result back to the details screen, which then shows the device
		// as bound.
		shadowOf(d).receiveResult(bind, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
		assertEquals("已绑定", status.getText().toString());
	}

	@Test
	public void modelIsPickedBrandByModelByStyle() throws Exception {
		Activity form = Run.open(intent(NewCarAddInfoActivity.class));
		// The picker walks three levels in the same list, brands, a brand's models, then a model's
		// styles, and each tap replaces the rows.
		form.findViewById(R.id.tv_brand).performClick();
		Intent pick = Run.next(form);
		assertEquals(CarSelectActivity.class.getName(), pick.getComponent().getClassName());
		Activity s = Run.open(pick);
		assertEquals(List.of("品牌A", "品牌B"), rows(s, 2));
		tap(s, 0);
		assertEquals(List.of("车型A1"), rows(s, 1));
		tap(s, 0);
		assertEquals(List.of("A1 1.5 AT", "A1 1.8 MT"), rows(s, 2));
		tap(s, 1);
		// Picking a style finishes the picker at once, with no reply to wait for.
		assertTrue(s.isFinishing());
		// Delivering the result fills brand, model, style and displacement on the form; 1.8L
		// follows from the picked style.
		shadowOf(form).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals("品牌A", ((TextView) form.findViewById(R.id.tv_brand)).getText().toString());
		assertEquals("车型A1", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
		assertEquals("A1 1.8 MT", ((TextView) form.findViewById(R.id.tv_models)).getText().toString());
		assertEquals("1.8L", ((TextView) form.findViewById(R.id.et_displacement)).getText().toString());
	}

	@Test
	public void checkShowsTheScoreAndEachSystemsCodes() throws Exception {
		Activity a = Run.open(intent(DetectionActivity.class).putExtra("scoreValue", "86"));
		assertTrue(shows(a, "车况评分：86"));
		// One row per system with its code count; only the power system holds a code.
		assertEquals(List.of("动力系统（1）", "底盘系统（0）", "车身系统（0）", "网络通讯（0）", "其他（0）"), rows(a, 5));
		tap(a, 0);
		Intent power = Run.next(a);
		assertEquals(VehicleExamDetailActivity.class.getName(), power.getComponent().getClassName());
		assertEquals("动力系统", power.getStringExtra("title"));
		// The power system's row sends its codes as a serializable list whose first item is P0301.
		assertEquals("P0301", ((List<VehicleExamBean.VehicleExam>) power.getSerializableExtra("list")).get(0).paramValue);
		tap(a, 1);
		// A system with no codes opens the detail screen with no list extra.
		assertNull(Run.next(a).getSerializableExtra("list"));
	}

	@Test
	public void instrumentPanelDetailListsEveryReading() throws Exception {
		BaseActivtiy panel = Robolectric.buildActivity(InstrumentPanelActivity.class).setup().visible().get();
		panel.mActionBar.getRightButton().performClick();
		Intent detail = Run.next(panel);
		assertEquals(RealConditionDetailActivity.class.getName(), detail.getComponent().getClassName());
		// All 11 readings are listed; the panel's 2500 rpm shows here as 2.5, and a missing fix
		// time as --.
		List<String> rows = rows(Run.open(detail), 11);
		assertTrue(rows.contains("转速(rpm)：2.5"));
		assertTrue(rows.contains("冷却液温度：86 ℃"));
		assertTrue(rows.contains("定位时间：--"));
	}

	@Test
	public void fuelTableNeedsASignedContract() throws Exception {
		// existsContract 1 shows the note on the screen itself; with 0 the screen asks the server,
		// which refuses while the car's contract fields mark it unsigned.
		Activity unsigned = Run.open(intent(OilConsumeActivity.class).putExtra("existsContract", "1"));
		assertTrue(shows(unsigned, "车辆未签约服务"));
		Run.open(intent(OilConsumeActivity.class).putExtra("existsContract", "0"));
		assertTrue(Run.until(() -> "车辆未签约服务".equals(ShadowToast.getTextOfLatestToast())));

		car("20001").addProperty("existsContract", "0");
		car("20001").addProperty("contractOverdue", "0");
		// With both contract fields 0 on the server's car, the same screen lists one row.
		Activity signed = Run.open(intent(OilConsumeActivity.class).putExtra("existsContract", "0"));
		// The row joins today's date with mileage, fuel and consumption per 100 km.
		assertEquals(List.of(java.time.LocalDate.now() + " 里程36.5公里 油耗3.1升 百公里油耗8.5升"), rows(signed, 1));
	}
}
