/*
 * Runs a two-sided game. A per-frame update scrolls a container that holds three repeating road
 * tiles and the randomly spawned circles and squares, then tests each item below half of
 * screenSize.b against the switch sprite on its side. Touches on the left or right half slide that
 * side's switch between two columns and flip its tag. Catching a circle scores a point, while
 * meeting a square or letting a circle pass ends the game and, after an action finishes, shows
 * GameOverLayer with the score. A first-run help image or a pause logo halts the update until the
 * next touch removes it.
 */
package com.alralio.talking.battle.board;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.ScaleButton;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.core.PreferenceStore;

import org.cocos2d.a.c.e;
import org.cocos2d.a.c.k;
import org.cocos2d.a.c.m;
import org.cocos2d.a.c.n;
import org.cocos2d.a.c.o;
import org.cocos2d.a.c.p;
import org.cocos2d.a.i;
import org.cocos2d.d.b;
import org.cocos2d.d.c;
import org.cocos2d.f.h;
import org.cocos2d.f.j;
import org.cocos2d.f.l;
import org.cocos2d.j.d;
import org.cocos2d.j.f;

public class RaceLayer extends b implements i {
    /**
     * Items spawned in the left pair of columns, in spawn order; an entry leaves the list when it
     * is caught, hits a switch or falls below the bottom.
     */
    private ArrayList<j> leftCars;
    private ArrayList<j> rightCars;
    /**
     * Scratch list: items marked inside a loop are removed from leftCars or rightCars after it,
     * because removing during the for-each would throw ConcurrentModificationException.
     */
    private ArrayList<j> removedCars;
    f screenSize;
    /**
     * Y in roadNode coordinates where the next left item spawns; it grows by 0.45 * screenSize.b
     * for each item.
     */
    float leftRowY;
    /**
     * Same for the right side, started at a random offset above leftRowY.
     */
    float rightRowY;
    Random random;
    // switch tag: 0 = outer lane, 1 = inner lane
    j leftSwitch;
    j rightSwitch;
    /**
     * Parent of the tiles and items. Moving it down scrolls all of them, so the update converts
     * item positions to world space before testing them.
     */
    h roadNode;
    org.cocos2d.f.d scoreLabel;
    /**
     * The three tiles start one screenSize.b apart, and scrollRoad rotates these references so
     * roadTileBottom keeps naming the lowest tile.
     */
    j roadTileBottom;

    j roadTileMiddle;

    j roadTileTop;

    /**
     * Items use the same 0 and 1 as tags: 0 for a circle and 1 for a square, as set in spawnCars.
     */
    private final int tagLeftLow = 0;
    private final int tagLeftHigh = 1;

    private final int tagRightLow = 0;
    private final int tagRightHigh = 1;


    int score;
    /**
     * Set by endGame. Afterwards touches are ignored and the pause button does nothing.
     */
    boolean gameOver;
    /**
     * Base slide duration. ccTouchesBegan shortens it as the score rises and derives turnDuration
     * and pauseDuration from it.
     */
    float baseSwingDuration ;
    float turnDuration ;
    float pauseDuration ;
    /**
     * Non-null while paused. The update skips its work, and the next touch removes the logo.
     */
    private j pauseLogo;
    l frameCache;
    boolean helpShowing;
    j helpSprite ;

    public RaceLayer(){
        super();
        score = 0;
        gameOver = false;
        baseSwingDuration = 0.25f;
        turnDuration = 0.1f;
        pauseDuration = 0.05f;
        pauseLogo = null;
        frameCache = l.a();
        helpShowing = false;
        helpSprite = null;

        // Order matters: createSwitches and buildLayout read screenSize, which initLists sets.
        initLists();
        createSwitches();
        buildLayout();

    }
    /**
     * Returns a new scene that holds a single RaceLayer.
     */
    public static c createScene() {
        c scene = c.g();
        RaceLayer gameLayer = new RaceLayer();
        scene.addChild(gameLayer);
        return scene;
    }


