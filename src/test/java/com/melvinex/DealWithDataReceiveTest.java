/*
 * Drives DealWithDataReceive through the main screen's handler and checks what each received frame
 * does to views and to shared static state. Each test opens the screen with no unit linked. It
 * then uses Screen.post to hand an int payload, code first, to the handler and runs it at once.
 * The assertions read labels, icons, enabled flags, bar ranges and the static fields of
 * MainControlActivity, DealWithDataReceive and Constant, all of which Screen.reset sets back
 * before each test.
 */
package com.melvinex;

import static com.melvinex.Screen.image;
import static com.melvinex.Screen.post;
import static com.melvinex.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvinex.activity.ui.MainControlActivity;
import com.melvinex.asaaudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Frames posted to the main screen's handler as ReceiveDatas posts them, on the classic link.
 */
@RunWith(RobolectricTestRunner.class)
public class DealWithDataReceiveTest {
    /**
     * The same ten ids, in the same order, as the screen's own source button list.
     */
    private static final int[] SOURCES = {R.id.main_am, R.id.main_fm, R.id.main_weather, R.id.main_bluetooth,
            R.id.main_usb1, R.id.main_usb2, R.id.main_siriusxm, R.id.main_aux1, R.id.main_aux2, R.id.main_dab};

    private MainControlActivity activity;

    @Before
    public void setUp() {
        activity = Screen.open();
    }

