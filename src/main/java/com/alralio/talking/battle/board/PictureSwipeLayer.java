/*
 * Shows six pictures as a horizontal strip of framed thumbnails that the user swipes through and
 * taps to start a puzzle. On release the layer either runs slideAction to change page or hit-tests
 * the frames. currentIndex, animating and touchDownX together gate the swipes. A tap stores the
 * chosen key and leads through playStartSequence to ccsgameStart, which gives the loaded bitmap to
 * AdManager.showPuzzle.
 */
package com.alralio.talking.battle.board;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.a.b.a_2;
import org.cocos2d.a.c.j;
import org.cocos2d.a.c.l;
import org.cocos2d.a.c.o;
import org.cocos2d.f.c;
import org.cocos2d.j.d;
import org.cocos2d.j.e;

import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.menu.PhotoLayer;

public class PictureSwipeLayer extends org.cocos2d.d.b {
    /**
     * pictureKeys and thumbnails are index-aligned: thumbnails.get(i) is the frame built for
     * pictureKeys.get(i), which the tap hit test relies on.
     */
    private ArrayList<String> pictureKeys;
    private ArrayList<org.cocos2d.f.j> thumbnails;
    private int pictureCount;
    private float pageSpacing;
    private float yOffset;
    private int currentIndex;
    private boolean animating;
    /**
     * touchDownX is -1 when no fresh press is recorded; each slide resets it, so one press starts
     * at most one slide.
     */
    private float touchDownX;
    private d touchDownPoint;
    private j slideAction;
    private String selectedKey;
    /**
     * Each key is a folder path plus a five-digit zero-padded frame name; for 66 the format gives
     * "00066.jpg".
     */
    private final String picAction2 = "action_2/action_2_" + String.format("%05d.jpg", 66);
    private final String picAction3 = "action_3/action_3_" + String.format("%05d.jpg", 28);
    private final String picAction4 = "action_4/action_4_" + String.format("%05d.jpg", 13);
    private final String picPro = "pro/pro_1_" + String.format("%05d.jpg", 11);
    private final String picSpeak = "speak/speak_" + String.format("%05d.jpg", 3);
    private final String picTl = "tl/tl_" + String.format("%05d.jpg", 14);
    private final float thumbScale = 0.56f;

    public PictureSwipeLayer() {
        super();
        // initPositions must run first because createThumbnails reads pageSpacing and yOffset, and
        // loadPictureKeys sets pictureCount, the loop bound there.
        initPositions();
        loadPictureKeys();
        createThumbnails();
    }
    
    private void initPositions() {
        pageSpacing = 369.59998f;
        selectedKey = "";
        touchDownX = -1;
        currentIndex = 0;
        animating = false;

        slideAction = j
                .a(0.3f * GameConfig.screenScaleX,
                        d.c(pageSpacing, 0));
        yOffset = 50 * GameConfig.screenScaleY;
    }

    private void loadPictureKeys() {
        pictureKeys = new ArrayList<>();
        pictureKeys.add(picAction2);
        pictureKeys.add(picAction3);
        pictureKeys.add(picAction4);
        pictureKeys.add(picPro);
        pictureKeys.add(picSpeak);
        pictureKeys.add(picTl);
        pictureCount = pictureKeys.size();
    }

    private void createThumbnails() {
        thumbnails = new ArrayList<>();
        for (int i = 0; i < pictureCount; i++) {
            org.cocos2d.f.j background = org.cocos2d.f.j
                    .a("default_background_02.png");
            background.setAnchorPoint(0.5f, 1);
            // Frames are placed pageSpacing apart from x 240; the third frame (i = 2) lands at 240
            // + 2 * 369.6 = 979.2.
            background.setPosition(
                    240 + i * pageSpacing,
                    704 + yOffset);
            addChild(background);
            thumbnails.add(background);

            org.cocos2d.f.j picture = org.cocos2d.f.j.a(
                    pictureKeys.get(i));
            picture.setScale(thumbScale);
            picture.setPosition(background.getBoundingBox().b.a / 2, background
                    .getBoundingBox().b.b * 0.43f);
            background.addChild(picture);

            org.cocos2d.f.j backgroundShadow = org.cocos2d.f.j
                    .a("default_background_02.png");
            backgroundShadow.setPosition(background.getBoundingBox().b.a / 2,
                    background.getBoundingBox().b.b * 0.5f);
            background.addChild(backgroundShadow);

            org.cocos2d.f.j pin = org.cocos2d.f.j.a(
                    "pintu_ding.png", true);
            // The pin is added to the layer, not to its frame, so its x repeats the frame offset i
            // * pageSpacing plus 25 scaled units.
            pin.setPosition(i * pageSpacing + 240
                    + 25 * GameConfig.screenScaleX,
                    704 - 15 * GameConfig.screenScaleY
                            + yOffset);
            addChild(pin);
            if (i == 0) {
                background.runAction(o.a(
                        l.a(0.2f, 10), l.a(0.3f, -13), l
                                .a(0.15f, 3)));
            }
        }
    }

