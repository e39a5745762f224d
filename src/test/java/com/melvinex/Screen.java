/*
 * Shared test helpers that reset the app's static state, open the main screen unlinked and push
 * frames into its handler. post hands an int payload to MainControlActivity.mHandler as a
 * REFLASH_UI_ACTION message and idles the main looper, so the frame is handled before the caller
 * asserts. text reads back a label, and image reads back the resource id a view's drawable was
 * created from.
 */
package com.melvinex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvinex.activity.ui.MainControlActivity;

import org.robolectric.Robolectric;

/**
 * Test helpers: the shared static state reset between tests, and frames posted to the main
 * screen's handler as ReceiveDatas posts them.
 */
public final class Screen
{
    /**
     * Static fields outlive each activity and each test, so every test calls this first to start
     * from the same values.
     */
    public static void reset()
    {
        Constant.STOPREC = true;
        Constant.currPageIndex = 0;
        Constant.BOTTOMPAGE = 0;
        Constant.currZone = 0;
        Constant.SUPPORT_MULTI_ZONE = false;
        Constant.SUPPORT_MULTI_ZONE_VOLUME = false;
        MainControlActivity.blelink_flag = false;
        MainControlActivity.device_work = false;
        MainControlActivity.sfrcomm_flag = 0;
        MainControlActivity.sfr_tran_step = 0;
        MainControlActivity.DeviceName = "";
        MainControlActivity.previousComm = 0;
        MainControlActivity.sourceinput = -1;
        MainControlActivity.muteflag = false;
        DealWithDataReceive.maxvolume = 40;
        DealWithDataReceive.maxbass = 7;
        DealWithDataReceive.maxtreble = 7;
        DealWithDataReceive.maxbalance = 12;
        DealWithDataReceive.maxfade = 12;
        DealWithDataReceive.maxsub = 40;
        DealWithDataReceive.speakStatus = 0;
    }

    /**
     * The main screen with no unit paired.
     */
    public static MainControlActivity open()
    {
        reset();
        return Robolectric.buildActivity(MainControlActivity.class).setup().get();
    }

    public static void post(int... payload)
    {
        MainControlActivity.mHandler.obtainMessage(Constant.REFLASH_UI_ACTION, payload).sendToTarget();
        // Runs the queued message now instead of leaving it for the test's next looper step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static int image(Activity activity, int id)
    {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
