/*
 * Does the Android host's part in Robolectric, with the HeadUnit thread replying over the shadow
 * socket, then prints the main views' states and saves images of the panels.
 */
package com.melvinex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvinex.activity.ui.MainControlActivity;
import com.melvinex.activity.ui.WelcomeActivity;
import com.melvinex.asaaudapp.R;
import com.view.BidirectionalSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Start example: does the host's part in Robolectric and no more. It pairs the head-unit
 * stand-in, launches WelcomeActivity, lets its 800 ms pass, starts MainControlActivity from the
 * intent that it sent, runs the main looper while the app and the unit talk, then prints the main
 * views' states and saves PNGs of the three panels under target/. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        HeadUnit unit = HeadUnit.pair("UM1A Marine");
        MainControlActivity main = launch();
        pump(() -> MainControlActivity.device_work && MainControlActivity.sfrcomm_flag == 0, 10000);
        print(main.getWindow().getDecorView(), main);
        save(main, "main-source");
        main.findViewById(R.id.iv_audio_view).performClick();
        save(main, "main-audio");
        main.findViewById(R.id.iv_zone_view).performClick();
        save(main, "main-zone");
        unit.interrupt();
    }

    /**
     * Launches the welcome screen, waits out its pause and starts the main screen it asks for.
     */
    public static MainControlActivity launch() throws InterruptedException
    {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++)
        {
            Thread.sleep(20);
            next = shadowOf(welcome).getNextStartedActivity();
        }
        // Robolectric only records the intent that an activity starts and launches nothing itself,
        // so the main screen is built here from that intent; if 250 polls of 20 ms find none, next
        // is still null when it is passed on.
        return Robolectric.buildActivity(MainControlActivity.class, next).setup().get();
    }

    /**
     * Runs the main looper, its clock 50 ms a step, until done holds or timeoutMs real time passes.
     */
    public static boolean pump(BooleanSupplier done, long timeoutMs) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        return true;
    }

    private static void print(View view, Activity activity)
    {
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f)
        {
            StringBuilder line = new StringBuilder(activity.getResources().getResourceEntryName(view.getId()));
            line.append(view.isShown() ? " shown" : " hidden");
            line.append(view.isEnabled() ? "" : " disabled").append(view.isSelected() ? " selected" : "");
            line.append(view.getAlpha() < 1 ? " alpha=" + view.getAlpha() : "");
            if (view instanceof TextView)
            {
                line.append(" text=\"").append(((TextView) view).getText()).append('"');
            }
            if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
            {
                int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
                line.append(" image=").append(image > 0 ? activity.getResources().getResourceEntryName(image) : "?");
            }
            if (view instanceof BidirectionalSeekBar)
            {
                BidirectionalSeekBar bar = (BidirectionalSeekBar) view;
                line.append(" progress=").append(bar.getProgress()).append('/').append(bar.getMax());
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }

    private static void save(Activity activity, String name) throws Exception
    {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/" + name + ".png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }
}
