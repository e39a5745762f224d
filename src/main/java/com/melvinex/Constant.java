/*
 * Shared integer codes, bit masks, display strings and mutable static fields. ConnectThread posts
 * BLUETOOTH_CONNECTED and BLUETOOTH_DISCONNECTED as Message.what values. ReceiveDatas posts
 * REC_ACK and REFLASH_UI_ACTION, and keeps reading only while STOPREC is true. Fields without
 * final are mutable globals that start with the values given here.
 */
package com.melvinex;

public class Constant
{
    public static final String[] SUPPORTED_MODELS = new String[] {
            "PA4A",
            "P1",
            "UM1A",
            "UM2",
            "MA500",
            "MA110",
            "MA112",
            "MA400",
            "MA300",
            "MA200",
            "MA100",
            "JHD40A",
            "JHD36A",
            "JHD16A",
            "JCV16A",
            "HD2BTA"};

    /**
     * Message.what codes that ConnectThread sends to the handler it was given, after connect
     * succeeds or fails.
     */
    public static final int BLUETOOTH_CONNECTED = 0x99;
    public static final int BLUETOOTH_DISCONNECTED = 0x98;

    public static final int RECEIVEDATA_ACTION = 0x88;// 收到数据通知;;
    /**
     * Sent by ReceiveDatas with each valid frame payload except a one-byte 0xFF payload, which
     * goes out as REC_ACK instead.
     */
    public static final int REFLASH_UI_ACTION = 0x89;// 数据刷新;;
    public static final int REC_ACK = 0x8A;

    /**
     * Source codes run consecutively from 0x1 to 0x13, and A2DP_DEVICE sits apart at 0xF0.
     */
    public static final int DISC_CD = 0x1;
    public static final int DISC_CD_R = 0x2;
    public static final int DISC_CD_DVD = 0x3;
    public static final int AM = 0x4;
    public static final int FM = 0x5;
    public static final int SIRIUSXM = 0x6;
    public static final int WEATHER = 0x7;
    public static final int BLUETOOTH = 0x8;
    public static final int USB1 = 0x9;
    public static final int USB1_IPOD = 0xA;
    public static final int USB2 = 0xB;
    public static final int USB2_IPOD = 0xC;
    public static final int AUXILIARY1 = 0xD;
    public static final int AUXILIARY2 = 0xE;
    public static final int COAXIAL = 0xF;
    public static final int OPTICAL = 0x10;
    public static final int ARC = 0x11;
    public static final int HDMI1 = 0x12;
    public static final int DAB = 0x13;
    public static final int A2DP_DEVICE = 0xF0;

    /**
     * Each mask is one distinct bit, so a set of sources combines with | and is tested with &. For
     * example, MASK_AMFM | MASK_DISC is 1 | 4 = 5. Bit positions do not follow the source codes:
     * MASK_USB1 is bit 3 (8) while MASK_USB2 is bit 15 (32768), and bits 4 and 9 to 13 are
     * unassigned.
     */
    public static final int MASK_AMFM = 1;
    public static final int MASK_WEATHER = 0x1 << 1;
    public static final int MASK_DISC = 0x1 << 2;
    public static final int MASK_AM = 0x1 << 22;
    public static final int MASK_FM = 0x1 << 23;
    public static final int MASK_USB1 = 0x1 << 3;
    public static final int MASK_USB2 = 0x1 << 15;
    public static final int MASK_SIRIUSXM = 0x1 << 5;
    public static final int MASK_AUX1 = 0x1 << 7;
    public static final int MASK_AUX_REAR = 0x1 << 8;
    public static final int MASK_AUX_REAR2 = 0x1 << 16;
    public static final int MASK_BLUETOOTH = 0x1 << 14;
    public static final int MASK_COAXIAL = 0x1 << 17;
    public static final int MASK_OPTICAL = 0x1 << 18;
    public static final int MASK_ARC = 0x1 << 19;
    public static final int MASK_HDMI_IN = 0x1 << 20;
    public static final int MASK_HDMI2 = 0x1 << 21;
    public static final int MASK_IPOD = 0x1 << 6;



