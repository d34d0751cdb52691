/*
 * Runs the coin shop screen, where coins buy shop items and owned items are switched on or off.
 * The constructor builds a header with the coin count and a scrollable stack of five category
 * rows. Each row's arrow opens a paged sub layer through buildCategory, and drags then move
 * between pages instead of scrolling the rows. Every item's price or toggle button carries a tag
 * that ccsPay decodes to buy the item or flip its state. Items share state through the GameConfig
 * arrays, where -1 means not owned, 0 off and 1 on. The locked flag, set by ccsPurchase, makes
 * every handler return early while the coin purchase layer is shown.
 */
package com.alralio.talking.battle.coinshop;

import android.view.MotionEvent;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.board.ScoreToken;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.ScaleButton;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.main.MainActivity;

import org.cocos2d.a.c.k;
import org.cocos2d.f.h;
import org.cocos2d.f.j;
import org.cocos2d.j.i;

public class ShopLayer extends org.cocos2d.d.a_2
{
    /**
     * One page per item, laid side by side at x = winSize.a/2 + k*winSize.a. Dragging and paging
     * change only this node's x. buildCategory replaces it each time it runs.
     */
    org.cocos2d.f.h itemLayer;
    /**
     * Receives the "current/count" text after every page change; it is recreated by each
     * buildCategory.
     */
    org.cocos2d.f.d pageLabel;
    /**
     * Set when a touch begins and cleared when it ends. A begin that arrives while it is true is
     * refused, so only one drag is followed at a time.
     */
    boolean touching = false;
    /**
     * Decides whether drags page itemLayer sideways or scroll categoryScroll up and down, and
     * whether ccsClose closes the sub layer or leaves the shop.
     */
    boolean subOpen = false;
    org.cocos2d.d.a_2 subLayer = null;
    /**
     * Converted position of the previous touch event. ccsTouchesMoved takes its drag delta from
     * this point and then replaces it.
     */
    org.cocos2d.j.d lastTouchPoint;
    /**
     * 1-based page number. The drag and arrow handlers keep it within 1..pageCount.
     */
    int currentPage = 1;
    int pageCount = 5;

    /**
     * Set by ccsPurchase. Every touch and button handler returns early while it is true, until
     * CoinPurchaseLayer.ccsClose clears it.
     */
    boolean locked = false;

    /**
     * Arrow and overlay of the MY DRESS row when that row starts locked. Both stay null otherwise,
     * and hideLockedArrow checks for that.
     */
    j lockedArrowSprite = null;
    ScaleButton lockedArrowButton = null;

    /**
     * Indexed by item category: 1 (styles) costs 9999, 2 (weather) 4999 and 3 (props) 999. Indices
     * 0 and 4 hold 0.
     */
    final ScoreToken[] itemCosts = {
            new ScoreToken(0),
            new ScoreToken(9999),
            new ScoreToken(4999),
            new ScoreToken(999),
            new ScoreToken(0)
    };

    /**
     * Field a is used as the width and b as the height throughout, so every page offset is a
     * multiple of 480.
     */
    org.cocos2d.j.f winSize = org.cocos2d.j.f.a(480, 800);
    org.cocos2d.f.d coinLabel;

    /**
     * Holds the five category rows. It starts at y -39, and ccsTouchesMoved keeps its y between
     * -39 and 0.
     */
    org.cocos2d.f.h categoryScroll;