    private void initLists() {

        leftCars = new ArrayList<>();
        rightCars = new ArrayList<>();
        removedCars = new ArrayList<>();
        screenSize = f.a(480,800);
        random = new Random();

        // Left items begin at 1.2 * screenSize.b in roadNode coordinates and move down only as
        // roadNode scrolls.
        leftRowY = screenSize.b*1.2f;
        // The right row starts 0.05 to about 0.25 * screenSize.b higher than the left, so the two
        // sides stay out of step. nextInt needs a positive bound, so (int)(0.2 * screenSize.b)
        // must be at least 1.
        rightRowY = random.nextInt((int)(screenSize.b*0.2f)) + screenSize.b*0.05f + leftRowY;

    }

    private void createSwitches(){
        // The switches sit at the same column fractions that spawnCars uses (0.125 and 0.875 of
        // screenSize.a here), because the update compares x for exact equality.
        leftSwitch = j.a("xc_00000.png",true);
        leftSwitch.setPosition(screenSize.a*0.125f,screenSize.b * 0.2f);
        leftSwitch.setScale(0.85f);
        leftSwitch.setTag(0);
        addChild(leftSwitch,2);
        rightSwitch = j.a("xc_00000.png",true);
        rightSwitch.setPosition(screenSize.a*0.875f,leftSwitch.getPosition().b);
        rightSwitch.setScale(0.85f);
        // The right switch starts with tag 1 at 0.875. ccTouchesBegan moves it to 0.625 when its
        // tag is 1 and to 0.875 when its tag is 0.
        rightSwitch.setTag(1);

        addChild(rightSwitch,2);

    }

    private void buildLayout(){

        roadNode = h.node();
        addChild(roadNode);


        // Three copies are stacked at 0, screenSize.b and 2 * screenSize.b at z -1, so items added
        // later to roadNode draw over them.
        roadTileTop = j.a("twocar.jpg");
        roadTileTop.setPosition(0,screenSize.b*2);
        roadTileTop.setAnchorPoint(d.b());
        roadNode.addChild(roadTileTop,-1);

        roadTileMiddle = j.a("twocar.jpg");
        roadTileMiddle.setPosition(0,screenSize.b);
        roadTileMiddle.setAnchorPoint(d.b());
        roadNode.addChild(roadTileMiddle,-1);


        roadTileBottom = j.a("twocar.jpg");
        roadTileBottom.setPosition(d.b());
        roadTileBottom.setAnchorPoint(d.b());
        roadNode.addChild(roadTileBottom,-1);


        // The string names the handler ccsmenucallback below, so renaming that method means
        // changing this string too.
        ScaleButton pauseItem = ScaleButton.create(j.a("btn_pause.png",true), this, "ccsmenucallback" );
        pauseItem.setPosition(screenSize.a*0.9f,screenSize.b*0.95f);
        pauseItem.setScale(0.6f);

        org.cocos2d.e.a_2 menu = org.cocos2d.e.a_2.a(pauseItem);
        addChild(menu,2);
        menu.setPosition(d.b());

        scoreLabel = org.cocos2d.f.d.a(String.format("%d",score),
                GameConfig.fontName,
                80.0f);
        scoreLabel.setPosition(screenSize.a*0.5f, screenSize.b*0.95f);
        addChild(scoreLabel,2);


        String carHelp = (String) PreferenceStore.getInstance().getValue("carHelp","");

        // show the help image only on the first run
        if(carHelp.equals("")) {
            // helpShowing halts the update until ccTouchesBegan removes helpSprite.
            helpShowing = true;
            helpSprite = j.a("help.png",true);
            addChild(helpSprite,10);
            helpSprite.setPosition(screenSize.a/2,screenSize.b*0.5f);
            // Stored at once, so later constructions find a value and skip the help.
            PreferenceStore.getInstance().putValue("carHelp","yes");
        }


    }


