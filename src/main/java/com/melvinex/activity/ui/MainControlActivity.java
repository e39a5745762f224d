/*
 * Runs the app's main screen and its link to the unit. onCreate binds the seek bars into static
 * fields, builds a main-looper handler, looks for a paired supported unit and starts a
 * ConnectThread for it, or shows the unable dialog when there is none. Connection reports and
 * received frames arrive as handler messages: each frame goes to DealWithDataReceive, and the
 * connect report sends the first request and starts a 200 ms tick that re-sends each request whose
 * bit is still set in sfrcomm_flag. An end-of-stream message (51) or an ACL disconnect broadcast
 * shows the off screen and clears device_work and sfrcomm_flag, and onDestroy stops the tick and
 * cancels the thread.
 */
package com.melvinex.activity.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvinex.ConnectThread;
import com.melvinex.Constant;
import com.melvinex.DealWithDataReceive;
import com.melvinex.SendDataPress;
import com.melvinex.asaaudapp.R;
import com.view.BidirectionalSeekBar;

/**
 * The main screen: source, audio and zone panels. It owns the link to the unit and the state that
 * DealWithDataReceive and ReceiveDatas share through its static fields.
 */
public class MainControlActivity extends Activity {

	/**
	 * Static so that code outside this screen can post to it, and every message it handles runs on
	 * the main thread. The tests replace it with their own handler.
	 */
	public static Handler mHandler;
	/**
	 * Rebuilt in each onCreate, with a null link when no unit was found, so the tick and the
	 * connect case always have an object to call.
	 */
	public static SendDataPress sendDataPress;
	public static boolean blelink_flag = false;
	/**
	 * One bit per reply still awaited: 0x01 0x11, 0x02 0x13, 0x04 0x54, 0x08 0x50, 0x10 0x51,
	 * 0x20 0x5c, 0x40 0x5d. sfr_tran_step is the bit the request tick looks at first.
	 */
	public static byte sfrcomm_flag = 0;
	public static int sfr_tran_step = 0;
	/**
	 * Cleared by showOff and onDestroy; a status frame from a working unit sets it, as
	 * DealWithDataReceiveTest shows.
	 */
	public static boolean device_work = false;
	public static int rec_ack_flag = 0;
	/**
	 * Filled from the name frame, and read to pick per-model behaviour; for example, the tests
	 * show fade locked at 0 for one name.
	 */
	public static String DeviceName = "";
	public static int previousComm = 0;
	public static int sourceinput = -1;
	public static int Comm0x54repeat = 0;
	public static boolean Jump_flag = false;
	public static boolean muteflag = false;
	public static BidirectionalSeekBar ivVolumebg, bs_bass_seekbar, bs_treble_seekbar, bs_balance_seekbar, bs_fade_seekbar, bs_sub_seekbar;
	public static BidirectionalSeekBar zone1main, zone1sub, zone2main, zone2sub, zone3main, zone3sub, zone4main, zone4sub;

	/**
	 * Index i is the request re-sent while bit 1 << i of sfrcomm_flag is set, so this order must
	 * match the bit list on sfrcomm_flag.
	 */
	private static final int[] SFR_REQUESTS = {0x11, 0x13, 0x54, 0x50, 0x51, 0x5c, 0x5d};
	/**
	 * MainButtonshowPage selects or clears each of these buttons; a source button left out of this
	 * list keeps its old selected state.
	 */
	private static final int[] SOURCE_BUTTONS = {R.id.main_am, R.id.main_fm, R.id.main_weather, R.id.main_bluetooth,
			R.id.main_usb1, R.id.main_usb2, R.id.main_siriusxm, R.id.main_aux1, R.id.main_aux2, R.id.main_dab};
	private static final long TICK_MS = 200;

	private ConnectThread connectThread;