    public ShopLayer(org.cocos2d.j.j color)
    {
        super(color);

        // The header goes in at z 2, above the category rows, and carries the coin count, the
        // close button and the buy button.
        j coinLogoBackground = j.a("sprite_coin.png", true);
        coinLogoBackground.setPosition(winSize.a/2, winSize.b - coinLogoBackground.getContentSize().b*0.48f);
        this.addChild(coinLogoBackground, 2);

        j coinBg = j.a("coin_bg.png", true);
        coinBg.setPosition(coinLogoBackground.getContentSize().a*0.22f, coinLogoBackground.getContentSize().b/2);
        coinLogoBackground.addChild(coinBg);

        coinLabel = org.cocos2d.f.d.a(GameConfig.coins.getValue() + "", GameConfig.fontName, 40.0F);
        coinLabel.setPosition(coinBg.getBoundingBox().b.a * 0.4f, coinBg.getBoundingBox().b.b * 0.5f);
        coinBg.addChild(coinLabel);

        j coinIcon = j.a("jb.png", true);
        coinIcon.setPosition(coinBg.getContentSize().a-coinIcon.getContentSize().a*0.7f
                , coinBg.getContentSize().b/2);
        coinBg.addChild(coinIcon);

        ScaleButton closeButton = ScaleButton.create(
                j.a("btn_close.png", true), this, "ccsClose");
        closeButton.setPosition(coinLogoBackground.getContentSize().a * 0.90f
                , coinLogoBackground.getContentSize().b / 2);

        ScaleButton buyButton = ScaleButton.create(
                j.a("coin_logo.png", true), this, "ccsPurchase");
        buyButton.setPosition(coinBg.getPosition().a+coinBg.getContentSize().a*0.5f+buyButton.getContentSize().a*0.37f
                , coinLogoBackground.getContentSize().b / 2);

        // The buy button stays visible only when premiumUnlocked is set.
        if(!GameConfig.premiumUnlocked){
            buyButton.setVisible(false);
        }


        org.cocos2d.e.a_2 menu = org.cocos2d.e.a_2.a(closeButton, buyButton);

        menu.setAnchorPoint(0.0F, 0.0F);
        menu.setPosition(0, 0);
        coinLogoBackground.addChild(menu);

        // Init Item Categories
        categoryScroll = h.node();
        this.addChild(categoryScroll);
        categoryScroll.setPosition(0, -39);
        final String categoryNames[] = {"ACCESSORIES", "DIACRITICAL", "HOME", "PROPS", "MY DRESS"};
        // Row i sits at y = h/2 + h*i, so row 0 is lowest and each row sits on the one before. The
        // arrow's tag i is the category buildCategory receives: row 3 (PROPS) opens propIds, row 2
        // (HOME) weatherIds, row 1 (DIACRITICAL) styleIds and row 4 (MY DRESS) every owned item.
        for(int i = 0; i < 5; i++)
        {
            j shopBg = j.a("shop_bg.png", true);
            shopBg.setPosition(winSize.a/2, shopBg.getContentSize().b/2+shopBg.getContentSize().b*i);
            categoryScroll.addChild(shopBg);

            j category = j.a(String.format("shop_%d.png", i), true);
            category.setPosition(shopBg.getContentSize().a * 0.20f, shopBg.getContentSize().b / 2);
            shopBg.addChild(category);


            org.cocos2d.f.d text = org.cocos2d.f.d.a(categoryNames[i], GameConfig.fontFileName, 25);
            text.setPosition(shopBg.getContentSize().a*0.58f, shopBg.getContentSize().b*0.5f);
            shopBg.addChild(text,2);
            text.setColor(org.cocos2d.j.i.g);

            ScaleButton arrow = ScaleButton.create(
                    j.a("shop_arrow.png", true), this, "ccsArrow");
            arrow.setTag(i);
            arrow.setPosition(shopBg.getContentSize().a * 0.90f
                    , shopBg.getContentSize().b / 2);

            org.cocos2d.e.a_2 arrowMenu = org.cocos2d.e.a_2.a(arrow);

            arrowMenu.setPosition(0.0F, 0.0F);
            shopBg.addChild(arrowMenu);

            // Row 0's arrow is always called with false and covered by shop_arrow_un.png. It is
            // not stored, so hideLockedArrow never reverses it.
            if(i == 0)
            {
                arrow.a(false);
                j sold = j.a("shop_arrow_un.png", true);
                shopBg.addChild(sold);
                sold.setPosition(category.getPosition());
            }
            else if(i == 4)
            {
                // MY DRESS opens once any prop, weather or style has a state other than -1. Each
                // later loop runs only while nothing owned has been found yet.
                boolean ownsAny = false;
                for(int j = 0; j < GameConfig.propIds.length; j++)
                {
                    if(GameConfig.propIds[j] != -1)
                    {
                        ownsAny = true; break;
                    }
                }

                if(!ownsAny)
                {
                    for(int j = 0; j < GameConfig.weatherIds.length; j++)
                    {
                        if(GameConfig.weatherIds[j] != -1)
                        {
                            ownsAny = true; break;
                        }
                    }
                }

                if(!ownsAny)
                {
                    for(int j = 0; j < GameConfig.styleIds.length; j++)
                    {
                        if(GameConfig.styleIds[j] != -1)
                        {
                            ownsAny = true; break;
                        }
                    }
                }

                if(!ownsAny)
                {
                    // lock arrow.
                    arrow.a(false);
                    j sold = j.a("shop_arrow_un.png", true);
                    shopBg.addChild(sold);
                    sold.setPosition(category.getPosition());
                    // Kept so that hideLockedArrow can undo this lock after the first purchase.
                    lockedArrowButton = arrow;
                    lockedArrowSprite = sold;
                }
            }
        }

    }