    /**
     * Per-frame update, started by scheduleUpdate in onEnter. Unless paused or showing help, it
     * tops up the items, scrolls the road, and then resolves the left and right items against
     * their switches.
     */
    @Override
    public void a(float dt){
        if(pauseLogo == null && !helpShowing) {
            // Refills when fewer than 10 left items remain. Each spawnCars call adds 10 to each
            // side, so new items keep appearing above the visible area.
            if (leftCars.size() < 10) {
                spawnCars();
            }

            int rawScore = score;
            if (score >= 200) rawScore = 200;
            // The step is counted per frame, since dt is unused. The score is capped at 200, so it
            // adds at most 16; at score 100 it is roadSpeedScale*12 + 8.
            float step = GameConfig.roadSpeedScale * 12 + rawScore * 0.08f;
            // Moving roadNode by -step carries tiles and items together, while item positions stay
            // fixed in roadNode coordinates.
            roadNode.setPosition(d.c(roadNode.getPosition().a, roadNode.getPosition().b - step));

            // scrollRoad reads the position just set, so it must run after the move.
            scrollRoad(step);

            removedCars.clear();
            for (j sprite : leftCars) {
                // Items never move themselves, only roadNode does, so world space is needed to
                // compare them with the switches, which are children of this layer.
                d location = roadNode.convertToWorldSpace(sprite.getPosition().a, sprite.getPosition().b);
                // check cars in the lower half against the left switch
                if (location.b < screenSize.b / 2) {
                    // square hit by the switch: lose
                    if (sprite.getTag() == tagRightHigh) {
                        // Exact x equality works because items and switches both sit at fixed
                        // column fractions. The y window adds 0.4 of each content height on both
                        // sides of the switch.
                        if (location.a == leftSwitch.getPosition().a
                                && location.b <= leftSwitch.getPosition().b + leftSwitch.getContentSize().b * 0.4f + sprite.getContentSize().b * 0.4f
                                && location.b >= leftSwitch.getPosition().b - leftSwitch.getContentSize().b * 0.4f - sprite.getContentSize().b * 0.4f) {

                            // Eight frames, baozha_000.png to baozha_007.png, are taken from
                            // frameCache and played over 0.5 s on a sprite added to the switch at
                            // twice its scale.
                            org.cocos2d.f.a_2 bombFrames = org.cocos2d.f.a_2.a("");
                            for (int i = 0; i < 8; i++) {
                                bombFrames.a(frameCache.b(String.format("baozha_%03d.png", i)));
                            }
                            org.cocos2d.a.c.a_2 bombAnim = org.cocos2d.a.c.a_2.a(0.5f, bombFrames, false);
                            j bomb = j.a("baozha_000.png", true);
                            leftSwitch.addChild(bomb);
                            bomb.setPosition(leftSwitch.getContentSize().a / 2, leftSwitch.getContentSize().b / 2);
                            bomb.setScale(2.0f);
                            bomb.runAction(bombAnim);
                            //lose
                            sprite.removeFromParentAndCleanup(true);
                            removedCars.add(sprite);
                            // endGame unschedules the update, so no later frames run. The lose
                            // layer follows a 0.5 s delay action run on this layer.
                            endGame();
                            runAction(o.a(e.d(0.5f), org.cocos2d.a.b.a_2.a(this, "ccspoploselayer")));
                        }
                    }
                    // circle: collect it or lose when it is missed
                    else if (sprite.getTag() == tagRightLow) {
                        // Circles use a narrower window, 0.3 of their own height instead of 0.4.
                        if (location.a == leftSwitch.getPosition().a
                                && location.b <= leftSwitch.getPosition().b + leftSwitch.getContentSize().b * 0.4f + sprite.getContentSize().b * 0.3f
                                && location.b >= leftSwitch.getPosition().b - leftSwitch.getContentSize().b * 0.4f - sprite.getContentSize().b * 0.3f
                                ) {
                            score++;
                            // Capped at 150 so the durations below stay positive. Integer division
                            // counts whole steps of 20 points at 0.01 s each: at 150, 150/20 = 7,
                            // giving stages of 0.01, 0.05 and 0.03 s.
                            int tempScore = score;
                            if (tempScore >= 150) {
                                tempScore = 150;
                            }
                            scoreLabel.a(String.format("%d", score));
                            // Three timed stages run in order, then ccsremoveself removes the
                            // sprite. The sprite is listed in removedCars now so it leaves
                            // leftCars and is not tested again while it animates.
                            sprite.runAction(o.a(n.a(0.08f - tempScore / 20 * 0.01f, 0.3825f), n.a(0.12f - tempScore / 20 * 0.01f, 0.51000005f), n.a(0.1f - tempScore / 20 * 0.01f, 0.34f), org.cocos2d.a.b.b.b(this, "ccsremoveself")));


                            removedCars.add(sprite);
                            // circle missed: lose
                        } else if (location.b <= leftSwitch.getPosition().b - leftSwitch.getContentSize().b * 0.3f - sprite.getContentSize().b) {
                            //lose
                            endGame();
                            // The missed circle runs a one-second action, and ccspoploselayer is
                            // called when it ends.
                            sprite.runAction(o.a(org.cocos2d.a.c.d.a(1.0f, 3), org.cocos2d.a.b.a_2.a(this, "ccspoploselayer")));
                        }
                    }
                    // off screen: remove
                    if (location.b < -screenSize.b * 0.05f) {
                        sprite.removeFromParentAndCleanup(true);
                        removedCars.add(sprite);
                    }
                }

            }
            // The marked items are removed after the loop has finished.
            for (j sprite : removedCars)
                leftCars.remove(sprite);
            removedCars.clear();

            // Mirror of the left loop, using rightSwitch and the right-side columns. Any change to
            // one loop needs the same change in the other.
            for (j sprite : rightCars) {
                d location = roadNode.convertToWorldSpace(sprite.getPosition().a, sprite.getPosition().b);
                // check cars in the lower half against the right switch
                if (location.b < screenSize.b / 2) {
                    // square hit by the switch: lose
                    if (sprite.getTag() == tagRightHigh) {
                        if (location.a == rightSwitch.getPosition().a
                                && location.b <= rightSwitch.getPosition().b + rightSwitch.getContentSize().b * 0.4f + sprite.getContentSize().b * 0.4f
                                && location.b >= rightSwitch.getPosition().b - rightSwitch.getContentSize().b * 0.4f - sprite.getContentSize().b * 0.4f) {

                            org.cocos2d.f.a_2 bombFrames = org.cocos2d.f.a_2.a("");

                            for (int i = 0; i < 8; i++) {
                                bombFrames.a(frameCache.b(String.format("baozha_%03d.png", i)));
                            }
                            org.cocos2d.a.c.a_2 bombAnim = org.cocos2d.a.c.a_2.a(0.5f, bombFrames, false);
                            j bomb = j.a("baozha_000.png", true);
                            rightSwitch.addChild(bomb);
                            bomb.setPosition(rightSwitch.getContentSize().a / 2, rightSwitch.getContentSize().b / 2);
                            bomb.setScale(2.0f);
                            bomb.runAction(bombAnim);
                            //lose
                            sprite.removeFromParentAndCleanup(true);
                            removedCars.add(sprite);
                            endGame();
                            runAction(o.a(e.d(0.5f), org.cocos2d.a.b.a_2.a(this, "ccspoploselayer")));
                        }
                    }
                    // circle: collect it or lose when it is missed
                    else if (sprite.getTag() == tagRightLow) {
                        if (location.a == rightSwitch.getPosition().a
                                && location.b <= rightSwitch.getPosition().b + rightSwitch.getContentSize().b * 0.4f + sprite.getContentSize().b * 0.3f
                                && location.b >= rightSwitch.getPosition().b - rightSwitch.getContentSize().b * 0.4f - sprite.getContentSize().b * 0.3f
                                ) {
                            score++;
                            int tempScore = score;
                            if (tempScore >= 150) {
                                tempScore = 150;
                            }
                            scoreLabel.a(String.format("%d", score));

                            sprite.runAction(o.a(n.a(0.08f - tempScore / 20 * 0.01f, 0.3825f), n.a(0.12f - tempScore / 20 * 0.01f, 0.51000005f), n.a(0.1f - tempScore / 20 * 0.01f, 0.34f), org.cocos2d.a.b.b.b(this, "ccsremoveself")));

                            removedCars.add(sprite);
                            // circle missed: lose
                        } else if (location.b <= rightSwitch.getPosition().b - rightSwitch.getContentSize().b * 0.3f - sprite.getContentSize().b) {
                            //lose
                            endGame();
                            sprite.runAction(o.a(org.cocos2d.a.c.d.a(1.0f, 3), org.cocos2d.a.b.a_2.a(this, "ccspoploselayer")));
                        }
                    }
                    // off screen: remove
                    if (location.b < -screenSize.b * 0.05f) {
                        sprite.removeFromParentAndCleanup(true);
                        removedCars.add(sprite);
                    }
                }

            }
            for (j sprite : removedCars)
                rightCars.remove(sprite);
            removedCars.clear();
        }

    }

