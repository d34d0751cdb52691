package com.alralio.talking.battle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.main.MainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start (not a test): launches MainActivity in Robolectric, the Android host, and runs
 * its main looper for -Dseconds of game time (default 10), printing the app's log and, each
 * second, the running scene and the frame that the intro clip shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		new File("mnt/sdcard").mkdirs();
		// The host's media decoder: every raw sound plays for a quarter of a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
		Robolectric.buildActivity(MainActivity.class).setup();
		int seconds = Integer.getInteger("seconds", 10);
		for (int i = 1; i <= seconds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			System.out.println("[start] " + i + " s: scene " + org.cocos2d.f.c.e().d().getClass().getSimpleName()
					+ ", frame " + RecordController.getInstance().getCurrentFramePath());
		}
	}
}