    /**
     * Passes only when the given id is the one selected source and the info page has replaced the
     * no-info view, which is the state MainButtonshowPage leaves.
     */
    private void assertOnlySelected(int id) {
        for (int source : SOURCES) {
            assertEquals(source == id, activity.findViewById(source).isSelected());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.main_noinfo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_infopage).getVisibility());
    }

    /**
     * A 21-value 0x5f frame in which only the zone flags at index 17 and the EQ byte at index 18
     * vary. The tests expect index 3 on zone A main (20), index 5 on zone B main (15), index 8 on
     * zone C sub (4) and index 2 on the sub row (12).
     */
    private static int[] zoneAudio(int zoneFlags, int eq) {
        return new int[] {0x5f, 30, 12, 20, 8, 15, 6, 10, 4, 5, 2, 3, 0, 0xFE, 1, 0xFF, 0, zoneFlags, eq, 0, 0};
    }

    @Test
    public void nameShowsOnBothLabels() {
        // 57 values, with the code at index 0 and the name's UTF-8 bytes from index 41. The é
        // takes two bytes, so the expected text only comes back if the bytes are decoded as UTF-8.
        int[] frame = new int[57];
        frame[0] = 0x11;
        byte[] name = "MA400 Héritage".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < name.length; i++) {
            frame[41 + i] = name[i] & 0xff;
        }
        post(frame);

        assertEquals("MA400 Héritage", text(activity, R.id.main_devicename));
        assertEquals("MA400 Héritage", text(activity, R.id.off_devicename));
        assertEquals("MA400 Héritage", MainControlActivity.DeviceName);
        // A name frame also undims the off screen's power icon.
        assertEquals(1.0f, activity.findViewById(R.id.off_power).getAlpha(), 0.001);
    }

    @Test
    public void statusPowersOnMutesAndPowersOff() {
        // This status frame hides the off layout and sets six of the seven request bits (0x3F).
        // Its last byte, 0x05, turns on the speakers of zones A and C, which are bits 0 and 2.
        post(0x50, 1, 0, 0, 0, 0x05);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.off_layout).getVisibility());
        assertTrue(MainControlActivity.device_work);
        assertEquals(0x3F, MainControlActivity.sfrcomm_flag);
        assertTrue(Util.isZoneSpeakOn(2));
        assertFalse(Util.isZoneSpeakOn(1));

        // A reply clears its own bit only.
        post(0x50, 1, 7, 0, 0, 0x05);
        // 0x3F less 0x08, which is the bit of the 0x50 request.
        assertEquals(0x37, MainControlActivity.sfrcomm_flag);
        assertTrue(MainControlActivity.muteflag);
        assertEquals(R.drawable.vol_mute, image(activity, R.id.main_vol_dec));

        // Switches to the zone tab first, so the checks below show that the power-off frame brings
        // back the source panel and its blue icon.
        activity.findViewById(R.id.iv_zone_view).performClick();
        post(0x50, 0, 0, 0, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.off_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mid_source).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mid_zone).getVisibility());
        assertEquals(R.drawable.source_blue_img, image(activity, R.id.iv_source_view));
        assertEquals(R.drawable.zone_gray_img, image(activity, R.id.iv_zone_view));
        // Powering off also clears the awaited bits, so the tick stops asking.
        assertFalse(MainControlActivity.device_work);
        assertEquals(0, MainControlActivity.sfrcomm_flag);
    }

    @Test
    public void sourceMaskEnablesOfferedSources() {
        // Each offered source button is enabled. An unoffered one is disabled and, as usb2 shows,
        // dimmed to 0.2.
        post(0x58, 0, 0, 0x40, 0x09);

        assertTrue(activity.findViewById(R.id.main_am).isEnabled());
        assertTrue(activity.findViewById(R.id.main_fm).isEnabled());
        assertTrue(activity.findViewById(R.id.main_usb1).isEnabled());
        assertTrue(activity.findViewById(R.id.main_bluetooth).isEnabled());
        assertFalse(activity.findViewById(R.id.main_weather).isEnabled());
        assertEquals(0.2f, activity.findViewById(R.id.main_usb2).getAlpha(), 0.001);
        assertFalse(activity.findViewById(R.id.main_siriusxm).isEnabled());
        assertFalse(activity.findViewById(R.id.main_aux2).isEnabled());
    }

    @Test
    public void bandInputAndMediaMarkTheCurrentSource() {
        // Each of these frames selects one source button and sets currPageIndex to the matching
        // page.
        post(0x52, 4);
        assertOnlySelected(R.id.main_weather);
        assertEquals(Constant.WEATHER, Constant.currPageIndex);

        post(0x54, 4);
        assertOnlySelected(R.id.main_usb2);
        assertEquals(Constant.USB2, Constant.currPageIndex);

        // A media frame in USB mode keeps to the port that the input frame named.
        post(0x54, 3);
        // 26 values with a 1 at index 17, which gives the pause icon; the frame below has its 1 at
        // index 16 and gives the play icon.
        post(0x53, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0);
        assertOnlySelected(R.id.main_usb1);
        assertEquals(Constant.USB1_IPOD, Constant.currPageIndex);
        assertEquals(R.drawable.pause_img, image(activity, R.id.main_play));

        // Mode 0 switches page only in reply to the app's own 0x53 request.
        post(0x53, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals(Constant.USB1_IPOD, Constant.currPageIndex);
        // The frame left the page alone but still changed the play icon.
        assertEquals(R.drawable.play_img, image(activity, R.id.main_play));

        // The 0x5d frame on its own moves the selection to SiriusXM.
        post(0x5d, 0, 5);
        assertOnlySelected(R.id.main_siriusxm);
    }

    @Test
    public void audioShowsSignedToneValues() {
        // Payload order, as the assertions read it: volume 20, bass 0xFD, treble 2, balance 0xFE,
        // fade 3, loudness 1. Bytes above 0x7F count as negative, so 0xFD shows as -3 on both the
        // label and the bar. Negative balance gets an L, positive fade an F, and positive tone
        // values a plus sign.
        post(0x51, 20, 0xFD, 2, 0xFE, 0x03, 1, 0);

        assertEquals("-3", text(activity, R.id.tv_bass_value));
        assertEquals("+2", text(activity, R.id.tv_treble_value));
        assertEquals("L2", text(activity, R.id.tv_balance_value));
        assertEquals("F3", text(activity, R.id.tv_fade_value));
        assertEquals(-3, MainControlActivity.bs_bass_seekbar.getProgress());
        assertEquals(20, MainControlActivity.ivVolumebg.getProgress());
        assertEquals(R.drawable.selected_img, image(activity, R.id.main_loudness));

        // Fade is not adjustable on some models.
        MainControlActivity.DeviceName = "JWM10A";
        // Same layout with fade 0xFE and loudness 0. Under this name the fade label stays 0 and
        // its add button is disabled.
        post(0x51, 20, 0, 0, 0, 0xFE, 0, 0);
        assertEquals("0", text(activity, R.id.tv_fade_value));
        assertFalse(activity.findViewById(R.id.ll_fade_add).isEnabled());
        assertEquals(R.drawable.unselect_img, image(activity, R.id.main_loudness));
    }

    @Test
    public void limitsSetTheBarRangesAndOutOfRangeVolumeFallsBackTo40() {
        // The first value of this 0x5c frame becomes the volume bar's max, 0x20 giving 32. The
        // asserted bass, treble and balance maxima of 9, 6 and 10 are among the value pairs at the
        // end.
        post(0x5c, 0x20, 30, 40, 40, 40, 40, 40, 40, 40, 40, 0xF7, 9, 0xF9, 7, 0xFA, 6, 0xF6, 10, 0xF8, 8);
        post(0x51, 16, 1, 1, 1, 1, 0, 0);
        assertEquals(32, MainControlActivity.ivVolumebg.getMax());
        assertEquals(9, MainControlActivity.bs_bass_seekbar.getMax());
        assertEquals(6, MainControlActivity.bs_treble_seekbar.getMax());
        assertEquals(10, MainControlActivity.bs_balance_seekbar.getMax());

        // The first frame set the volume max to 32, so reading 40 here shows that this frame's
        // first two values, 0x27 and 5, give way to 40 instead of being taken.
        post(0x5c, 0x27, 5, 40, 40, 40, 40, 40, 40, 40, 40, 0xF7, 9, 0xF9, 7, 0xFA, 6, 0xF6, 10, 0xF8, 8);
        assertEquals(40, DealWithDataReceive.maxvolume);
        assertEquals(40, DealWithDataReceive.maxsub);
    }

    @Test
    public void zoneAudioAndZonesOnShowTheZonesThatAreOn() {
        // Zone flags 0x05 leave zones A and C on, so B's row is hidden and its letter icon is
        // gray. EQ 0x0F keeps the sub row live at 12.
        post(zoneAudio(0x05, 0x0F));
        assertEquals(R.drawable.a_img, image(activity, R.id.iv_a_img));
        assertEquals("20", text(activity, R.id.tv_amain_value));
        assertEquals("4", text(activity, R.id.tv_csub_value));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_b_main).getVisibility());
        assertEquals(R.drawable.b_gray_bg_img, image(activity, R.id.iv_b_img));
        assertEquals("R1", text(activity, R.id.tv_fade_value));
        assertEquals("12", text(activity, R.id.tv_sub_value));

        // Without the sub bit of the EQ byte the subwoofer row is locked at 0.
        post(zoneAudio(0x05, 0x07));
        assertEquals("0", text(activity, R.id.tv_sub_value));
        assertFalse(activity.findViewById(R.id.ll_sub_add).isEnabled());

        // A 0x55 frame with only its third value set shows zone B, hides zone A and disables A's
        // add button.
        post(0x55, 0, 0, 1, 0, 0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_a_main).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_b_main).getVisibility());
        assertEquals("15", text(activity, R.id.tv_bmain_value));
        assertFalse(activity.findViewById(R.id.ll_amain_add).isEnabled());
    }

    @Test
    public void multiZoneVolumeBarFollowsTheCurrentZoneSpeaker() {
        // Screen.reset sets both back to false before the next test.
        Constant.SUPPORT_MULTI_ZONE_VOLUME = true;
        Constant.SUPPORT_MULTI_ZONE = true;

        // currZone is 0 after reset, and only speaker bit 1 is set. Zone A's speaker is therefore
        // off, and the bar gives way to the mute icon.
        post(0x50, 1, 0, 0, 0, 0x02);
        post(zoneAudio(0x0F, 0x0F));
        assertEquals(R.drawable.vol_mute, image(activity, R.id.main_vol_dec));

        // Bit 0 turns zone A's speaker on, and the volume bar returns.
        post(0x50, 1, 0, 0, 0, 0x01);
        post(zoneAudio(0x0F, 0x0F));
        assertEquals(R.drawable.vol_dec_img, image(activity, R.id.main_vol_dec));

        // A unit that reports its zone, on zone D with its speaker on and volume 5
        MainControlActivity.DeviceName = "JWM30A";
        post(0x50, 1, 0, 0, 0, 0x08);
        // Copied to 22 values so index 21 can carry the zone number; 3 is zone D, whose speaker
        // bit 0x08 was set above.
        int[] zoneD = java.util.Arrays.copyOf(zoneAudio(0x0F, 0x0F), 22);
        zoneD[21] = 3;
        post(zoneD);
        assertEquals(R.drawable.vol_dec_img, image(activity, R.id.main_vol_dec));
    }
}