    /**
     * Appends 10 items to each side. Each item goes in a random one of its side's two columns
     * (0.125 or 0.375 of screenSize.a on the left, 0.625 or 0.875 on the right) and is randomly a
     * circle, tag 0, or a square, tag 1. Items are children of roadNode, so they scroll with it.
     */
    public void spawnCars() {
        for (int i = 0; i < 10; i++) {
            j dot;
            int randIndex = random.nextInt(2);
            // nextInt(2) returns only 0 or 1, so one of the first two branches runs each time.
            int dotType = random.nextInt(2);
            if (dotType == 0) {
                dot = j.a("circle.png", true);
                dot.setAnchorPoint(d.c(0.5f,0));

            } else if(dotType == 1){
                dot = j.a("square.png", true);
            }else{
                dot = null;
            }
            dot.setTag(dotType);
            roadNode.addChild(dot);
            dot.setScale(0.5f);

            if (randIndex == 0) {
                dot.setPosition(d.c(screenSize.a * 0.125f, leftRowY));
            } else if (randIndex == 1) {
                dot.setPosition(d.c(screenSize.a * 0.375f, leftRowY));
            }
            // Each new item sits 0.45 * screenSize.b above the previous one on its side, so the
            // row keeps climbing across calls.
            leftRowY += screenSize.b * 0.45f;
            leftCars.add(dot);

            randIndex = random.nextInt(2);
            dotType = random.nextInt(2);
            if (dotType == 0) {
                dot = j.a("circle.png", true);
                dot.setAnchorPoint(d.c(0.5f,0));

            } else if (dotType == 1) {
                dot = j.a("square.png", true);

            }
            dot.setTag(dotType);
            roadNode.addChild(dot);
            dot.setScale(0.5f);

            if (randIndex == 0) {
                dot.setPosition(d.c(screenSize.a * 0.625f, rightRowY));
            } else if (randIndex == 1) {
                dot.setPosition(d.c(screenSize.a * 0.875f, rightRowY));
            }
            // The right row climbs separately, keeping its random starting offset from the left.
            rightRowY += screenSize.b * 0.45f;
            rightCars.add(dot);
        }
    }