    public static org.cocos2d.d.c createScene()
    {
        org.cocos2d.d.c scene = org.cocos2d.d.c.g();
        // A grey, fully opaque layer, added to the scene at z 0 with tag 100.
        ShopLayer layer = new ShopLayer(org.cocos2d.j.j.a(125, 125, 125, 255));
        scene.addChild(layer, 0, 100);
        // return the scene
        return scene;
    }

    /**
     * Redraws the open category after a state change without moving the user. buildCategory makes
     * a new itemLayer at x 0 and resets currentPage to 1, so both values are saved first and
     * restored afterwards. A category must be open, since subLayer and itemLayer are used
     * directly.
     */
    public void rebuildCategory(int category)
    {
        org.cocos2d.j.d lastPos = itemLayer.getPosition();
        int lastPageId = currentPage;
        subLayer.removeFromParentAndCleanup(true);
        buildCategory(category);
        itemLayer.setPosition(lastPos);
        currentPage = lastPageId;
        pageLabel.a(String.format("%d/%d", currentPage, pageCount));
    }

    /**
     * choice 1 turns an item on and choice 0 turns it off. Item category 2 is recorded in
     * selectedProp and item category 1 in selectedStyle; -1 means none is selected. The item's
     * state is recorded as the choice in propIds, weatherIds or styleIds (item category 3, 2, 1).
     */
    public void applyChoice(int category, int itemCat, int itemId, int choice)
    {
        // Item category 3 selects propIds, 2 selects weatherIds, and any other value selects
        // styleIds.
        int[] states = itemCat == 3 ? GameConfig.propIds : (itemCat == 2 ? GameConfig.weatherIds : GameConfig.styleIds);
        states[itemId] = choice;
        if (choice == 1) {
            if (itemCat == 2 && itemLayer != null) {
                GameConfig.selectedProp = itemId;
                rebuildCategory(category);
            } else if (itemCat == 1 && itemLayer != null) {
                GameConfig.selectedStyle = itemId;
                RecordController.getInstance().applyVoiceEffect();
                // Also, automatically switch out other voice effect.
                for(int i = 0; i < GameConfig.styleIds.length; i++)
                {
                    if(i != itemId && GameConfig.styleIds[i] == 1)
                    {
                        GameConfig.styleIds[i] = 0;
                    }
                }

                rebuildCategory(category);
            }
        }
        else if(choice == 0)
        {
            if (itemCat == 2 && itemLayer != null) {
                GameConfig.selectedProp = -1;
                rebuildCategory(category);
            } else if (itemCat == 1) {
                GameConfig.selectedStyle = -1;
                RecordController.getInstance().applyVoiceEffect();
            }
        }
    }

    public void updateCoinLabel()
    {
        coinLabel.a(GameConfig.coins.getValue() + "");
    }

