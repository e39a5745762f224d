/*
 * Decodes frames from a connected audio source unit, one int per byte with the frame type in
 * data[0], and copies them into static state and the views of the main control screen.
 * dealWithDataReceive first clears the pending-reply bit for the frame type in
 * MainControlActivity.sfrcomm_flag. When blelink_flag is set, it also passes the matching code to
 * sendDataPress.SFRComm_SearchDelete. It then dispatches on the type to parse names, source
 * availability, power and source status, tuner band, media status, audio levels, zone switches and
 * value limits. Most frame types have two byte layouts chosen by MainControlActivity.blelink_flag,
 * several branches send follow-up requests through sendDataPress, and values stored here by one
 * frame (levels, zone levels, limits) are drawn by later frames, with updateZoneVolume settling
 * the main volume bar after audio frames. Because it calls view methods, Android requires every
 * call to come from the main thread.
 */
package com.melvinex;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvinex.activity.ui.MainControlActivity;
import com.melvinex.asaaudapp.R;

import java.io.UnsupportedEncodingException;

public class DealWithDataReceive {
    /**
     * Signed tone levels from the latest 0x51 or 0x5f frame. Raw bytes above 128 are made negative
     * by subtracting 256, so 0xFD (253) is stored as -3, while 128 itself stays positive. Being
     * private, only this class reads and draws them.
     */
    private static int currFade;
    private static int currTreble;
    private static int currBalance;
    /**
     * Filled only by a 0x5f frame from data[12], and kept as received, without the sign conversion
     * the other tone levels get.
     */
    private static int currMidRange;
    private static int currBass;
    /**
     * Source mask tested against the Constant.MASK_* bits as soon as a 0x58 frame rebuilds it.
     * That frame replaces the whole value, so within this class the starting constant is never
     * tested.
     */
    public static int availablemode = 0x4001;

    /**
     * Main subwoofer and volume levels. currVolume comes from data[1] of a 0x51 on the path
     * without blelink_flag, data[2] of a 0x51 with blelink_flag, or data[1] of any 0x5f frame. It
     * is drawn against maxvolume on the main volume bar, and neither field gets a sign conversion.
     */
    public static int currSub, currVolume;

    /**
     * Speaker status byte taken from data[5] of a 0x50 frame on the path without blelink_flag,
     * then adjusted for some device names. In this class updateZoneVolume only logs it.
     */
    public static int speakStatus;

    /**
     * Per-zone main volumes for zones A to D, plus zonemute. They are filled by a 0x51 frame with
     * blelink_flag set or by any 0x5f frame. The 0x55 and 0x5f frames draw the zone volumes
     * against maxzone1 to maxzone4, and the blelink 0x51 path reads bit 0x10 of zonemute as the
     * loudness state.
     */
    public static int zoneAVolume, zoneBVolume, zoneCVolume, zoneDVolume, zonemute;
    /**
     * Per-zone subwoofer levels, drawn against maxsubzone1 to maxsubzone4. For some device names a
     * 0x5f frame shows the stored number but keeps the bar at 0.
     */
    public static int zoneASub, zoneBSub, zoneCSub, zoneDSub;

    /**
     * Tone limits stored as char, so a (char) cast of a frame value keeps its low 16 bits and
     * stays unsigned, e.g. 7 stays 7. The min fields start at zero until a 0x5c or 0x5d frame
     * fills them. Only the max fields are passed to the seek bars here.
     */
    public static char maxfade = 12, minfade, maxbalance = 12, minbalance, maxtreble = 7, mintreble, maxmidrange = 7, minmidrange, maxbass = 7, minbass;
    /**
     * Subwoofer and zone limits, 40 until a 0x5c frame replaces them. A 0x5f frame puts any zero
     * maxzone back to 40. maxsub gets no such reset, and a blelink 0x51 greys the subwoofer
     * control when maxsub and currSub are both 0.
     */
    public static char maxsub = 40, minsub, maxsubzone1 = 40, maxsubzone2 = 40, maxsubzone3 = 40, maxsubzone4 = 40, maxzone1 = 40, maxzone2 = 40, maxzone3 = 40, maxzone4 = 40;
    /**
     * Main volume ceiling used by every volume bar update. 0x5c writes it, and the path without
     * blelink_flag clamps out-of-range values back to 40. A blelink 0x51 frame restores 40 when it
     * is zero, so that frame never draws the bar against a zero maximum.
     */
    public static int maxvolume = 40;