    // moves the bottom road tile to the top each time a screen height has scrolled by
    public void scrollRoad(float disMoved) {
        // Values are scaled by 100 and truncated, so the modulo works on ints. With height 800,
        // screenHeight is 80000. At y -1605 and step 6, offset 500 ≤ 600, so a swap happens once
        // per screen crossed.
        int scrolled = (int) (-roadNode.getPosition().b * 100);
        int screenHeight = (int)(screenSize.b * 100);
        int offset = scrolled%screenHeight;
        // scrolled > screenHeight skips the first screen. A step larger than a screen height could
        // miss a crossing.
        if(scrolled > screenHeight && offset > 0 && offset <= (int)(disMoved * 100)){
            // Lifting the lowest tile by 3 * screenSize.b puts it one step above the top tile. The
            // references then rotate so the names again run from bottom to top.
            roadTileBottom.setPosition(roadTileBottom.getPosition().a,roadTileBottom.getPosition().b + screenSize.b*3);
            j oldBottom = roadTileBottom;
            roadTileBottom = roadTileMiddle;
            roadTileMiddle = roadTileTop;
            roadTileTop = oldBottom;
        }
    }

    /**
     * Stops the switch actions and every schedule on this layer, which ends the per-frame update.
     * gameOver then blocks touches and pausing. Callers queue the lose layer themselves.
     */
    public void endGame() {
        leftSwitch.stopAllActions();
        rightSwitch.stopAllActions();
        unscheduleAllSelectors();
        gameOver = true;
    }