    /**
     * Opens a category by adding a new subLayer over the rows and setting subOpen, so touches page
     * sideways. For categories 1 to 3, pageCount is the length of the matching state array. For
     * category 4 it is the number of entries that are not -1 across all three arrays. Any other
     * category leaves pageCount unchanged. Each page gets a background, a picture, a name and a
     * price or toggle button.
     */
    public void buildCategory(int category)
    {
        subOpen = true;
        subLayer = org.cocos2d.d.a_2.a(org.cocos2d.j.j.a(125, 125, 125, 255));
        this.addChild(subLayer);
        subLayer.setPosition(0.0f, 0.0f);
        itemLayer = h.node();
        subLayer.addChild(itemLayer);

        if(category == 3)
        {
            pageCount = GameConfig.propIds.length;
        }
        else if(category == 2)
        {
            pageCount = GameConfig.weatherIds.length;
        }
        else if(category == 1)
        {
            pageCount = GameConfig.styleIds.length;
        }
        else if(category == 4)
        {
            // sum of them.
            int sum = 0;
            for(int i = 0; i < GameConfig.propIds.length; i++)
            {
                if(GameConfig.propIds[i] != -1)
                {
                    sum++;
                }
            }

            for(int i = 0; i < GameConfig.weatherIds.length; i++)
            {
                if(GameConfig.weatherIds[i] != -1)
                {
                    sum++;
                }
            }

            for(int i = 0; i < GameConfig.styleIds.length; i++)
            {
                if(GameConfig.styleIds[i] != -1)
                {
                    sum++;
                }
            }

            pageCount = sum;
        }

        currentPage = 1;


        j shopBg = j.a("sprite_coin.png", true);

        shopBg.setPosition(winSize.a/2, shopBg.getContentSize().b*0.48f);
        subLayer.addChild(shopBg);

        // Tag 1 steps back and tag 2 steps forward in ccsPayArrow. The left button reuses the
        // arrow image turned 180 degrees.
        ScaleButton leftPage = ScaleButton.create(
                j.a("shop_arrow.png", true), this, "ccsPayArrow");
        leftPage.setPosition(shopBg.getContentSize().a * 0.10f
                , shopBg.getContentSize().b / 2);
        leftPage.setTag(1);
        leftPage.setRotation(180.0f);

        ScaleButton rightPage = ScaleButton.create(
                j.a("shop_arrow.png", true), this, "ccsPayArrow");
        rightPage.setPosition(shopBg.getContentSize().a * 0.90f
                , shopBg.getContentSize().b / 2);
        rightPage.setTag(2);

        org.cocos2d.e.a_2 pageMenu = org.cocos2d.e.a_2.a(leftPage, rightPage);

        pageMenu.setAnchorPoint(0.0F, 0.0F);
        pageMenu.setPosition(0, 0);
        shopBg.addChild(pageMenu);

        // add the pagination.
        pageLabel = org.cocos2d.f.d.a(String.format("%d/%d", currentPage, pageCount), GameConfig.fontName, 40);
        pageLabel.setPosition(shopBg.getContentSize().a*0.5f,
                shopBg.getContentSize().b*0.5f);
        shopBg.addChild(pageLabel, 2);


        // For category 4, the position of the last item shown in one flat run of props, then
        // weather, then styles. It goes up by one per page, so each search starts just after the
        // previous find.
        int current = -1;
        for(int k = 0; k < pageCount; k++)
        {
            current++;
            j itemBg = j.a("daoju_bg.jpg");
                itemLayer.addChild(itemBg);
                itemBg.setPosition(winSize.a/2+k*winSize.a, winSize.b/2);

            int showItem = category;
            int itemIndex = k;
                int itemState = -1;
                if(category == 3)
                {
                    j pageContent = j.a( String.format("props_%d.png", k) );
                    pageContent.setPosition(winSize.a/2, winSize.b*0.5f);
                    itemBg.addChild(pageContent);
                }
                else if(category == 1)
                {
                    j pageContent = j.a("soundlogo.png", true);
                    pageContent.setPosition(pageContent.getBoundingBox().b.a / 2, winSize.b * 0.6f);
                    itemBg.addChild(pageContent);
                }
                else if(category == 2)
                {
                    j pageContent = j.a("BG2.jpg");
                    pageContent.setPosition(winSize.a/2, winSize.b*0.5f);
                    itemBg.addChild(pageContent);
                }
                else if(category == 4)
                {
                    // find the next owned item, walking props, then weather, then styles
                    int cnt = GameConfig.propIds.length + GameConfig.weatherIds.length;

                    if(current < GameConfig.propIds.length)
                    {
                        for(; current < GameConfig.propIds.length; current++)
                        {
                            if(GameConfig.propIds[current] != -1)
                            {
                                showItem = 3; itemIndex = current;
                                j pageContent = j.a( String.format("props_%d.png", current) );
                                pageContent.setPosition(winSize.a/2, winSize.b*0.5f);
                                itemBg.addChild(pageContent);
                                break;
                            }
                        }
                    }

                    if(current >= GameConfig.propIds.length && current < cnt)
                    {
                        // weatherIndex is taken from current, so the search resumes where the prop
                        // scan stopped. current is advanced along with it, so skipped unowned
                        // slots are counted.
                        for(int weatherIndex = current - GameConfig.propIds.length; weatherIndex < GameConfig.weatherIds.length; weatherIndex++)
                        {
                            if(GameConfig.weatherIds[weatherIndex] != -1)
                            {
                                showItem = 2; itemIndex = weatherIndex;
                                current = GameConfig.propIds.length + weatherIndex;
                                j pageContent = j.a("BG2.jpg");
                                pageContent.setPosition(pageContent.getBoundingBox().b.a / 2, winSize.b * 0.5f);
                                itemBg.addChild(pageContent);
                                break;
                            }
                            current++;
                        }
                    }

                    if(current >= cnt)
                    {
                        // The same resumption for styles: styleIndex is current minus cnt, and
                        // current moves past each unowned style.
                        for(int styleIndex = current - cnt; styleIndex < GameConfig.styleIds.length; styleIndex++)
                        {
                            if(GameConfig.styleIds[styleIndex] != -1)
                            {
                                showItem = 1; itemIndex = styleIndex;
                                current = styleIndex + cnt;
                                j pageContent = j.a("soundlogo.png", true);
                                pageContent.setPosition(pageContent.getBoundingBox().b.a / 2, winSize.b * 0.6f);
                                itemBg.addChild(pageContent);
                                break;
                            }
                            current++;
                        }
                    }

                }


                j priceBg = j.a("princebg.png", true);
                priceBg.setPosition(winSize.a/2, winSize.b*0.3f);
                itemBg.addChild(priceBg);

                // If showItem is not 1..3, the name stays empty and itemState stays -1.
                String itemName = "";
                if(showItem == 3)
                {
                    itemState = GameConfig.propIds[itemIndex];
                    itemName = GameConfig.propNames[itemIndex];
                }
                else if(showItem == 2)
                {
                    itemState = GameConfig.weatherIds[itemIndex];
                    itemName = GameConfig.weatherNames[itemIndex];
                }
                else if(showItem == 1)
                {
                    itemState = GameConfig.styleIds[itemIndex];
                    itemName = GameConfig.styleNames[itemIndex];
                }

                // The button image follows the state: price_btn.png for -1 (not owned),
                // toggle_on.png for 1 and toggle_off.png for 0.
                j menuButton = j.a("price_btn.png", true);

                if(itemState == 1)
                {
                    menuButton = j.a("toggle_on.png", true);
                }
                else if(itemState == 0)
                {
                    menuButton = j.a("toggle_off.png", true);
                }

                org.cocos2d.e.d menuItem = org.cocos2d.e.d.a(menuButton, menuButton, this, "ccsPay");
                menuItem.setPosition(priceBg.getContentSize().a*0.5f, priceBg.getContentSize().b*0.25f);
                // Encodes the item for ccsPay as showItem*10 + itemIndex, so weather 3 gives 23.
                // Decoding gives the right item only while itemIndex is below 10.
                menuItem.setTag(showItem*10+itemIndex);

                if(category == 4)
                {
                    // In category 4, 400 is added so that ccsPay rebuilds set 4 instead of the
                    // item's own category. Prop 2 shown there gets tag 432.
                    menuItem.setTag(itemIndex+(showItem*10+400));
                }

                // Only unowned items show a price, read from itemCosts by the item's category.
                if(itemState == -1)
                {
                    org.cocos2d.f.d priceLabel = org.cocos2d.f.d.a(itemCosts[showItem].getValue()+"", GameConfig.fontName, 25.f);
                    priceLabel.setPosition(menuItem.getBoundingBox().b.a * 0.6f, menuItem.getBoundingBox().b.b * 0.5f);
                    menuItem.addChild(priceLabel);
                    priceLabel.setColor(i.g);
                }

                org.cocos2d.e.a_2 priceMenu = org.cocos2d.e.a_2.a(menuItem);
                priceMenu.setAnchorPoint(0.0F, 0.0F);
                priceMenu.setPosition(0,0);
                priceBg.addChild(priceMenu);



                org.cocos2d.f.d text = org.cocos2d.f.d.a(itemName, GameConfig.fontFileName, 40);
                text.setPosition(priceBg.getContentSize().a / 2, priceBg.getContentSize().b * 0.68f);
                priceBg.addChild(text);

        }
    }

