/*
 * Shows the welcome layout, then a background thread waits 800 ms, opens MainControlActivity with
 * no transition animation and finishes this screen.
 */
package com.melvinex.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvinex.asaaudapp.R;

public class WelcomeActivity extends Activity {

	private Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		thread = new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Thread.sleep(800);

					Intent intent = new Intent(WelcomeActivity.this, MainControlActivity.class);
					WelcomeActivity.this.startActivity(intent);
					// Passing 0,0 swaps the default window animation for none, so the welcome
					// screen gives way to the main screen at once.
					WelcomeActivity.this.overridePendingTransition(0,0);

					finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

		thread.start();

	}

	@Override
	protected void onDestroy() {
		// Leaving during the pause interrupts it, so the main screen is not started.
		thread.interrupt();
		super.onDestroy();
	}

}