    /**
     * Handles one received frame. data holds one unsigned byte per int, and data[0] selects the
     * branch. Each branch reads fixed offsets. Only the 0x5f zone byte and the blelink 0x11 name
     * scan check data.length, so a frame shorter than its layout throws
     * ArrayIndexOutOfBoundsException part way through, with earlier view changes already made.
     * Frame types with no case below pass the acknowledgement step and then change nothing.
     */
    public static void dealWithDataReceive(Activity activity, int[] data) {
        // Hex dump of every frame before any state changes, so the log shows which reply arrived
        // even when a branch later throws.
        Log.i("info", "R=" + ReceiveDatas.intStrToHex(data));
        // Acknowledgement bookkeeping runs only while some bit is still set. Each known reply type
        // clears its own bit: 0x11 bit 0, 0x13 bit 1, 0x58 or 0x54 bit 2, 0x50 bit 3, 0x51 or 0x5f
        // bit 4, 0x5c bit 5, 0x5d bit 6. For example a pending 0x7F becomes 0x77 after a 0x50
        // frame. The masks are 8-bit, so any bit above bit 7 is cleared by any of them as well.
        if (MainControlActivity.sfrcomm_flag > 0) {
            // Status reply clears bit 3. When blelink_flag is set, the same code is also handed to
            // SFRComm_SearchDelete; the other path only clears the bit.
            if (data[0] == 0x50) {
                MainControlActivity.sfrcomm_flag &= 0xf7;
                if (MainControlActivity.blelink_flag)
                    MainControlActivity.sendDataPress.SFRComm_SearchDelete(0x50);
            }
            // Both source-availability replies share bit 2. When blelink_flag is set, both are
            // handed to SFRComm_SearchDelete under 0x54, so a 0x58 reply is passed on with the
            // 0x54 code.
            if (data[0] == 0x58 || data[0] == 0x54) {
                MainControlActivity.sfrcomm_flag &= 0xFB;
                if (MainControlActivity.blelink_flag)
                    MainControlActivity.sendDataPress.SFRComm_SearchDelete(0x54);
            }

            // 0x13 has no case in the dispatch below, so this bit clear is the only effect such a
            // frame has.
            if (data[0] == 0x13) {
                MainControlActivity.sfrcomm_flag &= 0xFD;
                if (MainControlActivity.blelink_flag)
                    MainControlActivity.sendDataPress.SFRComm_SearchDelete(0x13);
            }

            // Name reply clears bit 0 before the name itself is parsed below.
            if (data[0] == 0x11) {
                MainControlActivity.sfrcomm_flag &= 0xFE;
                if (MainControlActivity.blelink_flag)
                    MainControlActivity.sendDataPress.SFRComm_SearchDelete(0x11);
            }

            // 0x51 and 0x5f both carry audio levels and share bit 4. When blelink_flag is set,
            // both are handed on under 0x51.
            if (data[0] == 0x51 || data[0] == 0x5f) {
                MainControlActivity.sfrcomm_flag &= 0xEF;
                if (MainControlActivity.blelink_flag)
                    MainControlActivity.sendDataPress.SFRComm_SearchDelete(0x51);
            }

            // Limit reply clears bit 5.
            if (data[0] == 0x5c) {
                MainControlActivity.sfrcomm_flag &= 0xDF;
                if (MainControlActivity.blelink_flag)
                    MainControlActivity.sendDataPress.SFRComm_SearchDelete(0x5c);
            }

            // Tone-limit or band reply clears bit 6. The path without blelink_flag starts
            // sfrcomm_flag at 0x3F, in which this bit is already clear.
            if (data[0] == 0X5d) {
                MainControlActivity.sfrcomm_flag &= 0xBF;
                if (MainControlActivity.blelink_flag)
                    MainControlActivity.sendDataPress.SFRComm_SearchDelete(0x5d);
            }
        }

        // Logs the flag after the bit for this frame has been cleared, so the value shows what is
        // still pending.
        Log.i("info", "22sfrcomm_flag=" + MainControlActivity.sfrcomm_flag);
        switch (data[0]) {
            // Device name frame. The two paths use different layouts; in both the bytes are
            // decoded as UTF-8, and an empty name leaves the previous DeviceName and labels in
            // place.
            case 0x11:
                if (!MainControlActivity.blelink_flag) {
                    int nlen = 0;
                    for (int i = 0; i < 8; i++) {
                        int value = data[i + 1];
                    }
                    // three zero-terminated 16-byte fields follow; the device name is the last one
                    nlen = 0;
                    for (int i = 0; i < 16; i++) {
                        if (data[i + 9] == 0) {
                            break;
                        }
                        nlen++;
                    }
                    nlen = 0;
                    for (int i = 0; i < 16; i++) {
                        if (data[i + 25] == 0) {
                            break;
                        }
                        nlen++;
                    }
                    nlen = 0;
                    // Length of the name field at data[41] to data[56]: counting stops at the
                    // first zero, or at 16 if there is none. For example 'K','7',0 gives nlen 2.
                    // The frame must reach that terminating zero, or data[56] when none comes, or
                    // the scan throws.
                    for (int i = 0; i < 16; i++) {
                        if (data[i + 41] == 0) {
                            break;
                        }
                        nlen++;
                    }
                    int nindex = 0;
                    // The buffer is sized by the final count, and nindex advances together with i,
                    // so the copy fills it exactly. Each int is narrowed to its low byte by the
                    // cast.
                    byte[] byteString2 = new byte[nlen];
                    String devicename2 = "";
                    // A zero-length name skips the decode and all label updates, but the status
                    // request after this block still goes out.
                    if (nlen > 0) {
                        for (int i = 0; i < nlen; i++) {
                            byteString2[nindex] = (byte) data[41 + i];
                            nindex++;
                        }
                        // UTF-8 support is required of every Java platform, so the catch path is
                        // not expected. If it ran, devicename2 would stay empty and that empty
                        // text would still be written to the labels and DeviceName.
                        try {
                            devicename2 = new String(byteString2, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // A known name brings the off-screen power control to full opacity and is
                        // shown on both the off screen and the main screen.
                        activity.findViewById(R.id.off_power).setAlpha(1.0f);
                        ((TextView) activity.findViewById(R.id.off_devicename)).setText(devicename2);
                        ((TextView) activity.findViewById(R.id.main_devicename)).setText(devicename2);
                        // DeviceName is what the later device-specific substring checks in 0x50,
                        // 0x51, 0x52 and 0x5f read. Until this runs, those checks see whatever
                        // name was stored before.
                        MainControlActivity.DeviceName = devicename2;
                    }
                    // On this path a status request follows every name frame, even when the name
                    // was empty.
                    MainControlActivity.sendDataPress.SendRequest(0x50);
                } else {
                    // Layout when blelink_flag is set: the name starts at data[2] and runs to the
                    // first zero or to the end of the array, so no fixed field width applies. For
                    // example {0x11, x, 'A', 'B', 0} gives nlen 2 and the name AB.
                    int nlen = 0;

                    for (int i = 2; i < data.length; i++) {
                        if (data[i] == 0) {
                            break;
                        }
                        nlen++;
                    }
                    int nindex = 0;
                    byte[] byteString2 = new byte[nlen];
                    String devicename2 = "";
                    if (nlen > 0) {
                        for (int i = 0; i < nlen; i++) {
                            byteString2[nindex] = (byte) data[2 + i];
                            nindex++;
                        }
                        try {
                            devicename2 = new String(byteString2, "UTF-8");

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Same label and DeviceName updates as on the other path, but no status
                        // request follows on this one.
                        activity.findViewById(R.id.off_power).setAlpha(1.0f);
                        ((TextView) activity.findViewById(R.id.off_devicename)).setText(devicename2);
                        ((TextView) activity.findViewById(R.id.main_devicename)).setText(devicename2);
                        MainControlActivity.DeviceName = devicename2;
                    }
                }

                break;

            // A 0x02 frame is answered with a status request; it has no acknowledgement bit above.
            case 0x2:
                MainControlActivity.sendDataPress.SendRequest(0x50);
                break;
            // Source availability as a 32-bit mask. Each Constant.MASK_* test enables a source
            // button at full opacity when its bit is set, and otherwise disables it and fades it
            // to 0.2.
            case 0x58:
                // bit mask of the sources the unit offers
                availablemode = data[1] * 16777216 + data[2] * 65536 + data[3] * 256 + (data[4] & 0xff);
                // The mask is built big-endian from data[1] to data[4]. For example bytes 0, 1, 0,
                // 3 give 65536 + 3 = 65539. A first byte of 128 or more overflows into a negative
                // int. The AND with a positive mask bit is still zero or positive, so each test
                // below still gives the right answer as long as the mask constants are positive.
                if ((availablemode & Constant.MASK_AMFM) > 0) {
                    activity.findViewById(R.id.main_am).setEnabled(true);
                    activity.findViewById(R.id.main_fm).setEnabled(true);
                    activity.findViewById(R.id.main_am).setAlpha(1.0f);
                    activity.findViewById(R.id.main_fm).setAlpha(1.0f);
                } else {
                    activity.findViewById(R.id.main_am).setEnabled(false);
                    activity.findViewById(R.id.main_fm).setEnabled(false);
                    activity.findViewById(R.id.main_am).setAlpha(0.2f);
                    activity.findViewById(R.id.main_fm).setAlpha(0.2f);
                }
                if ((availablemode & Constant.MASK_WEATHER) > 0) {
                    activity.findViewById(R.id.main_weather).setEnabled(true);
                    activity.findViewById(R.id.main_weather).setAlpha(1.0f);
                } else {
                    activity.findViewById(R.id.main_weather).setEnabled(false);
                    activity.findViewById(R.id.main_weather).setAlpha(0.2f);
                }
                if ((availablemode & Constant.MASK_BLUETOOTH) > 0) {
                    activity.findViewById(R.id.main_bluetooth).setEnabled(true);
                    activity.findViewById(R.id.main_bluetooth).setAlpha(1.0f);
                } else {
                    activity.findViewById(R.id.main_bluetooth).setEnabled(false);
                    activity.findViewById(R.id.main_bluetooth).setAlpha(0.2f);
                }
                if ((availablemode & Constant.MASK_USB1) > 0) {
                    activity.findViewById(R.id.main_usb1).setEnabled(true);
                    activity.findViewById(R.id.main_usb1).setAlpha(1.0f);
                } else {
                    activity.findViewById(R.id.main_usb1).setEnabled(false);
                    activity.findViewById(R.id.main_usb1).setAlpha(0.2f);
                }
                if ((availablemode & Constant.MASK_USB2) > 0) {
                    activity.findViewById(R.id.main_usb2).setEnabled(true);
                    activity.findViewById(R.id.main_usb2).setAlpha(1.0f);
                } else {
                    activity.findViewById(R.id.main_usb2).setEnabled(false);
                    activity.findViewById(R.id.main_usb2).setAlpha(0.2f);
                }
                if ((availablemode & Constant.MASK_SIRIUSXM) > 0) {
                    activity.findViewById(R.id.main_siriusxm).setEnabled(true);
                    activity.findViewById(R.id.main_siriusxm).setAlpha(1.0f);
                } else {
                    activity.findViewById(R.id.main_siriusxm).setEnabled(false);
                    activity.findViewById(R.id.main_siriusxm).setAlpha(0.2f);
                }
                if ((availablemode & Constant.MASK_AUX1) > 0) {
                    activity.findViewById(R.id.main_aux1).setEnabled(true);
                    activity.findViewById(R.id.main_aux1).setAlpha(1.0f);
                } else {
                    activity.findViewById(R.id.main_aux1).setEnabled(false);
                    activity.findViewById(R.id.main_aux1).setAlpha(0.2f);
                }
                // The rear auxiliary bit drives the main_aux2 button. This frame never touches
                // main_dab; only the blelink 0x54 branch enables or disables it.
                if ((availablemode & Constant.MASK_AUX_REAR) > 0) {
                    activity.findViewById(R.id.main_aux2).setEnabled(true);
                    activity.findViewById(R.id.main_aux2).setAlpha(1.0f);
                } else {
                    activity.findViewById(R.id.main_aux2).setEnabled(false);
                    activity.findViewById(R.id.main_aux2).setAlpha(0.2f);
                }
                break;
            // Power and source status. When blelink_flag is set, data[2] is a source code and 0 to
            // 10 mean the unit is on. Otherwise data[1] from 1 to 14 means on and 0 means off,
            // while data[2] carries the mute and refresh codes handled further down.
            case 0x50:
                if (MainControlActivity.blelink_flag) {
                    // Source code in range: the off overlay is hidden, and on an off-to-on change
                    // the reply bookkeeping restarts.
                    if (data[2] >= 0 && data[2] <= 10) {
                        activity.findViewById(R.id.off_layout).setVisibility(View.INVISIBLE);
                        // Only the first in-range status after device_work was false resets
                        // sfrcomm_flag to 0x7F, marking the seven tracked replies (bits 0 to 6)
                        // pending, and sfr_tran_step to 0. Later status frames keep the progress
                        // already made.
                        if (MainControlActivity.device_work == false) {

                            MainControlActivity.sfrcomm_flag = 0x7F;
                            MainControlActivity.sfr_tran_step = 0;
                        }

                        MainControlActivity.device_work = true;

                        // Page indices used across this class are the source codes of Constant:
                        // USB1 or USB1_IPOD and USB2 or USB2_IPOD for the USB buttons, DISC_CD to
                        // DISC_CD_DVD for pages without a main button, and -1 for no source.
                        switch (data[2]) {
                            // Codes 2 and 4 have no case, so such a status hides the off overlay
                            // but keeps whatever page was current.
                            case 0:
                                Constant.currPageIndex = Constant.AM;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_am);
                                break;
                            case 1:
                                Constant.currPageIndex = Constant.FM;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_fm);
                                break;
                            case 3:
                                Constant.currPageIndex = Constant.USB1;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_usb1);
                                break;
                            case 5:
                                Constant.currPageIndex = Constant.AUXILIARY1;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_aux1);
                                break;
                            case 6:
                                Constant.currPageIndex = Constant.WEATHER;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_weather);
                                break;
                            case 7:
                                Constant.currPageIndex = Constant.SIRIUSXM;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_siriusxm);
                                break;
                            case 8:
                                Constant.currPageIndex = Constant.AUXILIARY2;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_aux2);
                                break;
                            case 9:
                                Constant.currPageIndex = Constant.BLUETOOTH;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_bluetooth);
                                break;
                            case 10:
                                Constant.currPageIndex = Constant.DAB;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_dab);
                                break;
                        }

                    } else {
                        // Out-of-range code: the unit is treated as off. The screen returns to the
                        // source tab with no info page, sfrcomm_flag 0 stops the reply
                        // bookkeeping, and sourceinput -1 keeps a later 0x53 frame from choosing a
                        // USB port by it.
                        MainControlActivity.sourceinput = -1;
                        activity.findViewById(R.id.main_noinfo).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.main_infopage).setVisibility(View.GONE);
                        activity.findViewById(R.id.off_layout).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.mid_source).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.mid_audio).setVisibility(View.GONE);
                        activity.findViewById(R.id.mid_zone).setVisibility(View.GONE);

                        ((ImageView) activity.findViewById(R.id.iv_source_view)).setImageResource(R.drawable.source_blue_img);
                        ((ImageView) activity.findViewById(R.id.iv_audio_view)).setImageResource(R.drawable.audio_gray_img);
                        ((ImageView) activity.findViewById(R.id.iv_zone_view)).setImageResource(R.drawable.zone_gray_img);
                        ((ImageView) activity.findViewById(R.id.iv_info_view)).setImageResource(R.drawable.info_off);

                        // device_work false lets the next in-range status restart the bookkeeping
                        // from 0x7F.
                        MainControlActivity.device_work = false;
                        MainControlActivity.sfrcomm_flag = 0;
                        MainControlActivity.ivVolumebg.set_hiddle();
                        // currPageIndex -1 matches no source page, so the next source frame counts
                        // as a page change and sends its status or audio request.
                        Constant.currPageIndex = -1;
                        ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_dec_img);
                        ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.play_img);
                        // If the off label still holds the exact text checked here, compared
                        // ignoring case, no name has replaced it yet, and a name request is sent.
                        String devicename = ((TextView) activity.findViewById(R.id.off_devicename)).getText().toString();
                        if (devicename.equalsIgnoreCase("No source unit connected.")) {
                            MainControlActivity.sendDataPress.SendRequest(0x11);
                        }
                    }
                } else {
                    // Status without blelink_flag. A data[1] of 15 or more matches neither branch,
                    // so device_work, the overlay and the flags stay as they are, while the
                    // switch, mute and speakStatus steps below still run.
                    if (data[1] > 0 && data[1] < 15) {
                        activity.findViewById(R.id.off_layout).setVisibility(View.INVISIBLE);
                        if (MainControlActivity.device_work == false) {

                            // The off-to-on reset here uses 0x3F, bits 0 to 5, so the 0x5d bit 6
                            // is not tracked on this path.
                            MainControlActivity.sfrcomm_flag = 0x3F;
                            MainControlActivity.sfr_tran_step = 0;
                        }

                        MainControlActivity.device_work = true;

                    } else if (data[1] == 0) {
                        // Off: the same screen reset as the blelink branch, then return. That
                        // skips the follow-up request, mute, refresh and speakStatus steps below,
                        // and unlike the blelink branch it sends no name request.
                        MainControlActivity.sourceinput = -1;
                        activity.findViewById(R.id.main_noinfo).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.main_infopage).setVisibility(View.GONE);
                        activity.findViewById(R.id.off_layout).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.mid_source).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.mid_audio).setVisibility(View.GONE);
                        activity.findViewById(R.id.mid_zone).setVisibility(View.GONE);

                        ((ImageView) activity.findViewById(R.id.iv_source_view)).setImageResource(R.drawable.source_blue_img);
                        ((ImageView) activity.findViewById(R.id.iv_audio_view)).setImageResource(R.drawable.audio_gray_img);
                        ((ImageView) activity.findViewById(R.id.iv_zone_view)).setImageResource(R.drawable.zone_gray_img);
                        ((ImageView) activity.findViewById(R.id.iv_info_view)).setImageResource(R.drawable.info_off);

                        MainControlActivity.device_work = false;
                        MainControlActivity.sfrcomm_flag = 0;
                        MainControlActivity.ivVolumebg.set_hiddle();
                        Constant.currPageIndex = -1;
                        ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_dec_img);
                        ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.play_img);
                        return;
                    }

                    // Follow-up request chosen by the source in data[1]. Sources 3 and 4 ask for
                    // 0x53 and mark previousComm so that the 0x53 reply may switch to the disc
                    // page. Sources 1, 2 and 5 ask for 0x52, with 2 and 5 only when leaving
                    // another page. Sources 6 and 7 ask for 0x54. Source 8 asks for 0x53 only when
                    // leaving the Bluetooth page. Values 9 to 14 send nothing.
                    switch (data[1]) {

                        case 3:
                            MainControlActivity.previousComm = 0x53;
                            MainControlActivity.sendDataPress.SendRequest(0x53);
                            break;
                        case 4:

                            MainControlActivity.previousComm = 0x53;
                            MainControlActivity.sendDataPress.SendRequest(0x53);

                            break;
                        case 1:
                            // When the AM or FM page is already shown, the band request is not
                            // re-sent, but previousComm is still marked.
                            if (Constant.currPageIndex != Constant.AM && Constant.currPageIndex != Constant.FM) {
                                MainControlActivity.previousComm = 0x52;
                                MainControlActivity.sendDataPress.SendRequest(0x52);
                            } else {
                                MainControlActivity.previousComm = 0x52;
                            }
                            break;


                        // The Bluetooth, weather and siriusxm pages are switched to here directly,
                        // without waiting for the follow-up reply, and Comm0x54repeat is cleared
                        // each time.
                        case 8:
                            if (Constant.currPageIndex != Constant.BLUETOOTH) {
                                MainControlActivity.sendDataPress.SendRequest(0x53);
                            }
                            Constant.currPageIndex = Constant.BLUETOOTH;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_bluetooth);
                            MainControlActivity.Comm0x54repeat = 0;
                            break;

                        // Source 2 goes straight to the weather page; the 0x52 band reply that
                        // follows can move it to AM or FM if it reports another band.
                        case 2:
                            if (Constant.currPageIndex != Constant.WEATHER) {
                                MainControlActivity.sendDataPress.SendRequest(0x52);
                            }
                            Constant.currPageIndex = Constant.WEATHER;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_weather);
                            MainControlActivity.Comm0x54repeat = 0;
                            break;

                        case 5:
                            if (Constant.currPageIndex != Constant.SIRIUSXM) {
                                MainControlActivity.sendDataPress.SendRequest(0x52);
                            }
                            Constant.currPageIndex = Constant.SIRIUSXM;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_siriusxm);
                            MainControlActivity.Comm0x54repeat = 0;
                            break;
                        // Source 6 sends 0x54 without touching previousComm, while source 7 also
                        // marks previousComm 0x54. Either value stays until the next 0x53 frame
                        // clears previousComm to 0.
                        case 6:

                            MainControlActivity.sendDataPress.SendRequest(0x54);
                            break;
                        case 7:
                            MainControlActivity.previousComm = 0x54;
                            MainControlActivity.sendDataPress.SendRequest(0x54);
                            break;

                    }

                    // A data[2] other than 7 means unmuted. On the listed pages the play button
                    // shows the pause image, the main volume bar is redrawn from currVolume and
                    // maxvolume, and muteflag is cleared for the later 0x51 and updateZoneVolume
                    // checks.
                    if (data[2] != 7) {
                        if (Constant.currPageIndex == Constant.AUXILIARY1 || Constant.currPageIndex == Constant.AUXILIARY2 || Constant.currPageIndex == Constant.WEATHER || Constant.currPageIndex == Constant.AM || Constant.currPageIndex == Constant.FM) {
                            ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.pause_img);
                        }
                        ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_dec_img);
                        // The bar uses whatever currVolume the last audio frame stored; this frame
                        // carries no volume.
                        MainControlActivity.ivVolumebg.setProgress(currVolume, maxvolume);
                        MainControlActivity.ivVolumebg.set_display();
                        MainControlActivity.muteflag = false;

                        // With multi-zone volume, the vol_dec image set just above is replaced by
                        // the mute image when Util.isCurrZoneSpeakOn reports the current zone's
                        // speaker as off.
                        if(Constant.SUPPORT_MULTI_ZONE_VOLUME) {
                            boolean isAvailable = Util.isCurrZoneSpeakOn();
                            if (isAvailable == false) {
                                ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_mute);
                            } else {
                                ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_dec_img);
                            }
                        }else{
                            ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_dec_img);
                        }
                    }

                    // data[2] 7 is mute. The play image is restored only on the AUX1, AUX2,
                    // weather, AM and FM pages, and the volume bar stays hidden until an unmuted
                    // status arrives.
                    if (data[2] == 7) {
                        //mute
                        if (Constant.currPageIndex == Constant.AUXILIARY1 || Constant.currPageIndex == Constant.AUXILIARY2 || Constant.currPageIndex == Constant.WEATHER || Constant.currPageIndex == Constant.AM || Constant.currPageIndex == Constant.FM) {
                            ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.play_img);
                        }
                        ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_mute);
                        // muteflag true makes later 0x51 frames without blelink_flag, and
                        // updateZoneVolume without multi-zone volume, keep the volume bar hidden
                        // and show the mute image.
                        MainControlActivity.ivVolumebg.set_hiddle();
                        MainControlActivity.muteflag = true;
                    } else if (data[2] == 18) {
                        // Code 18 clears the current page and asks for a fresh 0x58 availability
                        // mask. Since 18 is not 7, the unmuted steps above have already run for
                        // this frame.
                        Constant.currPageIndex = -1;
                        MainControlActivity.sendDataPress.SendRequest(0x58);
                    }

                    // speakStatus takes data[5]. One group of device names forces it to 0, and
                    // another clears bit 2 (0x04), so 0x0F becomes 0x0B. Both checks run in order,
                    // so a name matching both groups ends at 0.
                    speakStatus = data[5];
                    if (MainControlActivity.DeviceName.contains("MS3A") || MainControlActivity.DeviceName.contains("MS2A")) {
                        speakStatus = 0;
                    }
                    if (MainControlActivity.DeviceName.contains("JWM10A") || MainControlActivity.DeviceName.contains("JWM12A")) {
                        speakStatus = speakStatus & (0xFB);
                    }
                }
                break;
            // Tuner band reply. data[1] 4 selects weather, 1 or 3 FM, and 0 or 2 AM; other values
            // change nothing. On a page change the matching audio request follows: 0x5f for
            // multi-zone volume or certain device names, 0x51 otherwise. The weather case sends a
            // status request before it.
            case 0X52:
                switch (data[1]) {
                    case 4:
                        if (Constant.currPageIndex != Constant.WEATHER) {

                            MainControlActivity.sendDataPress.SendRequest(0x50);

                            // This condition is repeated in each band case; all three copies must
                            // agree on which devices use the 0x5f audio frame.
                            if (Constant.SUPPORT_MULTI_ZONE_VOLUME || (MainControlActivity.DeviceName.contains("UM1A") || MainControlActivity.DeviceName.contains("UM2"))) {
                                MainControlActivity.sendDataPress.SendRequest(0x5f);
                            } else {
                                MainControlActivity.sendDataPress.SendRequest(0x51);
                            }
                        }
                        Constant.currPageIndex = Constant.WEATHER;
                        MainControlActivity.MainButtonshowPage(activity, R.id.main_weather);
                        MainControlActivity.Comm0x54repeat = 0;
                        break;
                    case 1:
                    case 3:
                        // Switching to FM from any other page, AM included, sends the audio
                        // request. Staying on FM sends nothing but still shows the page again and
                        // clears Comm0x54repeat.
                        if (Constant.currPageIndex != Constant.FM) {
                            if (Constant.SUPPORT_MULTI_ZONE_VOLUME || (MainControlActivity.DeviceName.contains("UM1A") || MainControlActivity.DeviceName.contains("UM2"))) {
                                MainControlActivity.sendDataPress.SendRequest(0x5f);
                            } else {
                                MainControlActivity.sendDataPress.SendRequest(0x51);
                            }
                        }
                        Constant.currPageIndex = Constant.FM;
                        MainControlActivity.MainButtonshowPage(activity, R.id.main_fm);
                        MainControlActivity.Comm0x54repeat = 0;
                        break;
                    case 0:
                    case 2:

                        // Same rule for AM: codes 0 and 2 share this case, and only arriving from
                        // another page sends the audio request.
                        if (Constant.currPageIndex != Constant.AM) {
                            if (Constant.SUPPORT_MULTI_ZONE_VOLUME || (MainControlActivity.DeviceName.contains("UM1A") || MainControlActivity.DeviceName.contains("UM2"))) {
                                MainControlActivity.sendDataPress.SendRequest(0x5f);
                            } else {
                                MainControlActivity.sendDataPress.SendRequest(0x51);
                            }
                        }
                        Constant.currPageIndex = Constant.AM;

                        MainControlActivity.MainButtonshowPage(activity, R.id.main_am);
                        MainControlActivity.Comm0x54repeat = 0;
                        break;


                }


                break;
            // Media status frame. Fixed offsets up to data[25] are read first, so a frame shorter
            // than 26 entries throws before any page or image changes. The play state used below
            // comes from data[16], which replaces the value read from data[6].
            case 0X53:
                int nTrack = data[4];
                int nplaystatus = data[6];
                nTrack = data[5];
                nTrack = data[7];
                nTrack = data[8];
                nTrack = data[9];
                nTrack = data[10];
                int nSource = data[11];
                nTrack = data[12];
                nTrack = data[13];
                int nToatlTrack = data[14];
                nTrack = data[15];
                nplaystatus = data[16];
                // data[17] selects the page below: 0 gives DISC_CD, 1 or 3 a USB page, 2
                // DISC_CD_R, 5 the Bluetooth page, and 6 DISC_CD_DVD. Any other value leaves the
                // page unchanged.
                int nEQMode = data[17];
                nTrack = data[18];
                nTrack = data[19];
                nTrack = data[22];
                nTrack = data[23];
                nTrack = data[24];
                nTrack = data[25];

                switch (nEQMode) {

                    case 0:
                        // previousComm is 0x53 only when case 0x50 sent the 0x53 request itself,
                        // and it is reset to 0 at the end of every 0x53 frame. So only the first
                        // reply to that request may switch to DISC_CD; later unsolicited 0x53
                        // frames in this mode leave the page alone.
                        if (MainControlActivity.previousComm == 0X53) {


                            // Entering DISC_CD also asks for a status frame. MainButtonNoshowPage
                            // is used because no source button stands for this page.
                            if (Constant.currPageIndex != Constant.DISC_CD) {
                                MainControlActivity.sendDataPress.SendRequest(0x50);
                            }
                            MainControlActivity.MainButtonNoshowPage(activity);
                            Constant.currPageIndex = Constant.DISC_CD;
                        }
                        break;
                    case 1:
                        // In this mode the USB pages are USB1_IPOD and USB2_IPOD; mode 3 uses USB1
                        // and USB2. A sourceinput of 3 or 4 from the last non-BLE 0x54 frame picks
                        // the port and also requests 0x60 and 0x61. Otherwise the enabled buttons
                        // decide; if both are enabled USB2 wins because it is checked last, and if
                        // neither is enabled the page stays as it was.
                        if (Constant.currPageIndex != Constant.USB1_IPOD && Constant.currPageIndex != Constant.USB2_IPOD) {
                            if (MainControlActivity.sourceinput == 3) {
                                Constant.currPageIndex = Constant.USB1_IPOD;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_usb1);
                                MainControlActivity.sendDataPress.SendRequest(0x60);
                                MainControlActivity.sendDataPress.SendRequest(0x61);
                            } else if (MainControlActivity.sourceinput == 4) {
                                Constant.currPageIndex = Constant.USB2_IPOD;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_usb2);
                                MainControlActivity.sendDataPress.SendRequest(0x60);
                                MainControlActivity.sendDataPress.SendRequest(0x61);
                            } else {
                                // Neither port was named by sourceinput, so the enabled state set
                                // by the last 0x58 or blelink 0x54 frame decides the port here.
                                if (activity.findViewById(R.id.main_usb1).isEnabled()) {
                                    MainControlActivity.MainButtonshowPage(activity, R.id.main_usb1);

                                    Constant.currPageIndex = Constant.USB1_IPOD;
                                }

                                if (activity.findViewById(R.id.main_usb2).isEnabled()) {
                                    MainControlActivity.MainButtonshowPage(activity, R.id.main_usb2);

                                    Constant.currPageIndex = Constant.USB2_IPOD;
                                }
                            }

                        } else {
                            // Already on a USB page: the page is shown again only when Jump_flag
                            // is false and BOTTOMPAGE is 0. Otherwise the frame leaves the screen
                            // as it is, and the page index is unchanged either way.
                            if (MainControlActivity.Jump_flag == false && Constant.BOTTOMPAGE == 0) {
                                if (Constant.currPageIndex == Constant.USB1_IPOD) {
                                    Constant.currPageIndex = Constant.USB1_IPOD;
                                    MainControlActivity.MainButtonshowPage(activity, R.id.main_usb1);

                                } else if (Constant.currPageIndex == Constant.USB2_IPOD) {
                                    Constant.currPageIndex = Constant.USB2_IPOD;
                                    MainControlActivity.MainButtonshowPage(activity, R.id.main_usb2);

                                }
                            }
                        }
                        break;

                    // Unlike mode 0, this disc mode switches pages on any 0x53 frame, whether or
                    // not it answers a 0x53 request.
                    case 2:
                        if (Constant.currPageIndex != Constant.DISC_CD_R) {
                            MainControlActivity.sendDataPress.SendRequest(0x50);
                        }
                        MainControlActivity.MainButtonNoshowPage(activity);
                        Constant.currPageIndex = Constant.DISC_CD_R;
                        break;
                    // Same selection as mode 1 but with the USB1 and USB2 page codes. Moving
                    // between modes 1 and 3 therefore counts as a page change and runs the port
                    // selection again.
                    case 3:

                        if (Constant.currPageIndex != Constant.USB1 && Constant.currPageIndex != Constant.USB2) {
                            if (MainControlActivity.sourceinput == 3) {
                                Constant.currPageIndex = Constant.USB1;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_usb1);
                                MainControlActivity.sendDataPress.SendRequest(0x60);
                                MainControlActivity.sendDataPress.SendRequest(0x61);
                            } else if (MainControlActivity.sourceinput == 4) {
                                Constant.currPageIndex = Constant.USB2;
                                MainControlActivity.MainButtonshowPage(activity, R.id.main_usb2);
                                MainControlActivity.sendDataPress.SendRequest(0x60);
                                MainControlActivity.sendDataPress.SendRequest(0x61);
                            } else {
                                if (activity.findViewById(R.id.main_usb1).isEnabled()) {
                                    MainControlActivity.MainButtonshowPage(activity, R.id.main_usb1);

                                    Constant.currPageIndex = Constant.USB1;
                                }

                                if (activity.findViewById(R.id.main_usb2).isEnabled()) {
                                    MainControlActivity.MainButtonshowPage(activity, R.id.main_usb2);

                                    Constant.currPageIndex = Constant.USB2;
                                }
                            }
                        } else {
                            if (MainControlActivity.Jump_flag == false && Constant.BOTTOMPAGE == 0) {
                                if (Constant.currPageIndex == Constant.USB1) {
                                    Constant.currPageIndex = Constant.USB1;
                                    MainControlActivity.MainButtonshowPage(activity, R.id.main_usb1);

                                } else if (Constant.currPageIndex == Constant.USB2) {
                                    Constant.currPageIndex = Constant.USB2;
                                    MainControlActivity.MainButtonshowPage(activity, R.id.main_usb2);

                                }
                            }
                        }


                        break;

                    // Bluetooth mode asks for a status frame only when it arrives from another
                    // page, and clears Comm0x54repeat each time.
                    case 5:

                        if (Constant.currPageIndex != Constant.BLUETOOTH) {
                            MainControlActivity.sendDataPress.SendRequest(0x50);
                        }
                        Constant.currPageIndex = Constant.BLUETOOTH;
                        MainControlActivity.MainButtonshowPage(activity, R.id.main_bluetooth);
                        MainControlActivity.Comm0x54repeat = 0;
                        break;
                    // DVD mode behaves like CD-R: a status request on arrival and a page with no
                    // main button.
                    case 6:

                        if (Constant.currPageIndex != Constant.DISC_CD_DVD) {
                            MainControlActivity.sendDataPress.SendRequest(0x50);
                        }
                        MainControlActivity.MainButtonNoshowPage(activity);
                        Constant.currPageIndex = Constant.DISC_CD_DVD;
                        break;
                }

                // Play button image from data[16]: 0 shows the pause image, and 1, 4 and 6 show
                // the play image. Any other value keeps the current image.
                switch (nplaystatus) {
                    case 0:
                        ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.pause_img);
                        break;
                    case 1:
                        ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.play_img);
                        break;

                    case 4:
                        ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.play_img);
                        break;
                    case 6:
                        ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.play_img);
                        break;
                }
                MainControlActivity.previousComm = 0;
                break;

            // Source input report; the two paths read it quite differently.
            case 0X54:
                // With blelink_flag set: one availability byte per source in data[2] to data[11],
                // with data[4] mapped to no button, and any positive byte enables its button.
                // These are the same buttons 0x58 sets apart from main_dab, so whichever of the
                // two frames arrives last decides them.
                if (MainControlActivity.blelink_flag) {
                    if (data[2] > 0) {
                        activity.findViewById(R.id.main_am).setEnabled(true);
                        activity.findViewById(R.id.main_am).setAlpha(1.0f);
                    } else {
                        activity.findViewById(R.id.main_am).setEnabled(false);
                        activity.findViewById(R.id.main_am).setAlpha(0.2f);
                    }
                    if (data[3] > 0) {
                        activity.findViewById(R.id.main_fm).setEnabled(true);
                        activity.findViewById(R.id.main_fm).setAlpha(1.0f);
                    } else {
                        activity.findViewById(R.id.main_fm).setEnabled(false);
                        activity.findViewById(R.id.main_fm).setAlpha(0.2f);
                    }
                    if (data[5] > 0) {
                        activity.findViewById(R.id.main_usb1).setEnabled(true);
                        activity.findViewById(R.id.main_usb1).setAlpha(1.0f);
                    } else {
                        activity.findViewById(R.id.main_usb1).setEnabled(false);
                        activity.findViewById(R.id.main_usb1).setAlpha(0.2f);
                    }
                    if (data[6] > 0) {
                        activity.findViewById(R.id.main_aux1).setEnabled(true);
                        activity.findViewById(R.id.main_aux1).setAlpha(1.0f);
                    } else {
                        activity.findViewById(R.id.main_aux1).setEnabled(false);
                        activity.findViewById(R.id.main_aux1).setAlpha(0.2f);
                    }
                    if (data[7] > 0) {
                        activity.findViewById(R.id.main_weather).setEnabled(true);
                        activity.findViewById(R.id.main_weather).setAlpha(1.0f);
                    } else {
                        activity.findViewById(R.id.main_weather).setEnabled(false);
                        activity.findViewById(R.id.main_weather).setAlpha(0.2f);
                    }
                    if (data[8] > 0) {
                        activity.findViewById(R.id.main_siriusxm).setEnabled(true);
                        activity.findViewById(R.id.main_siriusxm).setAlpha(1.0f);
                    } else {
                        activity.findViewById(R.id.main_siriusxm).setEnabled(false);
                        activity.findViewById(R.id.main_siriusxm).setAlpha(0.2f);
                    }
                    if (data[9] > 0) {
                        activity.findViewById(R.id.main_aux2).setEnabled(true);
                        activity.findViewById(R.id.main_aux2).setAlpha(1.0f);
                    } else {
                        activity.findViewById(R.id.main_aux2).setEnabled(false);
                        activity.findViewById(R.id.main_aux2).setAlpha(0.2f);
                    }
                    if (data[10] > 0) {
                        activity.findViewById(R.id.main_bluetooth).setEnabled(true);
                        activity.findViewById(R.id.main_bluetooth).setAlpha(1.0f);
                    } else {
                        activity.findViewById(R.id.main_bluetooth).setEnabled(false);
                        activity.findViewById(R.id.main_bluetooth).setAlpha(0.2f);
                    }
                    if (data[11] > 0) {
                        activity.findViewById(R.id.main_dab).setEnabled(true);
                        activity.findViewById(R.id.main_dab).setAlpha(1.0f);
                    } else {
                        activity.findViewById(R.id.main_dab).setEnabled(false);
                        activity.findViewById(R.id.main_dab).setAlpha(0.2f);
                    }
                } else {
                    // sourceinput is stored before the switch, so case 0x53 sees it even for
                    // values that select no page here. Codes 0 and 6 both map to the AUX1 page.
                    MainControlActivity.sourceinput = data[1];
                    // Codes 2 and 5, and any code without a case, change no page. Only code 1
                    // resets Comm0x54repeat, and each case requests a status frame when the page
                    // changes.
                    switch (data[1]) {
                        case 0:
                            if (Constant.currPageIndex != Constant.AUXILIARY1) {
                                MainControlActivity.sendDataPress.SendRequest(0x50);
                            }
                            Constant.currPageIndex = Constant.AUXILIARY1;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_aux1);
                            break;
                        case 1:

                            if (Constant.currPageIndex != Constant.AUXILIARY2) {
                                MainControlActivity.sendDataPress.SendRequest(0x50);
                            }
                            Constant.currPageIndex = Constant.AUXILIARY2;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_aux2);
                            MainControlActivity.Comm0x54repeat = 0;
                            break;

                        // Inputs 3 and 4 select the plain USB pages. The sourceinput stored above
                        // also chooses the port when a later 0x53 frame reports mode 1 or 3 while
                        // no USB page of that mode is shown.
                        case 3:
                            if (Constant.currPageIndex != Constant.USB1) {
                                MainControlActivity.sendDataPress.SendRequest(0x50);
                            }
                            Constant.currPageIndex = Constant.USB1;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_usb1);

                            break;
                        case 4:

                            if (Constant.currPageIndex != Constant.USB2) {
                                MainControlActivity.sendDataPress.SendRequest(0x50);
                            }

                            Constant.currPageIndex = Constant.USB2;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_usb2);

                            break;
                        case 6:
                            if (Constant.currPageIndex != Constant.AUXILIARY1) {
                                MainControlActivity.sendDataPress.SendRequest(0x50);
                            }
                            Constant.currPageIndex = Constant.AUXILIARY1;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_aux1);
                            break;
                    }
                }
                break;

            // Audio levels frame. The layout without blelink_flag has the volume at data[1] and
            // the tone bytes after it. The blelink layout skips data[1] and adds the subwoofer,
            // per-zone levels and zonemute.
            case 0X51:
                // Layout without blelink_flag: data[1] volume, data[2] bass, data[3] treble,
                // data[4] balance, data[5] fade, data[6] loudness (1 means on) and data[7]
                // midrange.
                if (!MainControlActivity.blelink_flag) {
                    currVolume = data[1];
                    currBass = data[2];
                    currTreble = data[3];
                    currBalance = data[4];
                    currFade = data[5];

                    int currLoudness = data[6];
                    int currMidrange = data[7];
                    // Each tone byte is sign-converted: 0xFE (254) becomes -2, while values up to
                    // 128 stay as they are. Volume is never converted.
                    if (currBass > 128) {
                        currBass = currBass - 256;
                    }
                    if (currTreble > 128) {
                        currTreble = currTreble - 256;
                    }
                    if (currBalance > 128) {
                        currBalance = currBalance - 256;
                    }


                    if (currFade > 128) {
                        currFade = currFade - 256;
                    }

                    // With multi-zone volume only the stored levels change. The break leaves the
                    // whole switch, so no views are drawn and updateZoneVolume is not called for
                    // this frame.
                    if (Constant.SUPPORT_MULTI_ZONE_VOLUME) {
                        break;
                    }

                    // muteflag is the value set by the latest 0x50 status on this path.
                    if (MainControlActivity.muteflag == true) {

                        ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_mute);
                        MainControlActivity.ivVolumebg.set_hiddle();
                    } else {

                        ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_dec_img);
                        MainControlActivity.ivVolumebg.setProgress(currVolume, maxvolume);
                        MainControlActivity.ivVolumebg.set_display();
                    }

                    // Positive bass gets an explicit plus sign, so 3 shows +3. Zero and negative
                    // values print as they are, e.g. -2.
                    if (currBass > 0) {
                        ((TextView) activity.findViewById(R.id.tv_bass_value)).setText("+" + currBass);
                    } else {
                        ((TextView) activity.findViewById(R.id.tv_bass_value)).setText(String.valueOf(currBass));
                    }
                    // maxbass, from 0x5c or 0x5d, is the bar's limit; it starts at 7.
                    MainControlActivity.bs_bass_seekbar.setProgress(currBass, maxbass);

                    if (currTreble > 0) {
                        ((TextView) activity.findViewById(R.id.tv_treble_value)).setText("+" + currTreble);
                    } else {
                        ((TextView) activity.findViewById(R.id.tv_treble_value)).setText(String.valueOf(currTreble));
                    }
                    MainControlActivity.bs_treble_seekbar.setProgress(currTreble, maxtreble);


                    ((TextView) activity.findViewById(R.id.tv_balance_value)).setText(String.valueOf(Math.abs(currBalance)));
                    // Balance label: the magnitude is written first and then replaced with L for
                    // negative or R for positive. So -4 shows L4, 5 shows R5, and 0 stays 0.
                    if (currBalance < 0) {
                        ((TextView) activity.findViewById(R.id.tv_balance_value)).setText("L" + Math.abs(currBalance));
                    }
                    if (currBalance > 0) {
                        ((TextView) activity.findViewById(R.id.tv_balance_value)).setText("R" + currBalance);
                    }
                    MainControlActivity.bs_balance_seekbar.setProgress(currBalance, maxbalance);

                    ((TextView) activity.findViewById(R.id.tv_fade_value)).setText(String.valueOf(Math.abs(currFade)));
                    // The fade label uses R for negative and F for positive, e.g. -2 shows R2 and
                    // 3 shows F3.
                    if (currFade < 0) {
                        ((TextView) activity.findViewById(R.id.tv_fade_value)).setText("R" + Math.abs(currFade));
                    }
                    if (currFade > 0) {
                        ((TextView) activity.findViewById(R.id.tv_fade_value)).setText("F" + currFade);
                    }
                    // For these device names the fade control is disabled: greyed text, inactive
                    // buttons, a fixed 0 label and a hidden bar, whatever currFade holds.
                    if (MainControlActivity.DeviceName.contains("JWM10A") || MainControlActivity.DeviceName.contains("JWM12A") || MainControlActivity.DeviceName.contains("JWM30A")) {
                        activity.findViewById(R.id.audio_fade).setAlpha(0.2f);
                        activity.findViewById(R.id.ll_fade_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_fade_add).setEnabled(false);
                        ((TextView) activity.findViewById(R.id.tv_fade_value)).setText("0");
                        MainControlActivity.bs_fade_seekbar.setProgress(0, maxfade);
                        ((TextView) activity.findViewById(R.id.audio_title5)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_fade_value)).setTextColor(0xffc0c0c0);
                        ((ImageView) activity.findViewById(R.id.ll_fade_dec_image)).setImageResource(R.drawable.r_l);
                        ((ImageView) activity.findViewById(R.id.ll_fade_inc_image)).setImageResource(R.drawable.f_l);
                        MainControlActivity.bs_fade_seekbar.set_hiddle();
                    } else {
                        // Every other name gets the fade control restored, so after DeviceName
                        // changes the next frame re-enables it.
                        activity.findViewById(R.id.audio_fade).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_fade_cut).setEnabled(true);
                        activity.findViewById(R.id.ll_fade_add).setEnabled(true);
                        MainControlActivity.bs_fade_seekbar.setProgress(currFade, maxfade);
                        ((TextView) activity.findViewById(R.id.audio_title5)).setTextColor(0xff00587c);
                        ((TextView) activity.findViewById(R.id.tv_fade_value)).setTextColor(0xff00587c);
                        ((ImageView) activity.findViewById(R.id.ll_fade_dec_image)).setImageResource(R.drawable.r_img);
                        ((ImageView) activity.findViewById(R.id.ll_fade_inc_image)).setImageResource(R.drawable.f_img);
                        MainControlActivity.bs_fade_seekbar.set_display();
                    }

                    // Loudness is disabled for these names. For any other name, a data[6] of
                    // exactly 1 selects the check image, and the control is re-enabled.
                    if (MainControlActivity.DeviceName.contains("MS3A") || MainControlActivity.DeviceName.contains("MA100")) {
                        ((TextView) activity.findViewById(R.id.audio_title6)).setTextColor(0xffc0c0c0);
                        activity.findViewById(R.id.audio_loudness).setAlpha(0.2f);
                        ((ImageView) activity.findViewById(R.id.main_loudness)).setImageResource(R.drawable.unselect_img);
                        activity.findViewById(R.id.main_loudness).setEnabled(false);
                    } else {
                        if (currLoudness == 1) {
                            ((ImageView) activity.findViewById(R.id.main_loudness)).setImageResource(R.drawable.selected_img);
                        } else {
                            ((ImageView) activity.findViewById(R.id.main_loudness)).setImageResource(R.drawable.unselect_img);
                        }
                        ((TextView) activity.findViewById(R.id.audio_title6)).setTextColor(0xff00587c);
                        activity.findViewById(R.id.audio_loudness).setAlpha(1.0f);
                        activity.findViewById(R.id.main_loudness).setEnabled(true);
                    }
                } else {
                    // blelink layout: data[2] volume, data[3] subwoofer, data[4] to data[7] bass,
                    // treble, balance and fade. It is followed by main and subwoofer pairs for
                    // zones A to D in data[8] to data[15], and zonemute in data[16].
                    currVolume = data[2];
                    currSub = data[3];
                    currBass = data[4];
                    currTreble = data[5];
                    currBalance = data[6];
                    currFade = data[7];
                    zoneAVolume = data[8];
                    zoneASub = data[9];
                    zoneBVolume = data[10];
                    zoneBSub = data[11];
                    zoneCVolume = data[12];
                    zoneCSub = data[13];
                    zoneDVolume = data[14];
                    zoneDSub = data[15];
                    zonemute = data[16];

                    // A zero maxvolume, which a 0x5c frame can store, is reset to 40 before it is
                    // used as the bar limit.
                    if (maxvolume == 0) {
                        maxvolume = 40;
                    }

                    // The subwoofer control is greyed only when both the limit and the level are
                    // 0. Nothing on this path re-enables it.
                    if (maxsub == 0 && currSub == 0) {
                        activity.findViewById(R.id.audio_subwoofer).setAlpha(0.2f);
                        ((TextView) activity.findViewById(R.id.tv_sub_value)).setText("0");
                        MainControlActivity.bs_sub_seekbar.setProgress(0, maxsub);
                        activity.findViewById(R.id.ll_sub_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_sub_add).setEnabled(false);
                        ((TextView) activity.findViewById(R.id.audio_title3)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_sub_value)).setTextColor(0xffc0c0c0);
                        ((ImageView) activity.findViewById(R.id.ll_sub_dec_image)).setImageResource(R.drawable.dec_l);
                        ((ImageView) activity.findViewById(R.id.ll_sub_inc_image)).setImageResource(R.drawable.inc_l);
                        MainControlActivity.bs_sub_seekbar.set_hiddle();
                    }

                    // The volume bar is drawn before the tone bytes are converted below; the
                    // volume itself needs no conversion.
                    if (MainControlActivity.muteflag == true) {
                        ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_mute);
                        MainControlActivity.ivVolumebg.set_hiddle();
                    } else {
                        ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_dec_img);
                        MainControlActivity.ivVolumebg.setProgress(currVolume, maxvolume);
                        MainControlActivity.ivVolumebg.set_display();
                    }

                    // The conversion comes after the volume bar but before any tone label or bar,
                    // so every tone view below sees the signed value.
                    if (currBass > 128) {
                        currBass = currBass - 256;
                    }
                    if (currTreble > 128) {
                        currTreble = currTreble - 256;
                    }
                    if (currBalance > 128) {
                        currBalance = currBalance - 256;
                    }


                    if (currFade > 128) {
                        currFade = currFade - 256;
                    }

                    if (currBass > 0) {
                        ((TextView) activity.findViewById(R.id.tv_bass_value)).setText("+" + currBass);
                    } else {
                        ((TextView) activity.findViewById(R.id.tv_bass_value)).setText(String.valueOf(currBass));
                    }

                    MainControlActivity.bs_bass_seekbar.setProgress(currBass, maxbass);

                    if (currTreble > 0) {
                        ((TextView) activity.findViewById(R.id.tv_treble_value)).setText("+" + currTreble);
                    } else {
                        ((TextView) activity.findViewById(R.id.tv_treble_value)).setText(String.valueOf(currTreble));
                    }

                    MainControlActivity.bs_treble_seekbar.setProgress(currTreble, maxtreble);

                    // This device name gets a disabled balance control with a fixed 0 label. Any
                    // other name gets it enabled, with its bar and its L/R label drawn from
                    // currBalance.
                    if (MainControlActivity.DeviceName.contains("XMH300")) {
                        activity.findViewById(R.id.audio_balance).setAlpha(0.2f);
                        activity.findViewById(R.id.ll_balance_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_balance_add).setEnabled(false);
                        ((TextView) activity.findViewById(R.id.tv_balance_value)).setText("0");
                        ((TextView) activity.findViewById(R.id.audio_title4)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_balance_value)).setTextColor(0xffc0c0c0);
                        ((ImageView) activity.findViewById(R.id.ll_balance_dec_image)).setImageResource(R.drawable.l_l);
                        ((ImageView) activity.findViewById(R.id.ll_balance_inc_image)).setImageResource(R.drawable.r_l);
                        MainControlActivity.bs_balance_seekbar.set_hiddle();
                    } else {
                        activity.findViewById(R.id.audio_balance).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_balance_cut).setEnabled(true);
                        activity.findViewById(R.id.ll_balance_add).setEnabled(true);
                        ((TextView) activity.findViewById(R.id.audio_title4)).setTextColor(0xff00587c);
                        ((TextView) activity.findViewById(R.id.tv_balance_value)).setTextColor(0xff00587c);
                        ((ImageView) activity.findViewById(R.id.ll_balance_dec_image)).setImageResource(R.drawable.l_img);
                        ((ImageView) activity.findViewById(R.id.ll_balance_inc_image)).setImageResource(R.drawable.r_img);
                        MainControlActivity.bs_balance_seekbar.setProgress(currBalance, maxbalance);
                        MainControlActivity.bs_balance_seekbar.set_display();
                        ((TextView) activity.findViewById(R.id.tv_balance_value)).setText(String.valueOf(Math.abs(currBalance)));
                        if (currBalance < 0) {
                            ((TextView) activity.findViewById(R.id.tv_balance_value)).setText("L" + Math.abs(currBalance));
                        }
                        if (currBalance > 0) {
                            ((TextView) activity.findViewById(R.id.tv_balance_value)).setText("R" + currBalance);
                        }
                    }

                    // Fade is enabled unless the name matches either listed model, or maxfade and
                    // currFade are both 0. For example maxfade 0 with currFade -2 still shows the
                    // control, labelled R2.
                    if (!MainControlActivity.DeviceName.contains("JHD962") && !MainControlActivity.DeviceName.contains("XMH300")
                            && (maxfade != 0 || currFade != 0)) {
                        activity.findViewById(R.id.audio_fade).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_fade_cut).setEnabled(true);
                        activity.findViewById(R.id.ll_fade_add).setEnabled(true);
                        MainControlActivity.bs_fade_seekbar.setProgress(currFade, maxfade);
                        ((TextView) activity.findViewById(R.id.audio_title5)).setTextColor(0xff00587c);
                        ((TextView) activity.findViewById(R.id.tv_fade_value)).setTextColor(0xff00587c);
                        ((ImageView) activity.findViewById(R.id.ll_fade_dec_image)).setImageResource(R.drawable.r_img);
                        ((ImageView) activity.findViewById(R.id.ll_fade_inc_image)).setImageResource(R.drawable.f_img);
                        MainControlActivity.bs_fade_seekbar.set_display();
                        ((TextView) activity.findViewById(R.id.tv_fade_value)).setText(String.valueOf(Math.abs(currFade)));
                        if (currFade < 0) {
                            ((TextView) activity.findViewById(R.id.tv_fade_value)).setText("R" + Math.abs(currFade));
                        }
                        if (currFade > 0) {
                            ((TextView) activity.findViewById(R.id.tv_fade_value)).setText("F" + currFade);
                        }
                    } else {
                        activity.findViewById(R.id.audio_fade).setAlpha(0.2f);
                        activity.findViewById(R.id.ll_fade_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_fade_add).setEnabled(false);
                        ((TextView) activity.findViewById(R.id.tv_fade_value)).setText("0");
                        MainControlActivity.bs_fade_seekbar.setProgress(0, maxfade);
                        ((TextView) activity.findViewById(R.id.audio_title5)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_fade_value)).setTextColor(0xffc0c0c0);
                        ((ImageView) activity.findViewById(R.id.ll_fade_dec_image)).setImageResource(R.drawable.r_l);
                        ((ImageView) activity.findViewById(R.id.ll_fade_inc_image)).setImageResource(R.drawable.f_l);
                        MainControlActivity.bs_fade_seekbar.set_hiddle();
                    }

                    // On this path the loudness state is bit 0x10 of zonemute rather than a
                    // separate byte, and the loudness control is re-enabled whatever its state.
                    if ((zonemute & 0x10) > 0) {
                        ((ImageView) activity.findViewById(R.id.main_loudness)).setImageResource(R.drawable.selected_img);
                    } else {
                        ((ImageView) activity.findViewById(R.id.main_loudness)).setImageResource(R.drawable.unselect_img);
                    }
                    ((TextView) activity.findViewById(R.id.audio_title6)).setTextColor(0xff00587c);
                    activity.findViewById(R.id.audio_loudness).setAlpha(1.0f);
                    activity.findViewById(R.id.main_loudness).setEnabled(true);
                }

                // Runs after both layouts, but not after the early break taken with multi-zone
                // volume on the other path.
                updateZoneVolume(activity);
                break;
            // Zone switch frame: data[2] to data[5] stand for zones A to D, and any positive byte
            // switches that zone on.
            case 0x55:
                // one bit per zone A..D that is switched on
                int nZoneOn = 0;
                // Example: data[2] to data[5] = 1, 0, 3, 0 give nZoneOn 0x05, so zones A and C are
                // drawn as active and B and D as off.
                int nTemp = data[2];
                if (nTemp > 0) {
                    nZoneOn = nZoneOn | 0x01;
                }
                nTemp = data[3];
                if (nTemp > 0) {
                    nZoneOn = nZoneOn | 0x02;
                }
                nTemp = data[4];
                if (nTemp > 0) {
                    nZoneOn = nZoneOn | 0x04;
                }
                nTemp = data[5];
                if (nTemp > 0) {
                    nZoneOn = nZoneOn | 0x08;
                }

                // Every zone row is first made visible, so rows hidden earlier come back. The
                // per-zone blocks below then hide the containers and labels of zones that are off.
                activity.findViewById(R.id.iv_amain_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_amain_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_amain_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_amain_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone1main.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_asub_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_asub_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_asub_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_asub_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone1sub.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_bmain_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_bmain_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_bmain_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_bmain_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone2main.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_bsub_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_bsub_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_bsub_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_bsub_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone2sub.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_cmain_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_cmain_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_cmain_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_cmain_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone3main.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_csub_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_csub_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_csub_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_csub_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone3sub.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_dmain_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_dmain_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_dmain_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_dmain_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone4main.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_dsub_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_dsub_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_dsub_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_dsub_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone4sub.setVisibility(View.VISIBLE);

                // An active zone shows the stored zoneAVolume and zoneASub from the latest 0x51 or
                // 0x5f frame, since this frame carries no levels.
                if ((nZoneOn & 0x01) > 0) {
                    ((ImageView) activity.findViewById(R.id.iv_a_img)).setImageResource(R.drawable.a_img);
                    activity.findViewById(R.id.ll_a_main).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_amain_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_amain_value)).setText(String.valueOf(zoneAVolume));
                    MainControlActivity.zone1main.set_display();
                    MainControlActivity.zone1main.setProgress(zoneAVolume, maxzone1);
                    activity.findViewById(R.id.ll_amain_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_amain_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_amain_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_amain_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_amain_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_amain_value)).setTextColor(0xff00587c);
                    activity.findViewById(R.id.ll_a_sub).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_asub_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_asub_value)).setText(String.valueOf(zoneASub));
                    MainControlActivity.zone1sub.setProgress(zoneASub, maxsubzone1);
                    activity.findViewById(R.id.ll_a_sub).setAlpha(1.0f);
                    activity.findViewById(R.id.ll_asub_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_asub_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_asub_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_asub_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_asub_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_asub_value)).setTextColor(0xff00587c);
                    MainControlActivity.zone1sub.set_display();
                } else {
                    // An off zone shows 0 on its labels and bars and disables its buttons, while
                    // zoneAVolume and zoneASub keep their stored values for when it comes back on.
                    activity.findViewById(R.id.ll_a_main).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.ll_a_sub).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_amain_text).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_asub_text).setVisibility(View.INVISIBLE);
                    ((ImageView) activity.findViewById(R.id.iv_a_img)).setImageResource(R.drawable.a_gray_bg_img);
                    ((TextView) activity.findViewById(R.id.tv_amain_value)).setText(String.valueOf(0));
                    MainControlActivity.zone1main.setProgress(0, maxzone1);
                    ((TextView) activity.findViewById(R.id.tv_asub_value)).setText(String.valueOf(0));
                    MainControlActivity.zone1sub.setProgress(0, maxsubzone1);
                    activity.findViewById(R.id.ll_amain_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_amain_add).setEnabled(false);
                    activity.findViewById(R.id.ll_asub_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_asub_add).setEnabled(false);
                }

                // Zone B repeats the zone A steps with bit 0x02, zoneBVolume, zoneBSub, maxzone2
                // and maxsubzone2.
                if ((nZoneOn & 0x02) > 0) {
                    ((ImageView) activity.findViewById(R.id.iv_b_img)).setImageResource(R.drawable.b_img);
                    activity.findViewById(R.id.ll_b_main).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_bmain_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_bmain_value)).setText(String.valueOf(zoneBVolume));
                    MainControlActivity.zone2main.set_display();
                    MainControlActivity.zone2main.setProgress(zoneBVolume, maxzone2);
                    activity.findViewById(R.id.ll_bmain_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_bmain_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_bmain_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_bmain_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_bmain_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_bmain_value)).setTextColor(0xff00587c);
                    activity.findViewById(R.id.ll_b_sub).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_bsub_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_bsub_value)).setText(String.valueOf(zoneBSub));
                    MainControlActivity.zone2sub.setProgress(zoneBSub, maxsubzone2);
                    activity.findViewById(R.id.ll_b_sub).setAlpha(1.0f);
                    activity.findViewById(R.id.ll_bsub_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_bsub_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_bsub_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_bsub_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_bsub_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_bsub_value)).setTextColor(0xff00587c);
                    MainControlActivity.zone2sub.set_display();
                } else {
                    activity.findViewById(R.id.ll_b_main).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.ll_b_sub).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_bmain_text).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_bsub_text).setVisibility(View.INVISIBLE);
                    ((ImageView) activity.findViewById(R.id.iv_b_img)).setImageResource(R.drawable.b_gray_bg_img);
                    ((TextView) activity.findViewById(R.id.tv_bmain_value)).setText(String.valueOf(0));
                    MainControlActivity.zone2main.setProgress(0, maxzone2);
                    ((TextView) activity.findViewById(R.id.tv_bsub_value)).setText(String.valueOf(0));
                    MainControlActivity.zone2sub.setProgress(0, maxsubzone2);
                    activity.findViewById(R.id.ll_bmain_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_bmain_add).setEnabled(false);
                    activity.findViewById(R.id.ll_bsub_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_bsub_add).setEnabled(false);
                }

                // Zone C repeats them with bit 0x04 and the zone 3 bars and limits.
                if ((nZoneOn & 0x04) > 0) {
                    ((ImageView) activity.findViewById(R.id.iv_c_img)).setImageResource(R.drawable.c_img);
                    activity.findViewById(R.id.ll_c_main).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_cmain_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_cmain_value)).setText(String.valueOf(zoneCVolume));
                    MainControlActivity.zone3main.set_display();
                    MainControlActivity.zone3main.setProgress(zoneCVolume, maxzone3);
                    activity.findViewById(R.id.ll_cmain_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_cmain_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_cmain_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_cmain_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_cmain_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_cmain_value)).setTextColor(0xff00587c);
                    activity.findViewById(R.id.ll_c_sub).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_csub_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_csub_value)).setText(String.valueOf(zoneCSub));
                    MainControlActivity.zone3sub.setProgress(zoneCSub, maxsubzone3);
                    activity.findViewById(R.id.ll_c_sub).setAlpha(1.0f);
                    activity.findViewById(R.id.ll_csub_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_csub_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_csub_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_csub_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_csub_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_csub_value)).setTextColor(0xff00587c);
                    MainControlActivity.zone3sub.set_display();
                } else {
                    activity.findViewById(R.id.ll_c_main).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.ll_c_sub).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_cmain_text).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_csub_text).setVisibility(View.INVISIBLE);
                    ((ImageView) activity.findViewById(R.id.iv_c_img)).setImageResource(R.drawable.c_gray_bg_img);
                    ((TextView) activity.findViewById(R.id.tv_cmain_value)).setText(String.valueOf(0));
                    MainControlActivity.zone3main.setProgress(0, maxzone3);
                    ((TextView) activity.findViewById(R.id.tv_csub_value)).setText(String.valueOf(0));
                    MainControlActivity.zone3sub.setProgress(0, maxsubzone3);
                    activity.findViewById(R.id.ll_cmain_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_cmain_add).setEnabled(false);
                    activity.findViewById(R.id.ll_csub_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_csub_add).setEnabled(false);
                }

                // Zone D repeats them with bit 0x08 and the zone 4 bars and limits.
                if ((nZoneOn & 0x08) > 0) {
                    ((ImageView) activity.findViewById(R.id.iv_d_img)).setImageResource(R.drawable.d_img);
                    activity.findViewById(R.id.ll_d_main).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_dmain_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_dmain_value)).setText(String.valueOf(zoneDVolume));
                    MainControlActivity.zone4main.set_display();
                    MainControlActivity.zone4main.setProgress(zoneDVolume, maxzone4);
                    activity.findViewById(R.id.ll_dmain_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_dmain_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_dmain_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_dmain_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_dmain_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_dmain_value)).setTextColor(0xff00587c);
                    activity.findViewById(R.id.ll_d_sub).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_dsub_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_dsub_value)).setText(String.valueOf(zoneDSub));
                    MainControlActivity.zone4sub.setProgress(zoneDSub, maxsubzone4);
                    activity.findViewById(R.id.ll_d_sub).setAlpha(1.0f);
                    activity.findViewById(R.id.ll_dsub_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_dsub_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_dsub_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_dsub_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_dsub_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_dsub_value)).setTextColor(0xff00587c);
                    MainControlActivity.zone4sub.set_display();
                } else {
                    activity.findViewById(R.id.ll_d_main).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.ll_d_sub).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_dmain_text).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_dsub_text).setVisibility(View.INVISIBLE);
                    ((ImageView) activity.findViewById(R.id.iv_d_img)).setImageResource(R.drawable.d_gray_bg_img);
                    ((TextView) activity.findViewById(R.id.tv_dmain_value)).setText(String.valueOf(0));
                    MainControlActivity.zone4main.setProgress(0, maxzone4);
                    ((TextView) activity.findViewById(R.id.tv_dsub_value)).setText(String.valueOf(0));
                    MainControlActivity.zone4sub.setProgress(0, maxsubzone4);
                    activity.findViewById(R.id.ll_dmain_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_dmain_add).setEnabled(false);
                    activity.findViewById(R.id.ll_dsub_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_dsub_add).setEnabled(false);
                }
                break;
            // Value limits. Each (char) cast keeps the low 16 bits, so byte values 0 to 255 pass
            // unchanged.
            case 0x5c:
                // blelink layout: data[2] main volume, data[3] subwoofer, then main and subwoofer
                // limits for zones A to D in data[4] to data[11]. Nothing is range-checked here,
                // and the tone limits come from 0x5d instead.
                if (MainControlActivity.blelink_flag) {
                    maxvolume = (char) data[2];
                    maxsub = (char) data[3];
                    maxzone1 = (char) data[4];
                    maxsubzone1 = (char) data[5];
                    maxzone2 = (char) data[6];
                    maxsubzone2 = (char) data[7];
                    maxzone3 = (char) data[8];
                    maxsubzone3 = (char) data[9];
                    maxzone4 = (char) data[10];
                    maxsubzone4 = (char) data[11];
                } else {
                    // The layout without blelink_flag puts the same limits one byte earlier and
                    // appends the tone limits.
                    maxvolume = (char) data[1];

                    // Main limits below 10 or above 0x80 fall back to 40, and so does exactly 0x27
                    // (39). For example 25 is kept, while 9 and 39 both become 40.
                    if (maxvolume < 10 || maxvolume == 0x27 || maxvolume > 0x80) {
                        maxvolume = 40;
                    }
                    maxsub = (char) data[2];
                    // The subwoofer limit uses the same bounds without the 0x27 case, so 39 is
                    // kept here.
                    if (maxsub < 10 || maxsub > 0x80) {
                        maxsub = 40;
                    }
                    // The zone limits are stored unchecked; a 0x5f frame later turns any zero
                    // among them into 40.
                    maxzone1 = (char) data[3];
                    maxsubzone1 = (char) data[4];
                    maxzone2 = (char) data[5];
                    maxsubzone2 = (char) data[6];
                    maxzone3 = (char) data[7];
                    maxsubzone3 = (char) data[8];
                    maxzone4 = (char) data[9];
                    maxsubzone4 = (char) data[10];
                    // Tone limits in min/max pairs from data[11] to data[20]: bass, midrange,
                    // treble, balance and fade, stored without checks.
                    minbass = (char) data[11];
                    maxbass = (char) data[12];
                    minmidrange = (char) data[13];
                    maxmidrange = (char) data[14];
                    mintreble = (char) data[15];
                    maxtreble = (char) data[16];
                    minbalance = (char) data[17];
                    maxbalance = (char) data[18];
                    minfade = (char) data[19];
                    maxfade = (char) data[20];

                }
                break;
            // Tone limits when blelink_flag is set; a tuner band on the other path.
            case 0x5d:
                // blelink layout: min/max pairs for bass, treble, balance and fade in data[2] to
                // data[9]. Midrange limits come only from the 0x5c frame on the other path.
                if (MainControlActivity.blelink_flag) {
                    minbass = (char) data[2];
                    maxbass = (char) data[3];
                    mintreble = (char) data[4];
                    maxtreble = (char) data[5];
                    minbalance = (char) data[6];
                    maxbalance = (char) data[7];
                    minfade = (char) data[8];
                    maxfade = (char) data[9];
                } else {
                    // On the non-BLE link this frame instead reports a tuner band. 0 or 2 gives
                    // the AM page, 1 or 3 the FM page, 4 the weather page, and 5 SiriusXM.
                    // Other values change nothing.
                    int nBasicType = data[2];

                    // Unlike 0x52, this frame switches the page without sending any follow-up
                    // request or clearing Comm0x54repeat.
                    switch (nBasicType) {
                        case 0:
                        case 2:
                            Constant.currPageIndex = Constant.AM;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_am);

                            break;
                        case 1:
                        case 3:
                            Constant.currPageIndex = Constant.FM;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_fm);
                            break;

                        case 4:
                            Constant.currPageIndex = Constant.WEATHER;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_weather);
                            break;

                        case 5:
                            Constant.currPageIndex = Constant.SIRIUSXM;
                            MainControlActivity.MainButtonshowPage(activity, R.id.main_siriusxm);
                            break;
                    }
                }
                break;

            case 0x5e:
                // Play state is shown only on the Bluetooth page. The two links encode it
                // differently: BLE data[3] 0 shows the pause image and 1 the play image, while the
                // other link's data[2] 1 shows play and 2 shows pause.
                if (Constant.currPageIndex == Constant.BLUETOOTH) {
                    if (MainControlActivity.blelink_flag) {
                        int naction = data[3];
                        switch (naction) {
                            case 0:
                                ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.pause_img);
                                break;
                            case 1:
                                ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.play_img);
                                break;
                        }
                    } else {
                        int naction = data[2];
                        switch (naction) {
                            case 1:
                                ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.play_img);
                                break;
                            case 2:
                                ((ImageView) activity.findViewById(R.id.main_play)).setImageResource(R.drawable.pause_img);
                                break;
                        }
                    }
                }
                break;
            // Full audio and zone status, read with one layout on both paths: volume and
            // subwoofer, zone A to D main/sub pairs, bass, midrange, treble, balance, fade, then
            // zonemute, zone flags in data[17] and feature flags in data[18].
            case 0x5f:

                currVolume = data[1];
                currSub = data[2];
                zoneAVolume = data[3];
                zoneASub = data[4];
                zoneBVolume = data[5];
                zoneBSub = data[6];
                zoneCVolume = data[7];
                zoneCSub = data[8];
                zoneDVolume = data[9];
                zoneDSub = data[10];
                currBass = data[11];
                currMidRange = data[12];
                currTreble = data[13];
                currBalance = data[14];
                currFade = data[15];
                zonemute = data[16];
                // Bits 0 to 3 of nZoneFlag mark zones A to D as active, in the same bit order as
                // nZoneOn in the 0x55 frame.
                int nZoneFlag = data[17];
                // bit 0: loudness, bit 1: fade, bit 2: balance, bit 3: subwoofer
                int nEQ = data[18];
                int nBase = data[19];
                int nMid = data[20];

                // currZone is reset to 0 on every 0x5f frame. Only the listed device names read it
                // from data[21], and only when the frame is long enough; that also sets
                // SUPPORT_MULTI_ZONE, which nothing in this class sets back to false.
                Constant.currZone = 0;

                if (MainControlActivity.DeviceName.contains("JWM30A") || MainControlActivity.DeviceName.contains("JWM70A") || MainControlActivity.DeviceName.contains("JWM72A") || MainControlActivity.DeviceName.contains("JWM90A") || MainControlActivity.DeviceName.contains("JWM92A")) {
                    if (data.length > 21) {
                        Constant.currZone = data[21];
                        Constant.SUPPORT_MULTI_ZONE = true;
                    }
                }


                // Same sign conversion as in 0x51; midrange is kept as received.
                if (currBass > 128) {
                    currBass = currBass - 256;
                }
                if (currTreble > 128) {
                    currTreble = currTreble - 256;
                }
                if (currBalance > 128) {
                    currBalance = currBalance - 256;
                }


                if (currFade > 128) {
                    currFade = currFade - 256;
                }

                // A zero zone limit, which a 0x5c frame can deliver, becomes 40 so the zone bars
                // get a nonzero maximum. maxsub and maxvolume get no such reset here.
                if (maxzone1 == 0) {
                    maxzone1 = 40;
                }
                if (maxzone2 == 0) {
                    maxzone2 = 40;
                }
                if (maxzone3 == 0) {
                    maxzone3 = 40;
                }
                if (maxzone4 == 0) {
                    maxzone4 = 40;
                }

                // On this frame, loudness follows bit 0 of data[18] for every device.
                if ((nEQ & 0x01) > 0) {
                    ((ImageView) activity.findViewById(R.id.main_loudness)).setImageResource(R.drawable.selected_img);
                } else {
                    ((ImageView) activity.findViewById(R.id.main_loudness)).setImageResource(R.drawable.unselect_img);
                }
                ((TextView) activity.findViewById(R.id.audio_title6)).setTextColor(0xff00587c);
                activity.findViewById(R.id.audio_loudness).setAlpha(1.0f);
                activity.findViewById(R.id.main_loudness).setEnabled(true);

                ((TextView) activity.findViewById(R.id.tv_sub_value)).setText(String.valueOf(currSub));
                MainControlActivity.bs_sub_seekbar.setProgress(currSub, maxsub);

                // Two device groups override the subwoofer control. The first disables it when a
                // zone other than 0 is selected and enables it for zone 0; the second disables it
                // whatever the zone. Neither group touches the fade and balance controls, which
                // keep their earlier state.
                if (MainControlActivity.DeviceName.contains("JWM90A") || MainControlActivity.DeviceName.contains("JWM92A")) {
                    if (Constant.currZone != 0) {
                        activity.findViewById(R.id.audio_subwoofer).setAlpha(0.2f);
                        ((TextView) activity.findViewById(R.id.tv_sub_value)).setText("0");
                        MainControlActivity.bs_sub_seekbar.setProgress(0, maxsub);
                        activity.findViewById(R.id.ll_sub_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_sub_add).setEnabled(false);
                        ((TextView) activity.findViewById(R.id.audio_title3)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_sub_value)).setTextColor(0xffc0c0c0);
                        ((ImageView) activity.findViewById(R.id.ll_sub_dec_image)).setImageResource(R.drawable.dec_l);
                        ((ImageView) activity.findViewById(R.id.ll_sub_inc_image)).setImageResource(R.drawable.inc_l);
                        MainControlActivity.bs_sub_seekbar.set_hiddle();
                    } else {
                        activity.findViewById(R.id.audio_subwoofer).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_sub_cut).setEnabled(true);
                        activity.findViewById(R.id.ll_sub_add).setEnabled(true);
                        ((TextView) activity.findViewById(R.id.audio_title3)).setTextColor(0xff00587c);
                        ((TextView) activity.findViewById(R.id.tv_sub_value)).setTextColor(0xff00587c);
                        ((ImageView) activity.findViewById(R.id.ll_sub_dec_image)).setImageResource(R.drawable.dec_img);
                        ((ImageView) activity.findViewById(R.id.ll_sub_inc_image)).setImageResource(R.drawable.inc_img);
                        MainControlActivity.bs_sub_seekbar.set_display();
                    }
                } else if (MainControlActivity.DeviceName.contains("JWM70A") || MainControlActivity.DeviceName.contains("JWM72A") || MainControlActivity.DeviceName.contains("JWM30A")) {
                    // This group gets no subwoofer control at all on this frame, whatever the
                    // flags in data[18] say.
                    activity.findViewById(R.id.audio_subwoofer).setAlpha(0.2f);
                    ((TextView) activity.findViewById(R.id.tv_sub_value)).setText("0");
                    MainControlActivity.bs_sub_seekbar.setProgress(0, maxsub);
                    activity.findViewById(R.id.ll_sub_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_sub_add).setEnabled(false);
                    ((TextView) activity.findViewById(R.id.audio_title3)).setTextColor(0xffc0c0c0);
                    ((TextView) activity.findViewById(R.id.tv_sub_value)).setTextColor(0xffc0c0c0);
                    ((ImageView) activity.findViewById(R.id.ll_sub_dec_image)).setImageResource(R.drawable.dec_l);
                    ((ImageView) activity.findViewById(R.id.ll_sub_inc_image)).setImageResource(R.drawable.inc_l);
                    MainControlActivity.bs_sub_seekbar.set_hiddle();
                } else {
                    // Other devices take fade, balance and subwoofer availability from bits 1, 2
                    // and 3 of data[18]. For example 0x0B turns loudness, fade and subwoofer on
                    // and balance off.
                    if ((nEQ & 0x2) > 0) {
                        activity.findViewById(R.id.audio_fade).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_fade_cut).setEnabled(true);
                        activity.findViewById(R.id.ll_fade_add).setEnabled(true);
                        ((TextView) activity.findViewById(R.id.audio_title5)).setTextColor(0xff00587c);
                        ((TextView) activity.findViewById(R.id.tv_fade_value)).setTextColor(0xff00587c);
                        ((ImageView) activity.findViewById(R.id.ll_fade_dec_image)).setImageResource(R.drawable.r_img);
                        ((ImageView) activity.findViewById(R.id.ll_fade_inc_image)).setImageResource(R.drawable.f_img);
                        // Only availability is set here. The fade and balance labels and bar
                        // progress are written further down for every device, even while these
                        // controls are disabled.
                        MainControlActivity.bs_fade_seekbar.set_display();
                    } else {
                        activity.findViewById(R.id.audio_fade).setAlpha(0.2f);
                        activity.findViewById(R.id.ll_fade_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_fade_add).setEnabled(false);
                        ((TextView) activity.findViewById(R.id.audio_title5)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_fade_value)).setTextColor(0xffc0c0c0);
                        ((ImageView) activity.findViewById(R.id.ll_fade_dec_image)).setImageResource(R.drawable.r_l);
                        ((ImageView) activity.findViewById(R.id.ll_fade_inc_image)).setImageResource(R.drawable.f_l);
                        MainControlActivity.bs_fade_seekbar.set_hiddle();
                    }

                    if ((nEQ & 0x4) > 0) {
                        activity.findViewById(R.id.audio_balance).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_balance_cut).setEnabled(true);
                        activity.findViewById(R.id.ll_balance_add).setEnabled(true);
                        ((TextView) activity.findViewById(R.id.audio_title4)).setTextColor(0xff00587c);
                        ((TextView) activity.findViewById(R.id.tv_balance_value)).setTextColor(0xff00587c);
                        ((ImageView) activity.findViewById(R.id.ll_balance_dec_image)).setImageResource(R.drawable.l_img);
                        ((ImageView) activity.findViewById(R.id.ll_balance_inc_image)).setImageResource(R.drawable.r_img);
                        MainControlActivity.bs_balance_seekbar.set_display();
                    } else {
                        activity.findViewById(R.id.audio_balance).setAlpha(0.2f);
                        activity.findViewById(R.id.ll_balance_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_balance_add).setEnabled(false);
                        ((TextView) activity.findViewById(R.id.audio_title4)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_balance_value)).setTextColor(0xffc0c0c0);
                        ((ImageView) activity.findViewById(R.id.ll_balance_dec_image)).setImageResource(R.drawable.l_l);
                        ((ImageView) activity.findViewById(R.id.ll_balance_inc_image)).setImageResource(R.drawable.r_l);
                        MainControlActivity.bs_balance_seekbar.set_hiddle();
                    }

                    if ((nEQ & 0x08) > 0) {
                        activity.findViewById(R.id.audio_subwoofer).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_sub_cut).setEnabled(true);
                        activity.findViewById(R.id.ll_sub_add).setEnabled(true);
                        ((TextView) activity.findViewById(R.id.audio_title3)).setTextColor(0xff00587c);
                        ((TextView) activity.findViewById(R.id.tv_sub_value)).setTextColor(0xff00587c);
                        ((ImageView) activity.findViewById(R.id.ll_sub_dec_image)).setImageResource(R.drawable.dec_img);
                        ((ImageView) activity.findViewById(R.id.ll_sub_inc_image)).setImageResource(R.drawable.inc_img);
                        MainControlActivity.bs_sub_seekbar.set_display();
                    } else {
                        // A disabled subwoofer shows 0 whatever currSub holds, replacing the value
                        // drawn above.
                        activity.findViewById(R.id.audio_subwoofer).setAlpha(0.2f);
                        ((TextView) activity.findViewById(R.id.tv_sub_value)).setText("0");
                        MainControlActivity.bs_sub_seekbar.setProgress(0, maxsub);
                        activity.findViewById(R.id.ll_sub_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_sub_add).setEnabled(false);
                        ((TextView) activity.findViewById(R.id.audio_title3)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_sub_value)).setTextColor(0xffc0c0c0);
                        ((ImageView) activity.findViewById(R.id.ll_sub_dec_image)).setImageResource(R.drawable.dec_l);
                        ((ImageView) activity.findViewById(R.id.ll_sub_inc_image)).setImageResource(R.drawable.inc_l);
                        MainControlActivity.bs_sub_seekbar.set_hiddle();
                    }
                }

                // As in the 0x55 frame, all zone rows are made visible before the per-zone blocks
                // hide the inactive ones.
                activity.findViewById(R.id.iv_amain_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_amain_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_amain_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_amain_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone1main.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_asub_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_asub_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_asub_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_asub_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone1sub.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_bmain_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_bmain_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_bmain_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_bmain_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone2main.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_bsub_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_bsub_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_bsub_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_bsub_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone2sub.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_cmain_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_cmain_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_cmain_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_cmain_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone3main.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_csub_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_csub_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_csub_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_csub_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone3sub.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_dmain_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_dmain_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_dmain_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_dmain_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone4main.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_dsub_cut).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.iv_dsub_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_dsub_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_dsub_value).setVisibility(View.VISIBLE);
                MainControlActivity.zone4sub.setVisibility(View.VISIBLE);

                // Zone A active: the main level is always live, and the subwoofer row is live
                // unless the name matches the listed models.
                if ((nZoneFlag & 0x01) > 0) {
                    ((ImageView) activity.findViewById(R.id.iv_a_img)).setImageResource(R.drawable.a_img);
                    activity.findViewById(R.id.ll_a_main).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_amain_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_amain_value)).setText(String.valueOf(zoneAVolume));
                    MainControlActivity.zone1main.set_display();
                    MainControlActivity.zone1main.setProgress(zoneAVolume, maxzone1);
                    activity.findViewById(R.id.ll_amain_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_amain_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_amain_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_amain_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_amain_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_amain_value)).setTextColor(0xff00587c);
                    // For these models the subwoofer row stays visible with the zoneASub text, but
                    // its bar is held at 0 and hidden, and its buttons are disabled and greyed.
                    if (!MainControlActivity.DeviceName.contains("UM2") && !MainControlActivity.DeviceName.contains("JWM90A") &&
                            !MainControlActivity.DeviceName.contains("JWM92A") && !MainControlActivity.DeviceName.contains("JWM70A") &&
                            !MainControlActivity.DeviceName.contains("JWM72A") && !MainControlActivity.DeviceName.contains("JWM30A")) {
                        activity.findViewById(R.id.ll_a_sub).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.tv_asub_text).setVisibility(View.VISIBLE);
                        ((TextView) activity.findViewById(R.id.tv_asub_value)).setText(String.valueOf(zoneASub));
                        MainControlActivity.zone1sub.setProgress(zoneASub, maxsubzone1);
                        activity.findViewById(R.id.ll_a_sub).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_asub_cut).setEnabled(true);
                        activity.findViewById(R.id.ll_asub_add).setEnabled(true);
                        ((ImageView) activity.findViewById(R.id.iv_asub_cut)).setImageResource(R.drawable.dec_img);
                        ((ImageView) activity.findViewById(R.id.iv_asub_add)).setImageResource(R.drawable.inc_img);
                        ((TextView) activity.findViewById(R.id.tv_asub_text)).setTextColor(0xff00587c);
                        ((TextView) activity.findViewById(R.id.tv_asub_value)).setTextColor(0xff00587c);
                        MainControlActivity.zone1sub.set_display();
                    } else {
                        activity.findViewById(R.id.ll_a_sub).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.tv_asub_text).setVisibility(View.VISIBLE);
                        ((TextView) activity.findViewById(R.id.tv_asub_value)).setText(String.valueOf(zoneASub));
                        MainControlActivity.zone1sub.setProgress(0, maxsubzone1);
                        activity.findViewById(R.id.ll_a_sub).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_asub_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_asub_add).setEnabled(false);
                        ((ImageView) activity.findViewById(R.id.iv_asub_cut)).setImageResource(R.drawable.dec_l);
                        ((ImageView) activity.findViewById(R.id.iv_asub_add)).setImageResource(R.drawable.inc_l);
                        ((TextView) activity.findViewById(R.id.tv_asub_text)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_asub_value)).setTextColor(0xffc0c0c0);
                        MainControlActivity.zone1sub.set_hiddle();
                    }
                } else {
                    // Inactive zone: the same reset as in the 0x55 frame, with the stored levels
                    // left untouched.
                    activity.findViewById(R.id.ll_a_main).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.ll_a_sub).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_amain_text).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_asub_text).setVisibility(View.INVISIBLE);
                    ((ImageView) activity.findViewById(R.id.iv_a_img)).setImageResource(R.drawable.a_gray_bg_img);
                    ((TextView) activity.findViewById(R.id.tv_amain_value)).setText(String.valueOf(0));
                    MainControlActivity.zone1main.setProgress(0, maxzone1);
                    ((TextView) activity.findViewById(R.id.tv_asub_value)).setText(String.valueOf(0));
                    MainControlActivity.zone1sub.setProgress(0, maxsubzone1);
                    activity.findViewById(R.id.ll_amain_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_amain_add).setEnabled(false);
                    activity.findViewById(R.id.ll_asub_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_asub_add).setEnabled(false);
                }

                // Zone B repeats the zone A steps with bit 0x02 and the zone 2 bars and limits.
                if ((nZoneFlag & 0x02) > 0) {
                    ((ImageView) activity.findViewById(R.id.iv_b_img)).setImageResource(R.drawable.b_img);
                    activity.findViewById(R.id.ll_b_main).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_bmain_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_bmain_value)).setText(String.valueOf(zoneBVolume));
                    MainControlActivity.zone2main.set_display();
                    MainControlActivity.zone2main.setProgress(zoneBVolume, maxzone2);
                    activity.findViewById(R.id.ll_bmain_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_bmain_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_bmain_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_bmain_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_bmain_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_bmain_value)).setTextColor(0xff00587c);
                    // Same model list as for zone A; all four copies must name the same models or
                    // the zones will disagree.
                    if (!MainControlActivity.DeviceName.contains("UM2") && !MainControlActivity.DeviceName.contains("JWM90A") &&
                            !MainControlActivity.DeviceName.contains("JWM92A") && !MainControlActivity.DeviceName.contains("JWM70A") &&
                            !MainControlActivity.DeviceName.contains("JWM72A") && !MainControlActivity.DeviceName.contains("JWM30A")) {
                        activity.findViewById(R.id.ll_b_sub).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.tv_bsub_text).setVisibility(View.VISIBLE);
                        ((TextView) activity.findViewById(R.id.tv_bsub_value)).setText(String.valueOf(zoneBSub));
                        MainControlActivity.zone2sub.setProgress(zoneBSub, maxsubzone2);
                        activity.findViewById(R.id.ll_b_sub).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_bsub_cut).setEnabled(true);
                        activity.findViewById(R.id.ll_bsub_add).setEnabled(true);
                        ((ImageView) activity.findViewById(R.id.iv_bsub_cut)).setImageResource(R.drawable.dec_img);
                        ((ImageView) activity.findViewById(R.id.iv_bsub_add)).setImageResource(R.drawable.inc_img);
                        ((TextView) activity.findViewById(R.id.tv_bsub_text)).setTextColor(0xff00587c);
                        ((TextView) activity.findViewById(R.id.tv_bsub_value)).setTextColor(0xff00587c);
                        MainControlActivity.zone2sub.set_display();
                    } else {
                        activity.findViewById(R.id.ll_b_sub).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.tv_bsub_text).setVisibility(View.VISIBLE);
                        ((TextView) activity.findViewById(R.id.tv_bsub_value)).setText(String.valueOf(zoneBSub));
                        MainControlActivity.zone2sub.setProgress(0, maxsubzone2);
                        activity.findViewById(R.id.ll_b_sub).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_bsub_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_bsub_add).setEnabled(false);
                        ((ImageView) activity.findViewById(R.id.iv_bsub_cut)).setImageResource(R.drawable.dec_l);
                        ((ImageView) activity.findViewById(R.id.iv_bsub_add)).setImageResource(R.drawable.inc_l);
                        ((TextView) activity.findViewById(R.id.tv_bsub_text)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_bsub_value)).setTextColor(0xffc0c0c0);
                        MainControlActivity.zone2sub.set_hiddle();
                    }
                } else {
                    activity.findViewById(R.id.ll_b_main).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.ll_b_sub).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_bmain_text).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_bsub_text).setVisibility(View.INVISIBLE);
                    ((ImageView) activity.findViewById(R.id.iv_b_img)).setImageResource(R.drawable.b_gray_bg_img);
                    ((TextView) activity.findViewById(R.id.tv_bmain_value)).setText(String.valueOf(0));
                    MainControlActivity.zone2main.setProgress(0, maxzone2);
                    ((TextView) activity.findViewById(R.id.tv_bsub_value)).setText(String.valueOf(0));
                    MainControlActivity.zone2sub.setProgress(0, maxsubzone2);
                    activity.findViewById(R.id.ll_bmain_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_bmain_add).setEnabled(false);
                    activity.findViewById(R.id.ll_bsub_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_bsub_add).setEnabled(false);
                }

                // Zone C repeats the steps with bit 0x04 and the zone 3 bars and limits.
                if ((nZoneFlag & 0x04) > 0) {
                    ((ImageView) activity.findViewById(R.id.iv_c_img)).setImageResource(R.drawable.c_img);
                    activity.findViewById(R.id.ll_c_main).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_cmain_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_cmain_value)).setText(String.valueOf(zoneCVolume));
                    MainControlActivity.zone3main.set_display();
                    MainControlActivity.zone3main.setProgress(zoneCVolume, maxzone3);
                    activity.findViewById(R.id.ll_cmain_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_cmain_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_cmain_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_cmain_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_cmain_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_cmain_value)).setTextColor(0xff00587c);
                    if (!MainControlActivity.DeviceName.contains("UM2") && !MainControlActivity.DeviceName.contains("JWM90A") &&
                            !MainControlActivity.DeviceName.contains("JWM92A") && !MainControlActivity.DeviceName.contains("JWM70A") &&
                            !MainControlActivity.DeviceName.contains("JWM72A") && !MainControlActivity.DeviceName.contains("JWM30A")) {
                        activity.findViewById(R.id.ll_c_sub).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.tv_csub_text).setVisibility(View.VISIBLE);
                        ((TextView) activity.findViewById(R.id.tv_csub_value)).setText(String.valueOf(zoneCSub));
                        MainControlActivity.zone3sub.setProgress(zoneCSub, maxsubzone3);
                        activity.findViewById(R.id.ll_c_sub).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_csub_cut).setEnabled(true);
                        activity.findViewById(R.id.ll_csub_add).setEnabled(true);
                        ((ImageView) activity.findViewById(R.id.iv_csub_cut)).setImageResource(R.drawable.dec_img);
                        ((ImageView) activity.findViewById(R.id.iv_csub_add)).setImageResource(R.drawable.inc_img);
                        ((TextView) activity.findViewById(R.id.tv_csub_text)).setTextColor(0xff00587c);
                        ((TextView) activity.findViewById(R.id.tv_csub_value)).setTextColor(0xff00587c);
                        MainControlActivity.zone3sub.set_display();
                    } else {
                        activity.findViewById(R.id.ll_c_sub).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.tv_csub_text).setVisibility(View.VISIBLE);
                        ((TextView) activity.findViewById(R.id.tv_csub_value)).setText(String.valueOf(zoneCSub));
                        MainControlActivity.zone3sub.setProgress(0, maxsubzone3);
                        activity.findViewById(R.id.ll_c_sub).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_csub_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_csub_add).setEnabled(false);
                        ((ImageView) activity.findViewById(R.id.iv_csub_cut)).setImageResource(R.drawable.dec_l);
                        ((ImageView) activity.findViewById(R.id.iv_csub_add)).setImageResource(R.drawable.inc_l);
                        ((TextView) activity.findViewById(R.id.tv_csub_text)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_csub_value)).setTextColor(0xffc0c0c0);
                        MainControlActivity.zone3sub.set_hiddle();
                    }
                } else {
                    activity.findViewById(R.id.ll_c_main).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.ll_c_sub).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_cmain_text).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_csub_text).setVisibility(View.INVISIBLE);
                    ((ImageView) activity.findViewById(R.id.iv_c_img)).setImageResource(R.drawable.c_gray_bg_img);
                    ((TextView) activity.findViewById(R.id.tv_cmain_value)).setText(String.valueOf(0));
                    MainControlActivity.zone3main.setProgress(0, maxzone3);
                    ((TextView) activity.findViewById(R.id.tv_csub_value)).setText(String.valueOf(0));
                    MainControlActivity.zone3sub.setProgress(0, maxsubzone3);
                    activity.findViewById(R.id.ll_cmain_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_cmain_add).setEnabled(false);
                    activity.findViewById(R.id.ll_csub_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_csub_add).setEnabled(false);
                }

                // Zone D repeats the steps with bit 0x08 and the zone 4 bars and limits.
                if ((nZoneFlag & 0x08) > 0) {
                    ((ImageView) activity.findViewById(R.id.iv_d_img)).setImageResource(R.drawable.d_img);
                    activity.findViewById(R.id.ll_d_main).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.tv_dmain_text).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_dmain_value)).setText(String.valueOf(zoneDVolume));
                    MainControlActivity.zone4main.set_display();
                    MainControlActivity.zone4main.setProgress(zoneDVolume, maxzone4);
                    activity.findViewById(R.id.ll_dmain_cut).setEnabled(true);
                    activity.findViewById(R.id.ll_dmain_add).setEnabled(true);
                    ((ImageView) activity.findViewById(R.id.iv_dmain_cut)).setImageResource(R.drawable.dec_img);
                    ((ImageView) activity.findViewById(R.id.iv_dmain_add)).setImageResource(R.drawable.inc_img);
                    ((TextView) activity.findViewById(R.id.tv_dmain_text)).setTextColor(0xff00587c);
                    ((TextView) activity.findViewById(R.id.tv_dmain_value)).setTextColor(0xff00587c);
                    if (!MainControlActivity.DeviceName.contains("UM2") && !MainControlActivity.DeviceName.contains("JWM90A") &&
                            !MainControlActivity.DeviceName.contains("JWM92A") && !MainControlActivity.DeviceName.contains("JWM70A") &&
                            !MainControlActivity.DeviceName.contains("JWM72A") && !MainControlActivity.DeviceName.contains("JWM30A")) {
                        activity.findViewById(R.id.ll_d_sub).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.tv_dsub_text).setVisibility(View.VISIBLE);
                        ((TextView) activity.findViewById(R.id.tv_dsub_value)).setText(String.valueOf(zoneDSub));
                        MainControlActivity.zone4sub.setProgress(zoneDSub, maxsubzone4);
                        activity.findViewById(R.id.ll_d_sub).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_dsub_cut).setEnabled(true);
                        activity.findViewById(R.id.ll_dsub_add).setEnabled(true);
                        ((ImageView) activity.findViewById(R.id.iv_dsub_cut)).setImageResource(R.drawable.dec_img);
                        ((ImageView) activity.findViewById(R.id.iv_dsub_add)).setImageResource(R.drawable.inc_img);
                        ((TextView) activity.findViewById(R.id.tv_dsub_text)).setTextColor(0xff00587c);
                        ((TextView) activity.findViewById(R.id.tv_dsub_value)).setTextColor(0xff00587c);
                        MainControlActivity.zone4sub.set_display();
                    } else {
                        activity.findViewById(R.id.ll_d_sub).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.tv_dsub_text).setVisibility(View.VISIBLE);
                        ((TextView) activity.findViewById(R.id.tv_dsub_value)).setText(String.valueOf(zoneDSub));
                        MainControlActivity.zone4sub.setProgress(0, maxsubzone4);
                        activity.findViewById(R.id.ll_d_sub).setAlpha(1.0f);
                        activity.findViewById(R.id.ll_dsub_cut).setEnabled(false);
                        activity.findViewById(R.id.ll_dsub_add).setEnabled(false);
                        ((ImageView) activity.findViewById(R.id.iv_dsub_cut)).setImageResource(R.drawable.dec_l);
                        ((ImageView) activity.findViewById(R.id.iv_dsub_add)).setImageResource(R.drawable.inc_l);
                        ((TextView) activity.findViewById(R.id.tv_dsub_text)).setTextColor(0xffc0c0c0);
                        ((TextView) activity.findViewById(R.id.tv_dsub_value)).setTextColor(0xffc0c0c0);
                        MainControlActivity.zone4sub.set_hiddle();
                    }
                } else {
                    activity.findViewById(R.id.ll_d_main).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.ll_d_sub).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_dmain_text).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.tv_dsub_text).setVisibility(View.INVISIBLE);
                    ((ImageView) activity.findViewById(R.id.iv_d_img)).setImageResource(R.drawable.d_gray_bg_img);
                    ((TextView) activity.findViewById(R.id.tv_dmain_value)).setText(String.valueOf(0));
                    MainControlActivity.zone4main.setProgress(0, maxzone4);
                    ((TextView) activity.findViewById(R.id.tv_dsub_value)).setText(String.valueOf(0));
                    MainControlActivity.zone4sub.setProgress(0, maxsubzone4);
                    activity.findViewById(R.id.ll_dmain_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_dmain_add).setEnabled(false);
                    activity.findViewById(R.id.ll_dsub_cut).setEnabled(false);
                    activity.findViewById(R.id.ll_dsub_add).setEnabled(false);
                }

                // Tone labels and bars are drawn last, after the availability checks above, so a
                // disabled fade or balance control still receives its current value.
                if (currBass > 0) {
                    ((TextView) activity.findViewById(R.id.tv_bass_value)).setText("+" + currBass);
                } else {
                    ((TextView) activity.findViewById(R.id.tv_bass_value)).setText(String.valueOf(currBass));
                }

                MainControlActivity.bs_bass_seekbar.setProgress(currBass, maxbass);

                if (currTreble > 0) {
                    ((TextView) activity.findViewById(R.id.tv_treble_value)).setText("+" + currTreble);
                } else {
                    ((TextView) activity.findViewById(R.id.tv_treble_value)).setText(String.valueOf(currTreble));
                }

                MainControlActivity.bs_treble_seekbar.setProgress(currTreble, maxtreble);

                ((TextView) activity.findViewById(R.id.tv_balance_value)).setText(String.valueOf(Math.abs(currBalance)));
                // Balance label as in 0x51: -4 shows L4, 5 shows R5, 0 shows 0.
                if (currBalance < 0) {
                    ((TextView) activity.findViewById(R.id.tv_balance_value)).setText("L" + Math.abs(currBalance));
                }
                if (currBalance > 0) {
                    ((TextView) activity.findViewById(R.id.tv_balance_value)).setText("R" + currBalance);
                }

                MainControlActivity.bs_balance_seekbar.setProgress(currBalance, maxbalance);

                ((TextView) activity.findViewById(R.id.tv_fade_value)).setText(String.valueOf(Math.abs(currFade)));
                if (currFade < 0) {
                    ((TextView) activity.findViewById(R.id.tv_fade_value)).setText("R" + Math.abs(currFade));
                }
                if (currFade > 0) {
                    ((TextView) activity.findViewById(R.id.tv_fade_value)).setText("F" + currFade);
                }
                // The fade bar uses maxfade; when the fade control was disabled above, its
                // progress is still updated here while the bar stays hidden.
                MainControlActivity.bs_fade_seekbar.setProgress(currFade, maxfade);

                // Final volume bar and mute handling for this frame, run after the zone views are
                // settled.
                updateZoneVolume(activity);
                break;
        }
    }

    /**
     * Redraws the main volume bar from currVolume and maxvolume, then decides its visibility:
     * through Util with multi-zone volume, or from muteflag otherwise. It reads only stored state,
     * so it shows the levels of the latest audio frame.
     */
    public static void updateZoneVolume(Activity activity){
        // The progress is updated even when the bar ends up hidden, so it shows the right level
        // once it appears again.
        MainControlActivity.ivVolumebg.setProgress(currVolume, maxvolume);
        // Logs speakStatus on every call.
        Log.d("Tester", "speakStatus " + speakStatus);

        // With multi-zone volume nothing more happens unless SUPPORT_MULTI_ZONE is set and the
        // current zone is not taken by the HDMI bypass. With bypass support on, zone 0 always
        // qualifies. For currZone 2, a currHdmiByPass of 3 qualifies, while 2 or 1 does not.
        if (Constant.SUPPORT_MULTI_ZONE_VOLUME) {
            // nothing to update while the current zone is taken by the HDMI bypass
            if (Constant.SUPPORT_MULTI_ZONE && (!Constant.SUPPORT_HDMI_BYPASS || Constant.currZone == 0
                    || (Constant.currHdmiByPass != 1 && Constant.currHdmiByPass != Constant.currZone))) {
                // The speaker check for the current zone gates everything below. When it fails,
                // the bar goes through the same visibility call as a live zone at volume 0.
                boolean isAvailable = Util.isCurrZoneSpeakOn();

                if (isAvailable) {
                    // false is passed only when the current zone's speaker is on and that zone's
                    // volume is above 0, for zones 0 to 3 (A to D). Any zone at volume 0 gets true.
                    if ((Util.isZoneSpeakOn(Constant.currZone) && Constant.currZone == 0 && zoneAVolume > 0) || (Util.isZoneSpeakOn(Constant.currZone) && Constant.currZone == 1 && zoneBVolume > 0) || (Util.isZoneSpeakOn(Constant.currZone) && Constant.currZone == 2 && zoneCVolume > 0) || (Util.isZoneSpeakOn(Constant.currZone) && Constant.currZone == 3 && zoneDVolume > 0)) {
                        Util.setVolumeBarVisibility(activity, false);
                    } else {
                        Util.setVolumeBarVisibility(activity, true);
                    }
                } else {
                    // The current zone's speaker is off, so the same true argument is passed as
                    // for a zone at volume 0.
                    Util.setVolumeBarVisibility(activity, true);
                }
            }
        } else {
            // Without multi-zone volume, the bar and the vol_dec image follow muteflag as last set
            // by a 0x50 status frame.
            if (MainControlActivity.muteflag == true) {
                MainControlActivity.ivVolumebg.set_hiddle();
                ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_mute);
            } else {
                MainControlActivity.ivVolumebg.set_display();
                ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_dec_img);
            }
        }
    }


}