    /**
     * Page indexes 10 to 12. The next two fields are mutable and start at 0.
     */
    public static final int AUDIOPAGE =10;
    public static final int INFOPAGE =11;
    public static final int SETTINGPAGE = 12;
    public static int BOTTOMPAGE=0;
    public static int currPageIndex=0;
    public static final int REMIND=86;
    public static final int NOREMIND=87;
    public static final int LOWBATTERY = 83;
    public static final int DVDCHAPTER = 85;
    public static final int DVDCHAPTERNOMAL = 84;
    public static final int LOWBATTERYINVITITY = 82;
    public static boolean LOWBATTERYISSHOW = false;
    public static int test = 0;
    public static int testSize0 = 14;
    public static int testSize1 = 8;
    public static int testSize2 = 10;
    public static int testSize3 = 12;
    public static int testSize4 = 13;
    public static int testSize5 = 14;
    public static int testSize6 = 14;
    public static int waringCount=0;
    public static int brocaseCount=0;
    public static boolean listViewClickable=false;
    /**
     * ReceiveDatas checks this once per loop pass, so clearing it stops reading only after the
     * current read returns.
     */
    public static boolean STOPREC = true;
    /**
     * Holds an HTML anchor, so it only shows as a link where the text is rendered as HTML.
     */
    public static final String UNABLE_LINK = "Refer to the <a href=\"https://www.vendor.example/downloads/user_guide.pdf\">jControl Guide</a>";
    /**
     * Line breaks are \r\n and each line is indented with spaces, so the text carries its own
     * layout rather than relying on wrapping.
     */
    public static final String UNABLE_MSG = "  1. Check the Bluetooth settings on \r\n  this device and verify Bluetooth is on \r\n  and connected to the Acme head unit. \r\n  2. Verify you are within appropriate \r\n  range of the Acme head unit.\r\n  3. Try turning your device's Bluetooth \r\n  off and back on again and reconnect \r\n  to the Acme headunit.";
    public static final String URI_USER_GUIDE = "https://www.vendor.example/downloads/user_guide.pdf";
    public static final String URI_MANUAL_GUIDE = "http://vendor.example/manuals-guides";
    public static final String URI_ASA = "https://www.vendor.example";
    public static final String URI_EMAIL =  "mailto:info@vendor.example";
    public static final boolean DEBUG = false;
    public static final String DEBUG_DEVICE = "JWM90A";
    public static boolean SUPPORT_HDMI_BYPASS = false;
    public static int currHdmiByPass = 0;
	/**
	 * parseSp and parseValue hold the same string.
	 */
	public static final String parseSp = "jControl_Phone_EUL";
    public static final String parseValue = "jControl_Phone_EUL";
    public static final String parseWaring = "jControl_Phone_Waring";
    public static final String parseWaringValue = "waring";
	public static final String multizone_support = "ZONE";
    /**
     * Equal to SOURCE_LST with "Zone" prepended, so each source sits one index higher here: "Disc"
     * is 1 in this list and 0 in SOURCE_LST.
     */
    public static String[] MULTI_ZONE_SOURCE_LST = new String[]{"Zone","Disc", "AM", "FM", "Weather", "Bluetooth", "USB",
            "Auxiliary 1", "Auxiliary 2", "Coaxial", "Optical", "ARC", "HDMI IN"};
    public static String[] SOURCE_LST = new String[]{"Disc", "AM", "FM", "Weather", "Bluetooth", "USB",
            "Auxiliary 1", "Auxiliary 2", "Coaxial", "Optical", "ARC", "HDMI IN"};
    public static boolean SUPPORT_MULTI_ZONE = false;
    public static boolean SUPPORT_MULTI_ZONE_VOLUME = false;
    public static boolean SUPPORT_MULTI_ZONE_SOURCE = false;
    public static String[] zoneList = new String[] { "Zone A", "Zone B", "Zone C", "Zone D" };
    public static int currZone = 0;
    public static int warningSum=30;
}
