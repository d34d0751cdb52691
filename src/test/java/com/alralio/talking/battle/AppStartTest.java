/*
 * Checks the launch state: the first scene is a GameLayer on a 480x800 view, and the intro clip
 * reaches a new frame within half a second.
 */
package com.alralio.talking.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.menu.ProgressLayer;
import com.alralio.talking.battle.scenes.GameLayer;

import org.cocos2d.opengl.CCTexture2D;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void startsOnGameLayerAndPlaysTheIntroClip() {
		Touches t = new Touches();
		assertTrue(t.scene() instanceof GameLayer);
		assertEquals(480, t.view.getWidth());
		assertEquals(800, t.view.getHeight());
		// This is the frame path before any time has run, so a different path after the run shows
		// that the clip advanced.
		String first = RecordController.getInstance().getCurrentFramePath();
		t.run(0.5);
		assertNotEquals(first, RecordController.getInstance().getCurrentFramePath());
		// The frame shown was decoded from its clip asset at half size (480x692 -> 240x346).
		Object sprite = Touches.field(Touches.child(t.scene(), ProgressLayer.class), "frameSprite");
		assertEquals(240, ((CCTexture2D) Touches.field(sprite, "texture")).pixelsWide());
	}
}