	/**
	 * Each ACL disconnect broadcast this receiver gets shows the off screen, and it runs on the
	 * main thread like other receivers registered this way.
	 */
	private final BroadcastReceiver aclReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showOff();
		}
	};

	/**
	 * While linked, asks for the next reply still awaited, from sfr_tran_step on.
	 */
	private final Runnable requestTick = new Runnable() {
		@Override
		public void run() {
			// Scans the seven bits once round, starting at sfr_tran_step, sends only the first set
			// one and moves the step past it. Example: with flag 0x21 and step 1, bits 1 to 4 are
			// skipped, 0x5c is sent for bit 5 and the step becomes 6. On the next tick bit 6 is
			// clear, the scan wraps to bit 0, sends 0x11 and leaves the step at 1.
			for (int i = 0; i < SFR_REQUESTS.length; i++) {
				int step = (sfr_tran_step + i) % SFR_REQUESTS.length;
				if ((sfrcomm_flag & (1 << step)) != 0) {
					sendDataPress.SendRequest(SFR_REQUESTS[step]);
					sfr_tran_step = (step + 1) % SFR_REQUESTS.length;
					break;
				}
			}
			// Reposts itself even when no bit is set, so the tick keeps running until onDestroy
			// removes it.
			mHandler.postDelayed(this, TICK_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_control);

		ivVolumebg = findViewById(R.id.ivVolumebg);
		bs_bass_seekbar = findViewById(R.id.bs_bass_seekbar);
		bs_treble_seekbar = findViewById(R.id.bs_treble_seekbar);
		bs_balance_seekbar = findViewById(R.id.bs_balance_seekbar);
		bs_fade_seekbar = findViewById(R.id.bs_fade_seekbar);
		bs_sub_seekbar = findViewById(R.id.bs_sub_seekbar);
		zone1main = findViewById(R.id.zone1main);
		zone1sub = findViewById(R.id.zone1sub);
		zone2main = findViewById(R.id.zone2main);
		zone2sub = findViewById(R.id.zone2sub);
		zone3main = findViewById(R.id.zone3main);
		zone3sub = findViewById(R.id.zone3sub);
		zone4main = findViewById(R.id.zone4main);
		zone4sub = findViewById(R.id.zone4sub);
		// These four get signed values.
		bs_bass_seekbar.IsCenter(true);
		bs_treble_seekbar.IsCenter(true);
		bs_balance_seekbar.IsCenter(true);
		bs_fade_seekbar.IsCenter(true);

		findViewById(R.id.iv_source_view).setOnClickListener(v -> showBottomPage(0, R.id.mid_source));
		findViewById(R.id.iv_audio_view).setOnClickListener(v -> showBottomPage(Constant.AUDIOPAGE, R.id.mid_audio));
		findViewById(R.id.iv_zone_view).setOnClickListener(v -> showBottomPage(Constant.SETTINGPAGE, R.id.mid_zone));

		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case Constant.REFLASH_UI_ACTION:
						// msg.obj is the int payload of one frame, with its code first.
						DealWithDataReceive.dealWithDataReceive(MainControlActivity.this, (int[]) msg.obj);
						break;
					case Constant.BLUETOOTH_CONNECTED:
						// The name's reply asks 0x50, whose reply starts the request sequence.
						sendDataPress.SendRequest(0x11);
						postDelayed(requestTick, TICK_MS);
						break;
					case Constant.BLUETOOTH_DISCONNECTED:
						// Leaving cancels a connect in progress, which reports here after the screen is gone.
						if (!isDestroyed()) {
							showUnableDialog();
						}
						break;
					// The reader posts 51 when the stream ends, as ReceiveDatasTest checks.
					case 51:
						showOff();
						break;
				}
			}
		};

		// Paired with unregisterReceiver in onDestroy. The exported flag lets the system's
		// broadcast reach this receiver.
		RegisterReceiverHelper.registerReceiver(this, aclReceiver,
				new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED), Context.RECEIVER_EXPORTED);

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = findUnit(adapter);
		if (device != null) {
			// Set only when a unit was found; onDestroy sets it back to false.
			Constant.STOPREC = true;
			connectThread = new ConnectThread(device, this, adapter, mHandler);
		}
		// Built before the thread starts, so the connect report finds it; that report is handled
		// on this thread after onCreate returns. With a null link, every request it gets is
		// dropped.
		sendDataPress = new SendDataPress(connectThread);
		if (connectThread != null) {
			connectThread.start();
		} else {
			// Either no bonded device's name contains a supported model, or the device has no
			// Bluetooth adapter.
			showUnableDialog();
		}
	}

	@Override
	protected void onDestroy() {
		Constant.STOPREC = false;
		if (connectThread != null) {
			connectThread.cancel();
		}
		unregisterReceiver(aclReceiver);
		mHandler.removeCallbacks(requestTick);
		// The next screen starts unlinked, so its first working status restarts the sequence.
		device_work = false;
		sfrcomm_flag = 0;
		super.onDestroy();
	}

	/**
	 * The first paired unit whose name contains a supported model, or null.
	 */
	private static BluetoothDevice findUnit(BluetoothAdapter adapter) {
		// getDefaultAdapter returns null on a device without Bluetooth.
		if (adapter == null) {
			return null;
		}
		for (BluetoothDevice device : adapter.getBondedDevices()) {
			String name = device.getName();
			for (String model : Constant.SUPPORTED_MODELS) {
				// Devices with a null name are skipped. When several devices match, the first one
				// the bonded set yields wins.
				if (name != null && name.contains(model)) {
					return device;
				}
			}
		}
		return null;
	}

	private void showUnableDialog() {
		// Holds the unable message, a blank line, and then the HTML link, which is turned into a
		// URL span.
		SpannableStringBuilder message = new SpannableStringBuilder(Constant.UNABLE_MSG)
				.append("\r\n\r\n").append(Html.fromHtml(Constant.UNABLE_LINK, Html.FROM_HTML_MODE_LEGACY));
		// The dialog's message view exists only after show(). Setting the link movement method on
		// it makes the span respond to taps.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
		((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * The link is gone: the off screen with the placeholder name.
	 */
	private void showOff() {
		// Resets the shown name and dims the power icon. Clearing sfrcomm_flag stops the tick from
		// sending until a new working status sets bits again.
		findViewById(R.id.off_layout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.off_devicename)).setText(R.string.off_devicename);
		findViewById(R.id.off_power).setAlpha(0.2f);
		device_work = false;
		sfrcomm_flag = 0;
	}

	private void showBottomPage(int page, int panel) {
		// Exactly one of the three panels is shown and only its icon turns blue. BOTTOMPAGE
		// records the page, which is 0 for sources.
		findViewById(R.id.mid_source).setVisibility(panel == R.id.mid_source ? View.VISIBLE : View.GONE);
		findViewById(R.id.mid_audio).setVisibility(panel == R.id.mid_audio ? View.VISIBLE : View.GONE);
		findViewById(R.id.mid_zone).setVisibility(panel == R.id.mid_zone ? View.VISIBLE : View.GONE);
		((ImageView) findViewById(R.id.iv_source_view)).setImageResource(panel == R.id.mid_source ? R.drawable.source_blue_img : R.drawable.source_gray_img);
		((ImageView) findViewById(R.id.iv_audio_view)).setImageResource(panel == R.id.mid_audio ? R.drawable.audio_blue_img : R.drawable.audio_gray_img);
		((ImageView) findViewById(R.id.iv_zone_view)).setImageResource(panel == R.id.mid_zone ? R.drawable.zone_blue_img : R.drawable.zone_gray_img);
		Constant.BOTTOMPAGE = page;
	}

	/**
	 * Marks the source button id as the current source, and no other.
	 */
	public static void MainButtonshowPage(Activity activity, int id) {
		// Each button's id is compared with the given one, so an id outside the list, such as
		// View.NO_ID, leaves every button unselected. In all cases the info page replaces the
		// no-info view.
		for (int button : SOURCE_BUTTONS) {
			activity.findViewById(button).setSelected(button == id);
		}
		activity.findViewById(R.id.main_noinfo).setVisibility(View.GONE);
		activity.findViewById(R.id.main_infopage).setVisibility(View.VISIBLE);
	}

	/**
	 * A page with no source button: none is marked.
	 */
	public static void MainButtonNoshowPage(Activity activity) {
		// View.NO_ID matches no button id, so every source button is cleared.
		MainButtonshowPage(activity, View.NO_ID);
	}
}
