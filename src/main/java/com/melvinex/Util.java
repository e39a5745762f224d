package com.melvinex;

import android.app.Activity;
import android.widget.ImageView;

import com.melvinex.activity.ui.MainControlActivity;
import com.melvinex.asaaudapp.R;

/**
 * Answers zone-speaker questions from the speaker bits of the last status frame.
 */
public class Util
{
    /**
     * Bit zone of speakStatus: 0 is zone A, 3 zone D.
     */
    public static boolean isZoneSpeakOn(int zone)
    {
        return (DealWithDataReceive.speakStatus & (1 << zone)) != 0;
    }

    public static boolean isCurrZoneSpeakOn()
    {
        return isZoneSpeakOn(Constant.currZone);
    }

    /**
     * true hides the volume bar and shows the mute icon, false shows the bar.
     */
    public static void setVolumeBarVisibility(Activity activity, boolean hide)
    {
        if (hide)
        {
            MainControlActivity.ivVolumebg.set_hiddle();
            ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_mute);
        }
        else
        {
            MainControlActivity.ivVolumebg.set_display();
            ((ImageView) activity.findViewById(R.id.main_vol_dec)).setImageResource(R.drawable.vol_dec_img);
        }
    }
}