    private void playStartSequence() {
        a(false);
        stopAllActions();
        runAction(o.a(org.cocos2d.a.c.e.d(2.0f), a_2
                .a(this, "ccsgameStart")));
    }

    private void slideNext() {
        // Does nothing on the last page or when touchDownX is -1, that is, when no press was
        // recorded since the last slide or the press came during an animation.
        if (currentIndex < pictureCount - 1 && touchDownX >= 0) {
            touchDownX = -1;
            currentIndex++;
            // animating stays true until ccsMoveDone or ccsMoveDoneR clears it. The forward slide
            // runs slideAction.g() and ends in ccsMoveDone; slidePrevious runs slideAction itself
            // and ends in ccsMoveDoneR.
            animating = true;
            // 触发动画
            runAction(o
                    .a(slideAction.g(), a_2.a(this,
                            "ccsMoveDone")));
        }
    }

    private void slidePrevious() {
        if (currentIndex > 0 && touchDownX >= 0) {
            touchDownX = -1;
            currentIndex--;
            animating = true;
            // 触发动画
            runAction(o.a(slideAction, a_2.a(
                    this, "ccsMoveDoneR")));
        }
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if (!animating) {
            touchDownX = event.getX();
            touchDownPoint = d.c(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        d releasePoint = d.c(event.getX(), event.getY());
        // A release more than 80 right of the press goes back a page and more than 80 left goes
        // forward; press at 300, release at 200 gives -100 and calls slideNext. Anything else is a
        // tap only within 10 on both axes.
        if (releasePoint.a - touchDownX > 80) {
            slidePrevious();
        } else if (releasePoint.a - touchDownX < -80) {
            slideNext();
        } else if (Math.abs(releasePoint.a - touchDownPoint.a) < 10
                && Math.abs(releasePoint.b - touchDownPoint.b) < 10) {
            // The point goes through c.e().a and convertToNodeSpace so it is compared in this
            // layer's space, where the frames were placed; the first matching frame picks the key.
            d glPoint = c.e().a(releasePoint);
            d localPoint = this.convertToNodeSpace(glPoint.a,
                    glPoint.b);
            for (int i = 0; i < pictureCount; i++) {
                if (e.a(
                        thumbnails.get(i).getBoundingBox(),
                        localPoint)) {
                    selectedKey = pictureKeys.get(i);
                    playStartSequence();
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent touches) {
        return true;
    }

    /**
     * Re-enables press recording, then plays on the frame now at currentIndex the same l.a values
     * the first frame got; ccsMoveDoneR uses them negated.
     */
    public void ccsMoveDone() {
        animating = false;
        org.cocos2d.f.j page = thumbnails.get(currentIndex);
        page.runAction(o.a(l.a(0.2f, 10),
                l.a(0.3f, -13), l.a(0.15f, 3)));

    }

    public void ccsMoveDoneR() {
        animating = false;
        org.cocos2d.f.j page = thumbnails.get(currentIndex);
        page.runAction(o.a(
                l.a(0.2f, -10), l
                        .a(0.3f, 13),
                l.a(0.15f, -3)));
    }

    public void ccsgameStart() {
        AdManager.getInstance().showPuzzle(
                PhotoLayer.loadBitmap(selectedKey));
    }

    @Override
    public void onEnter() {
        super.onEnter();
        a(true);

    }

}