    /**
     * Reverses the MY DRESS lock made in the constructor: the stored arrow is called with true and
     * the overlay is hidden. Does nothing when that row started unlocked.
     */
    public void hideLockedArrow()
    {
        if(lockedArrowButton != null)
        {
            lockedArrowButton.a(true);
            lockedArrowSprite.setVisible(false);
        }
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {

        org.cocos2d.j.d location = org.cocos2d.j.d.c(event.getX(), event.getY());

        // if the screen is locked at the moment, do not process
        if(locked) return false;
        // A second touch sequence is refused while one is still in progress.
        if(touching) {
            return false;
        }


        touching = true;
        // Get the location in the global OpenGL ES context
        lastTouchPoint = org.cocos2d.f.c.e().a(location);

        // While paging, any running settle action on itemLayer is stopped, so the drag starts from
        // wherever the layer is now.
        if(subOpen) {
            itemLayer.stopAllActions();
        }

        return super.ccTouchesBegan(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event)
    {
        if(locked) return false;

        touching = false;

        // paging mode
        if(subOpen) {
            // Target x is -winSize.a*(currentPage-1). For page 3 that is -960, which puts the page
            // 3 background (at 240 + 2*480 = 1200) at x 240, the middle of the screen.
            itemLayer.runAction(
                    k.b(0.1f, org.cocos2d.j.d.c(-winSize.a*(currentPage-1), itemLayer.getPosition().b) ));
        }

        return super.ccTouchesEnded(event);
    }

    /**
     * Called when the screen is touched and moved. Scrolls the menu
     *
     * @param event The generated motion event.
     * @return the result of the inherited handler, or false while locked.
     */
    @Override
    public boolean ccTouchesMoved(MotionEvent event)
    {

        if(locked)
            return false;

// Get the movement vector

        org.cocos2d.j.d location = org.cocos2d.j.d.c(event.getX(), event.getY());

// Convert to Cocos2D coordinates
        org.cocos2d.j.d worldLocation = org.cocos2d.f.c.e().a(location);
        if(subOpen) {
            // The drag delta is added to itemLayer's x; its y is left alone.
            float posX = worldLocation.a - lastTouchPoint.a + itemLayer.getPosition().a;
            itemLayer.setPosition(posX, itemLayer.getPosition().b);
            // Picks the nearest page. The cast truncates toward zero, and the test checks whether
            // x has passed halfway into the next page. With width 480, x -200 gives page 1. x -300
            // gives inPage 0, and -300 <= -240, so page 2. x -800 gives inPage -1, and -800 <=
            // -720, so page 3.
            int inPage = (int) (itemLayer.getPosition().a / winSize.a);
            if(itemLayer.getPosition().a <= (-inPage+0.5f)*-winSize.a)
            {
                currentPage = -inPage + 2;
            }
            else {
                currentPage = -inPage + 1;
            }
            // Clamping covers drags past either end. A positive x, or an x past the last page,
            // still yields a page between 1 and pageCount.
            if( currentPage < 1 ) {
                currentPage = 1;
            } else if(currentPage > pageCount) {
                currentPage = pageCount;
            }
            pageLabel.a(String.format("%d/%d", currentPage, pageCount));
        }
        else {
            // The rows move only between y -39 and 0, so the list can shift at most 39 points from
            // where it starts.
            float posY = worldLocation.b - lastTouchPoint.b + categoryScroll.getPosition().b;
            if(posY>0) {
                posY = 0;
            }
            else if(posY<-(39)){ // 39 > the margin
                posY = -(39);
            }
            categoryScroll.setPosition(categoryScroll.getPosition().a, posY);
        }

        lastTouchPoint = worldLocation;

// Call the inherited method
        return super.ccTouchesMoved(event);
    }

    /**
     * Opens the category whose number is the tapped arrow's tag. Ignored while a category is
     * already open.
     */
    public void ccsArrow(Object sender)
    {
        if(locked == true ) return;

        if(subOpen == false) {
            ScaleButton btn = ((ScaleButton)sender);
            int tag = btn.getTag();
            buildCategory(tag);
        }
    }

    /**
     * The first press closes an open category. With none open, it sets the AdManager mode to
     * GAME_MODE.
     */
    public void ccsClose(Object obj)
    {
        if(locked == true) return;

        if(subOpen == true) {
            subOpen = false;
            subLayer.removeFromParentAndCleanup(true);
            // subLayer stays null until the next buildCategory makes a new one.
            subLayer = null;
        } else {
            AdManager.getInstance().setMode(GameConfig.GAME_MODE);
        }
    }

    /**
     * Moves currentPage one step, staying within 1..pageCount, and updates the label. It then
     * settles itemLayer to the same x that ccsTouchesEnded uses. At either end the page stays the
     * same, but the layer is still settled.
     */
    public void ccsPayArrow(Object obj)
    {
        if(locked == true) return;

        // see if user want to front.
        ScaleButton button = ((ScaleButton)obj);
        int tag = button.getTag();
        itemLayer.stopAllActions();
        if(tag == 1 && currentPage > 1)
        {
            currentPage -= 1;
        } else if(tag == 2 && currentPage < pageCount)
        {
            currentPage += 1;
        }
        pageLabel.a(String.format("%d/%d", currentPage, pageCount));
        itemLayer.runAction(
                k.b(0.1f, org.cocos2d.j.d.c(-winSize.a*(currentPage-1), itemLayer.getPosition().b) ));
    }

    public void ccsPay(Object obj)
    {
        if(locked == true) return;

        org.cocos2d.e.d menuItem = (org.cocos2d.e.d)obj;
        int tagId = menuItem.getTag();
        // Example: tag 413 gives code = 13, category 1, index 3, set 4. For tag 31, set is 0 and
        // falls back to category 3.
        int code = tagId%100;
        int catId = code / 10;
        int itemId =  code % 10;
        int setId = tagId / 100;
        // setId is the category later rebuilt through applyChoice. Tags from categories 1 to 3
        // have no hundreds digit, so they rebuild their own category.
        if(setId == 0) setId = catId;

        int stateId = -1;
        if(catId == 3)
        {
            stateId = GameConfig.propIds[itemId];
        }
        else if(catId == 2)
        {
            stateId = GameConfig.weatherIds[itemId];
        }
        else if(catId == 1)
        {
            stateId = GameConfig.styleIds[itemId];
        }


        // An unowned item is bought when coins cover its cost. Otherwise the coin purchase layer
        // opens instead, which locks the shop; with 4000 coins, a weather item costing 4999 takes
        // that path.
        if(stateId == -1) {
            // not purchased yet

            ScoreToken cost = itemCosts[catId];

            if(GameConfig.coins.getValue() < cost.getValue()) {
                ccsPurchase(obj);
            } else {

                applyChoice(setId, catId, itemId, 1);

                // Coins are deducted after applyChoice, saved under TAG_COINS encoded by
                // ScoreToken.encodeScore, and the coin labels refreshed through MainActivity.
                GameConfig.coins.setValue(GameConfig.coins.getValue() - cost.getValue());
                PreferenceStore.getInstance().putValue(GameConfig.TAG_COINS, ScoreToken.encodeScore(GameConfig.coins.getValue()));

                ((MainActivity)org.cocos2d.f.c.e().b()).refreshCoinLabels();


                // Removing the children drops the price label added by buildCategory before the
                // button is given toggle_on images.
                menuItem.removeAllChildren(true);
                menuItem.a(j.a("toggle_on.png", true));
                menuItem.b(j.a("toggle_on.png", true));

                // The first purchase of any item makes MY DRESS available.
                hideLockedArrow();
            }

        }
        else if(stateId == 0)
        {
            // Owned items toggle: state 0 turns on and state 1 turns off, and the button images
            // are swapped to match.
            applyChoice(setId, catId, itemId, 1);
            menuItem.a(j.a("toggle_on.png", true));
            menuItem.b(j.a("toggle_on.png", true));
        }
        else if(stateId == 1)
        {
            applyChoice(setId, catId, itemId, 0);
            menuItem.a(j.a("toggle_off.png", true));
            menuItem.b(j.a("toggle_off.png", true));
        }
    }

    /**
     * Adds the coin purchase layer at z 10, tag 50, above the rest, and sets locked so input is
     * ignored until it closes. A call made while already locked adds nothing.
     */
    public void ccsPurchase(Object obj) {
        if(locked) return;
        addChild(CoinPurchaseLayer.create(1), 10, 50);
        locked = true;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        a(true);
    }
}