    /**
     * A touch first dismisses the help, is ignored after game over, or ends a pause; only when
     * none of these apply does it move a switch. Each early return gives false.
     */
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if (helpShowing) {
            helpSprite.removeFromParentAndCleanup(true);
            helpSprite = null;
            helpShowing = false;
            return false;
        } else if (gameOver) {
            return false;
        } else if (pauseLogo != null) {
            removePauseLogo();
            return false;
        }
        d location = this.convertTouchToNodeSpace(event);
        int rawScore = score;
        // The cap of 150 and integer division by 10 take 0.01 s off for every 10 points. At score
        // 73, 73/10 = 7, so speedFactor is 0.25 - 0.07 = 0.18, turnDuration is 0.072 and
        // pauseDuration is 0.036. At the cap, speedFactor is 0.10.
        if (score >= 150) rawScore = 150;
        float speedFactor = baseSwingDuration - rawScore / 10 * 0.01f;
        turnDuration = 0.4f * speedFactor;
        pauseDuration = 0.2f * speedFactor;
        // The half of the layer that was touched chooses the switch, using a position converted
        // into this layer's coordinates.
        if (location.a < screenSize.a / 2) {
            // Stopping first lets a quick second tap reverse a slide in progress. The new slide
            // starts from wherever the switch is.
            leftSwitch.stopAllActions();
            if (leftSwitch.getTag() == tagLeftLow) {
                // The slide runs alongside a second sequence of turnDuration, pauseDuration and
                // turnDuration steps. These add up to 0.4 + 0.2 + 0.4 = 1.0 times speedFactor, the
                // slide's own duration. The tag flips at once, before the slide ends.
                leftSwitch.runAction(p.a(k.b(speedFactor, (d.c(screenSize.a * 0.375f, leftSwitch.getPosition().b))),
                                o.a(m.a(turnDuration, 30),
                                e.d(pauseDuration), m.a(turnDuration, 0))));
                leftSwitch.setTag(tagLeftHigh);
            } else {
                leftSwitch.runAction(p.a(k.b(speedFactor, d.c(screenSize.a * 0.125f, leftSwitch.getPosition().b)),
                                o.a(m.a(turnDuration, -30),
                                e.d(pauseDuration), m.a(turnDuration, 0))));
                leftSwitch.setTag(tagLeftLow);
            }

        } else {
            rightSwitch.stopAllActions();
            // The right side maps the other way: tag 0 sends the switch to 0.875 and tag 1 sends
            // it to 0.625.
            if (rightSwitch.getTag() == tagRightLow) {
                rightSwitch.runAction(p.a(k.b(speedFactor, (d.c(screenSize.a * 0.875f, rightSwitch.getPosition().b))),
                                o.a(m.a(turnDuration, 30),
                                e.d(pauseDuration), m.a(turnDuration, 0))));
                rightSwitch.setTag(tagRightHigh);

            } else {
                rightSwitch.runAction(p.a(k.b(speedFactor, d.c(screenSize.a * 0.625f, rightSwitch.getPosition().b)),
                                o.a(m.a(turnDuration, -30),
                                e.d(pauseDuration), m.a(turnDuration, 0))));
                rightSwitch.setTag(tagRightLow);
            }
        }

        return super.ccTouchesBegan(event);
    }

    /**
     * Pause button handler. It shows the logo only when the game is not already paused, not over
     * and not showing help; while the logo exists, the update does no work.
     */
    public void ccsmenucallback(Object sender) {

        if (pauseLogo == null && !gameOver &&!helpShowing) {
            pauseLogo = j.a("pauselogo.png",true);
            addChild(pauseLogo,20);
            pauseLogo.setPosition(screenSize.a/2,screenSize.b/2);
        }

    }

    /**
     * Called by name when a lose action ends. It adds GameOverLayer at z 20 with the score and,
     * when nextInt(2) returns 1, requests an interstitial ad.
     */
    public void ccspoploselayer() {
        GameOverLayer gameOverLayer = GameOverLayer.create();
        addChild(gameOverLayer,20);
        gameOverLayer.showTimedResult(score);
        if(random.nextInt(2) == 1)
            AdManager.getInstance().showInterstitial();

    }

    /**
     * Last step of the catch action. It expects the sender to be the item that ran it.
     */
    public void ccsremoveself(Object sender) {
        ((j) sender).removeFromParentAndCleanup(true);

    }

    /**
     * Requires pauseLogo to be non-null, which ccTouchesBegan checks before calling.
     */
    public void removePauseLogo(){
        pauseLogo.removeFromParentAndCleanup(true);
        pauseLogo = null;
    }


    /**
     * scheduleUpdate starts the per-frame update a(float).
     */
    @Override
    public void onEnter() {
        super.onEnter();
        a(true);
        scheduleUpdate();
    }

    /**
     * Unschedules the update and empties the three lists.
     */
    @Override
    public void onExit() {
        super.onExit();
        a(false);
        unscheduleAllSelectors();
        leftCars.clear();
        rightCars.clear();
        removedCars.clear();
    }

}
