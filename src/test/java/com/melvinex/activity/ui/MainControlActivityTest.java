/*
 * Tests the main screen's link handling with a stub unit paired under a chosen name, using the
 * launch helpers of StartApp. connect pairs the stub, launches the app and waits until the unit
 * reports that it works and every awaited reply has come in. Other tests drive the request tick
 * through the looper clock, fake failed and cancelled connects on shadow sockets, end the stream,
 * destroy the screen, send an ACL broadcast and click the tabs. The stub's thread is interrupted
 * after each test.
 */
package com.melvinex.activity.ui;

import static com.melvinex.Screen.image;
import static com.melvinex.Screen.post;
import static com.melvinex.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.melvinex.ConnectThread;
import com.melvinex.Constant;
import com.melvinex.Screen;
import com.melvinex.asaaudapp.R;
import com.melvinex.stubs.HeadUnit;
import com.melvinex.stubs.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainControlActivityTest {

	private HeadUnit unit;

	@Before
	public void setUp() {
		Screen.reset();
	}

	@After
	public void tearDown() {
		// Stops the stub unit's thread so it does not outlive the test.
		if (unit != null) {
			unit.interrupt();
		}
	}

	private static void assertUnableDialog() {
		// Takes the most recent dialog. Its text must start with the unable message, and its first
		// URL span must point to the user guide.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		TextView message = dialog.findViewById(android.R.id.message);
		assertTrue(message.getText().toString().startsWith(Constant.UNABLE_MSG));
		URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), URLSpan.class);
		assertEquals(Constant.URI_USER_GUIDE, links[0].getURL());
	}

	private MainControlActivity connect(String name) throws Exception {
		unit = HeadUnit.pair(name);
		MainControlActivity activity = StartApp.launch();
		// device_work true with sfrcomm_flag 0 means the working status arrived and the tick has
		// no request left to send. The wait lasts up to ten seconds.
		assertTrue(StartApp.pump(() -> MainControlActivity.device_work && MainControlActivity.sfrcomm_flag == 0, 10000));
		return activity;
	}

	private List<Integer> requestCodes() {
		List<Integer> codes = new ArrayList<Integer>();
		// Keeps the first value of each request frame the stub received, which is the request
		// code.
		for (int[] request : unit.requests) {
			codes.add(request[0]);
		}
		return codes;
	}

	@Test
	public void startShowsWelcomeThenMainScreenUnlinkedWhenNoUnitIsPaired() throws Exception {
		// No stub is paired here, so onCreate finds no unit, shows the dialog and leaves the off
		// layout up.
		MainControlActivity activity = StartApp.launch();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.off_layout).getVisibility());
		assertEquals("No source unit connected.", text(activity, R.id.off_devicename));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mid_source).getVisibility());
		assertUnableDialog();
	}

	@Test
	public void connectsToPairedUnitAndShowsItsState() throws Exception {
		MainControlActivity activity = connect("Deck MA500");

		assertEquals("Deck MA500", text(activity, R.id.main_devicename));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.off_layout).getVisibility());
		assertTrue(activity.findViewById(R.id.main_fm).isSelected());
		assertEquals("+3", text(activity, R.id.tv_bass_value));
		assertEquals("L3", text(activity, R.id.tv_balance_value));
		assertEquals(24, MainControlActivity.ivVolumebg.getProgress());
		assertFalse(activity.findViewById(R.id.main_weather).isEnabled());
		// The stub counted none of the requests it received as bad.
		assertEquals(0, unit.badFrames);
		// Each of these codes was requested at least once; neither order nor repeats are checked.
		assertTrue(requestCodes().containsAll(List.of(0x11, 0x50, 0x52, 0x51, 0x13, 0x54, 0x5c)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void requestTickMovesPastEachAwaitedBitAndWraps() {
		Screen.open();
		// Bits 0 and 5 are awaited, starting from step 1. Each 200 ms tick sends one request: 0x5c
		// for bit 5 leaves step 6, then 0x11 for bit 0 wraps to step 1, then bit 5 again gives 6.
		MainControlActivity.sfrcomm_flag = 0x21;
		MainControlActivity.sfr_tran_step = 1;
		// The connect report also sends 0x11 once and starts the tick, through the unlinked
		// screen's SendDataPress.
		MainControlActivity.mHandler.sendEmptyMessage(Constant.BLUETOOTH_CONNECTED);

		// No reply comes, so the tick goes round the two awaited bits, 0x20 then 0x01.
		List<Integer> steps = new ArrayList<Integer>();
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			steps.add(MainControlActivity.sfr_tran_step);
		}
		assertEquals(List.of(6, 1, 6), steps);
	}

	@Test
	public void failedConnectShowsUnableDialog() throws Exception {
		unit = HeadUnit.pair("P1");
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next();
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
		// The shadow socket fails its connect once closed.
		shadowOf(socket).setConnectException(new IOException("refused"));
		socket.close();

		StartApp.launch();

		// A unit is paired, so the dialog can only come from the thread's disconnected report,
		// which arrives asynchronously.
		assertTrue(StartApp.pump(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		assertUnableDialog();
	}

	@Test
	public void cancelBeforeOrDuringConnectReportsDisconnected() throws Exception {
		List<Integer> reports = new CopyOnWriteArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reports.add(msg.what);
			}
		};
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77");

		// Cancelled while connect() blocks.
		shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).blockConnect();
		ConnectThread blocked = new ConnectThread(device, null, adapter, handler);
		blocked.start();
		// WAITING shows the thread is inside the blocked connect before it is cancelled.
		assertTrue(StartApp.pump(() -> blocked.getState() == Thread.State.WAITING, 5000));
		blocked.cancel();
		assertTrue(StartApp.pump(() -> reports.size() == 1, 5000));

		// Cancelled before it runs, the thread has no socket left to connect.
		ConnectThread early = new ConnectThread(device, null, adapter, handler);
		early.cancel();
		early.start();
		assertTrue(StartApp.pump(() -> reports.size() == 2, 5000));
		// Each of the two cancel paths sends exactly one BLUETOOTH_DISCONNECTED.
		assertEquals(List.of(Constant.BLUETOOTH_DISCONNECTED, Constant.BLUETOOTH_DISCONNECTED), reports);
	}

	@Test
	public void endOfStreamShowsOffScreen() throws Exception {
		MainControlActivity activity = connect("JHD40A");

		// Ending the stream makes the reader post 51, which calls showOff.
		unit.closeLink();

		assertTrue(StartApp.pump(() -> activity.findViewById(R.id.off_layout).getVisibility() == View.VISIBLE, 5000));
		assertEquals("No source unit connected.", text(activity, R.id.off_devicename));
		assertEquals(0.2f, activity.findViewById(R.id.off_power).getAlpha(), 0.001);
		assertFalse(MainControlActivity.device_work);
		assertEquals(0, MainControlActivity.sfrcomm_flag);
	}

	@Test
	public void leavingClosesTheLinkAndStopsTheTick() throws Exception {
		unit = HeadUnit.pair("HD2BTA");
		ActivityController<MainControlActivity> controller = Robolectric.buildActivity(MainControlActivity.class).setup();
		assertTrue(StartApp.pump(() -> MainControlActivity.device_work && MainControlActivity.sfrcomm_flag == 0, 10000));

		controller.destroy();
		// These are set after destroy, so a tick still running would send 0x11 and move the step
		// to 1. One second covers five ticks.
		MainControlActivity.sfrcomm_flag = 0x01;
		MainControlActivity.sfr_tran_step = 0;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// onDestroy set this to false.
		assertFalse(Constant.STOPREC);
		assertEquals(0, MainControlActivity.sfr_tran_step);
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next();
		// The paired device's socket reports not connected once the screen is gone.
		assertFalse(device.createRfcommSocketToServiceRecord(UUID.randomUUID()).isConnected());
	}

	@Test
	public void aclDisconnectShowsOffScreen() {
		MainControlActivity activity = Screen.open();
		// A working status comes first, so the broadcast has device_work and request bits to
		// clear.
		post(0x50, 1, 0, 0, 0, 0);

		activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.off_layout).getVisibility());
		assertFalse(MainControlActivity.device_work);
		assertEquals(0, MainControlActivity.sfrcomm_flag);
	}

	@Test
	public void tabsShowOnePanelAndMarkTheirIcon() {
		MainControlActivity activity = Screen.open();

		// Each tab click shows its own panel alone, turns only its icon blue and records its page
		// in BOTTOMPAGE.
		activity.findViewById(R.id.iv_audio_view).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mid_audio).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.mid_source).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.mid_zone).getVisibility());
		assertEquals(R.drawable.audio_blue_img, image(activity, R.id.iv_audio_view));
		assertEquals(R.drawable.source_gray_img, image(activity, R.id.iv_source_view));
		assertEquals(Constant.AUDIOPAGE, Constant.BOTTOMPAGE);

		activity.findViewById(R.id.iv_zone_view).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mid_zone).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.mid_audio).getVisibility());
		assertEquals(R.drawable.audio_gray_img, image(activity, R.id.iv_audio_view));
		assertEquals(Constant.SETTINGPAGE, Constant.BOTTOMPAGE);

		activity.findViewById(R.id.iv_source_view).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mid_source).getVisibility());
		assertEquals(R.drawable.source_blue_img, image(activity, R.id.iv_source_view));
		// The source page is recorded as 0.
		assertEquals(0, Constant.BOTTOMPAGE);
	}
}
