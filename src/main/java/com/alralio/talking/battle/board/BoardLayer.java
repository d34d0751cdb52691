/*
 * Runs one round of a grid puzzle: the constructor sets sizes, adds the HUD and fills a shuffled
 * board, and touches on empty cells drive play. A touch goes through gridCellAt to a cell.
 * selectGroup then takes the nearest tile in each of the four directions, plus the dots passed on
 * the way, and collapseMatches keeps the tiles that share a value. clearMatched then scores and
 * removes those tiles, or takes a time penalty. The tiles and dots lists are row-major and each
 * tile's tag holds its cell index, which dot tags copy to tie path runs to tiles. A one-second
 * tick drains timeLeft, and running out of time or of matching empty cells opens GameOverLayer.
 */
package com.alralio.talking.battle.board;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.f.j;
import org.cocos2d.j.i;

import com.alralio.talking.battle.base.IndexedSprite;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.ScaleButton;
import com.alralio.talking.battle.core.AdManager;

public class BoardLayer extends org.cocos2d.d.b {
  
    /**
     * One tile per cell, index columns*row+col; a value of -1 marks an emptied cell, and
     * selectGroup only starts from such cells.
     */
    private ArrayList<IndexedSprite> tiles; 
    private ArrayList<IndexedSprite> matchedTiles; 
    private ArrayList<IndexedSprite> selectedTiles;
    /**
     * One dot per cell in the same order as tiles, created fully transparent.
     */
    private ArrayList<j> dots;
    /**
     * Dots of the last selection: the touched cell's dot first, then every run that reached a
     * tile, each tagged with that tile's cell index.
     */
    private ArrayList<j> pathDots;
    private int rows,columns;
    private float timeLeft;
    private float cellSize;
    private float originX,originY;
    private org.cocos2d.j.f boardSize;
    private org.cocos2d.f.d scoreLabel;
    private org.cocos2d.a.d progressBar;
    private int maxProgress;
    private Random random;
    private j pauseLogo;
    private int score = 0;
    private float tileScale;
    /**
     * Set by stopGame; once true, touches and the pause button are ignored.
     */
    private boolean stopped = false;
    /**
     * initState must run first, because addHud and layoutTiles position things from boardSize,
     * cellSize and the origin it computes.
     */
    public BoardLayer(){
		pauseLogo = null;
		initState();
		addHud();
		layoutTiles();
	}


    private void initState(){
	tiles = new ArrayList<>();
	matchedTiles = new ArrayList<>();
	selectedTiles = new ArrayList<>();
	dots = new ArrayList<>();
	pathDots = new ArrayList<>();
	boardSize = org.cocos2d.j.f.a(480,800);	

	// Expects difficulty 1 or 2; any other value leaves columns at 0 and the integer division
	// below throws.
	if( GameConfig.difficulty == 1){
	    columns = 8;
	    rows =10;
	}else if( GameConfig.difficulty == 2){
	    columns = 10;
	    rows = 12;
	}
	
	// Integer division, then widened: 8 columns gives 55, 10 columns gives 44.
	cellSize = 444/ columns ;
	// Float arithmetic reduces this to cellSize/44: 55 gives 1.25 and 44 gives 1.0.
	tileScale = cellSize/74 *74 / 44;
	// Centres the grid on the 480x800 board, with columns/2 as integer division; for 8x10 at 55,
	// originX = 240-220+27.5 = 47.5 and originY = 400-275+27.5 = 152.5.
	originX = boardSize.a/2 - columns/2 * cellSize +cellSize/2;
	originY = boardSize.b/2 - rows/2 * cellSize +cellSize/2;
	// Shifts the grid down a quarter cell: 152.5 becomes 138.75.
	originY -= cellSize/4;

	random = new Random();
    }
    
    private void addHud(){
	ScaleButton pauseButton = ScaleButton.create( j.a("btn_pause.png", true), this,
        "ccsmenucallback");
	pauseButton.setPosition(boardSize.a*0.9f,boardSize.b*0.95f);
	pauseButton.setScale(0.8f);
	org.cocos2d.e.a_2 menu = org.cocos2d.e.a_2.a(pauseButton);
	menu.setPosition(0,0);
	addChild(menu,2);
	
	scoreLabel =  org.cocos2d.f.d.a(String.format("%d",score),GameConfig.fontName, 48);
	scoreLabel.setPosition(boardSize.a*0.5f,boardSize.b*0.85f);
	addChild(scoreLabel,10);
	progressBar = org.cocos2d.a.d.a("progress_up.png");
        progressBar.b(2);
        progressBar.a(100);
        addChild(progressBar,3);
        progressBar.setPosition(boardSize.a*0.45f,boardSize.b*0.95f);
               
        j bg = j.a("progress_bg.png",true);
	bg.setPosition(progressBar.getPosition());
        addChild(bg,3);
        		
    }

    private void layoutTiles(){
	// valueCache holds one value per cell, and indexcache holds the still-unused positions in
	// valueCache that the cells draw from.
	ArrayList<Integer> indexcache =  new ArrayList<>();
	ArrayList<IndexedSprite> valueCache = new ArrayList<>();
		
	int tilesPerValue =8;
	
	// tilesPerValue is how many tiles each value 0..tileValueCount-1 gets. maxProgress is the round
	// length in timer ticks, 30 or 40.
	if(columns == 8){
	    tilesPerValue = 8;
	    maxProgress = 3*10;
	}else if( columns ==10 ){
	    tilesPerValue = 12;
	    maxProgress = 4 * 10;
	}else{
	    tilesPerValue = 4 ; 
	}
	
	// The round starts with a full bar; each tick takes 1 from timeLeft.
	timeLeft =maxProgress;
	
	int index = 0;
	for(int i = 0 ; i < GameConfig.tileValueCount; i++)
		for(int j=0; j < tilesPerValue; j++){
			valueCache.add(IndexedSprite.create(i));
			indexcache.add(index);
			index++;
		}
	
	// Together with the loop above this yields columns*rows entries, provided
	// tilesPerValue*tileValueCount fits on the board.
	for(int i = 0; i < columns * rows - tilesPerValue*GameConfig.tileValueCount; i++){
		valueCache.add(IndexedSprite.create());
		indexcache.add(index);
		index++;
	}
	
	for (int row = 0; row < rows; row++){
	    for (int col = 0; col < columns; col++){		
		j sprite = j.a("bottom.png",true);
		sprite.setPosition( originX + col*cellSize, originY + row * cellSize);
		addChild(sprite);

		sprite.setScale(tileScale);
		// Cells whose row and column share parity get the lighter tint, giving a checkerboard.
		if(row%2 == 0 &&col%2 == 0)
		    sprite.setColor(i.a(238, 238, 238));
		else if(row%2 == 1 &&col%2 == 1)
		    sprite.setColor(i.a(238, 238, 238));

		j dot = j.a("dian.png",true);
		dot.setPosition(sprite.getPosition());
		addChild(dot);
		dot.setOpacity(0);
		dots.add(dot);
			
		// pick a random not yet used value for this cell
		int r = random.nextInt(indexcache.size());
		index = indexcache.get(r);
		indexcache.remove(r);
				
		IndexedSprite tile = IndexedSprite.create(valueCache.get(index).getValue());
		tiles.add(tile);
		if(tile != null){
		    tile.setPosition(sprite.getPosition());
		    addChild(tile);
		}
		tile.setScale(tileScale*0.8f);
		// The tag is the cell index; selectGroup copies it onto dots and clearMatched uses it to
		// find a row (tag/columns).
		tile.setTag(columns*row+col);
	    }
	}			
    }
    
    /**
     * cellSize/2 is added because the origin is the centre of cell (0,0), not its corner; at
     * origin 47.5, size 55, x=100 gives 80, which is column 1. x and y are checked for >=0 before
     * trusting the cast, since the cast truncates -0.5 to 0. Returns (-1,-1) off the grid.
     */
    public org.cocos2d.j.d gridCellAt(org.cocos2d.j.d point){
	float x = point.a - originX + cellSize/2;
	float y = point.b - originY + cellSize/2;

	int column = (int)(x/cellSize);
	int row = (int)(y/cellSize);

	if(x >=0 && column < columns && y >=0 && row < rows )
	    return org.cocos2d.j.d.a(column,row);
	
	return org.cocos2d.j.d.a(-1,-1);
    }
    
    // moves the selected tiles that share a value with another selected tile into matchedTiles
    public void collapseMatches(){
	// Compares the first selected tile with the rest. On any match it removes it and its equals,
	// otherwise it drops only the first, then recurses. For values A,B,A,B the first pass takes
	// both As and the second takes both Bs.
	int selectedNum = selectedTiles.size();
	if(selectedNum > 1){
	    IndexedSprite top = selectedTiles.get(0);
	    boolean match = false;
	    ArrayList<IndexedSprite> matched = new ArrayList<>();
	    for (int i = 1; i < selectedNum; i++){
		IndexedSprite test = selectedTiles.get(i);
		if(test.getValue() == top.getValue()){
		    matched.add(test);
		    if(!matched.contains(top))
			matched.add(top);
		    match = true;
		}
	    }
	    
	    if(match){
		selectedTiles.removeAll(matched);
		matchedTiles.addAll(matched);
	    }else {
		selectedTiles.remove(0);
	    }
	    
	    // Each pass removes at least one tile, so recursion ends once one or no tile is left.
	    collapseMatches(); 
	}    
    }
        
    /**
     * percent = 100*timeLeft/maxProgress; with maxProgress 30, after 15 ticks it is 50. At 0 or
     * below the bar is pinned to 0 and the round ends.
     */
    public void updateProgress(float time){
	timeLeft -= time;
	float percent = 100*timeLeft / maxProgress;
	progressBar.a(percent);
	if (percent <= 0 ) {
	    progressBar.a(0);
	    gameOver();
	}
    }
    
    /**
     * Returns false for an occupied cell. Otherwise it rebuilds selectedTiles, matchedTiles and
     * pathDots from scratch, so earlier selections are lost.
     */
    public boolean selectGroup(int x, int y){
	IndexedSprite tile = tiles.get(columns*y + x);
	int value = tile.getValue();
	if (value != -1)
	    return false;
	
	selectedTiles.clear();
	matchedTiles.clear();
	pathDots.clear();
	pathDots.add(dots.get(columns*y + x));// add to pathdots
	ArrayList<j> run = new ArrayList<>();
	// Cell index of the tile ending the current run; it is copied onto every dot of that run.
	int mark = -1;
	boolean ok = false;
	//left
	if (x > 0){
	    for (int i = x-1; i >= 0; i--){
		tile = tiles.get(columns*y+i);
		// Empty cells only extend the run; the first occupied cell is selected and ends the scan
		// in that direction.
		if (tile.getValue() == -1){
		    run.add(dots.get(columns*y+i)); // add to pathdots
		} else{
		    selectedTiles.add(tile);
		    mark = tiles.get(columns*y+i).getTag();
		    run.add(dots.get(y*columns+i));
		    ok = true;
		    break;
		}
	    }
			
	    // A run that reaches the board edge without a tile is dropped, so its dots stay out of
	    // pathDots.
	    if(ok){
		for(j dot: run){
		    dot.setTag(mark);
		}
		    
		pathDots.addAll(run);
			
	    }
	}
		

	// run is reused for each direction, so it is cleared before the next scan.
	run.clear();
	ok = false;
	//right
	if(x < columns-1){
	    for (int i = x+1; i < columns; i++){
		tile = tiles.get(columns*y+i);
		if (tile.getValue() == -1){
		    run.add(dots.get(columns*y+i)); // add to pathdots
		} else{
		    selectedTiles.add(tile);
		    mark = tiles.get(columns*y+i).getTag();
		    run.add(dots.get(y*columns+i));			
		    ok = true;
		    break;
		}
	    }
			
	    if(ok){
		for(j dot: run)
		    dot.setTag(mark);

		pathDots.addAll(run);
	    }
	}

	run.clear();
	ok = false;
	//down
	if(y >0 ){
	    for (int i = y-1; i >= 0; i--){
		tile = tiles.get(columns*i+x);
		if (tile.getValue() == -1){
		    run.add(dots.get(columns*i+x)); // add to pathdots
		} else{
		    selectedTiles.add(tile);
		    mark = tiles.get(columns*i+x).getTag();
		    run.add(dots.get(i*columns+x));
		    ok = true;
		    break;
		}
	    }
			
	    if(ok){
		for(j dot: run)
		    dot.setTag(mark);

		pathDots.addAll(run);
	    }
	}

	run.clear();
	ok = false;
	//up
	if(y < rows-1){
	    for (int i = y+1; i < rows; i++){
		tile = tiles.get(columns*i+x);
		if (tile.getValue() == -1){
		    run.add(dots.get(columns*i+x)); // add to pathdots
		} else{
		    selectedTiles.add(tile);
		    mark = tiles.get(columns*i+x).getTag();
		    run.add(dots.get(i*columns+x));
		    ok = true;
		    break;
		}
	    }
			
	    if(ok){
		for(j dot: run)
		    dot.setTag(mark);

		pathDots.addAll(run);
	    }
	}
	
	collapseMatches();
	
	return true;
    }
    
    public boolean clearMatched(){
	boolean can = true;
	int matchNum = matchedTiles.size();
	if(matchNum != 0){
	    // One point per matched tile, and four matched tiles are worth double: 2 gives 2, 3 gives
	    // 3, 4 gives 8.
	    score +=matchNum;
	    if(matchNum == 4)
		score += matchNum;

	    scoreLabel.a(String.format("%d",score));

	    int index = 1;
	    for (IndexedSprite tile: matchedTiles){
		tile.setValue(-1);
		float flightScale = 1;
		// tag/columns is the row, so rows from columns/2 up (4 on 8x10) use 1.0 instead of 0.5 as
		// the first argument of the action.
		if( tile.getTag()/columns >= columns/2)
		    flightScale = 2;
				
		org.cocos2d.j.a_2 bezier = new org.cocos2d.j.a_2();
		org.cocos2d.j.d start = tile.getPosition();
		// index flips between 1 and -1, so successive tiles get x offsets of 10..209 and rotations
		// of ±25 in opposite directions.
		int x = (int) start.a + (random.nextInt(200)+10)*index;
		bezier.b = org.cocos2d.j.d.c(x,start.b+250);
		bezier.c = org.cocos2d.j.d.c(x+index*50,0);
		bezier.a = org.cocos2d.j.d.c(x + index * 50, -cellSize*0.7f);
		tile.setRotation(index*25);
		tile.getParent().reorderChild(tile,6);
		tile.runAction(org.cocos2d.a.c.c.a(flightScale*0.5f, bezier));
		index *= -1;

						
	    }
	    
	    // The touched cell's dot carries no tile tag, so it gets its action separately.
	    pathDots.get(0).runAction(org.cocos2d.a.c.g.d(0.5f));
	    
	    for (j dot: pathDots){
		boolean found  = false;
		for (IndexedSprite tile: matchedTiles){
		    if ( tile.getTag() == dot.getTag()){
			found = true;	
			break;
		    }
		}
				
		if(found){
		    dot.runAction(org.cocos2d.a.c.g.d(0.5f));
		}
		// Tags are reset to -1 so that stale marks cannot match tiles cleared on a later touch.
		dot.setTag(-1);
	    }
			
	}else{
	    // A touch that clears nothing costs 3 ticks of time.
	    updateProgress(3);
	    can  = false;
	}

	return can;    
    }
    
    public void gameOver(){
	// Stops the tick and blocks input before the overlay goes in, so updateProgress cannot call
	// gameOver a second time.
	stopGame();
	GameOverLayer gameOver = GameOverLayer.create();
	addChild(gameOver,20);
	gameOver.showClassicResult(score);
	// The interstitial is shown with a one-in-two chance.
	if(random.nextInt(2)==1)
	{
	    AdManager.getInstance().showInterstitial();
	}
    }
    
    @Override
    public boolean ccTouchesBegan(MotionEvent event){      
	org.cocos2d.j.d touchLocation = this.convertTouchToNodeSpace(event);
		
	if(stopped)
	    return false;
		
	// While paused, any touch only resumes and is not played.
	if(pauseLogo != null){
	    resumeFromPause();
	    return false;
	}
		
	org.cocos2d.j.d result = gridCellAt(touchLocation);
	
	if(result.a != -1){
	    if (selectGroup((int)result.a, (int)result.b)){
		clearMatched();

		// Must come after clearMatched: hasNoValidMove calls selectGroup and overwrites the
		// selection and dot tags. Cleared tiles already have value -1, so the check sees them as
		// empty.
		if (hasNoValidMove())
		    gameOver();
	    
	    }else
		return false;
	}else
	    return false;
		
	return super.ccTouchesBegan(event);
    } 
    
    public void ccsmenucallback(Object pSender) {
	// Unscheduling stops the timer, and a non-null pauseLogo is what marks the paused state.
	if(pauseLogo == null && !stopped){
	    unscheduleAllSelectors();    
			
	    pauseLogo = j.a("pauselogo.png",true);
	    pauseLogo.setPosition(boardSize.a/2,boardSize.b/2);
	    addChild(pauseLogo,20);
	}
    }
    
    public void ccsupdatetime(float dt){
	updateProgress(1);
    }
    
    
    
    
    
    public void stopGame(){
	this.unscheduleAllSelectors();
	stopped = true;
    }
    
    /**
     * Tries selectGroup on every empty cell in row-major order and returns false at the first one
     * that yields a match. It leaves that cell's selection in the lists.
     */
    public boolean hasNoValidMove(){
	boolean none = true;
	for (int y = 0; y < rows; y++){
	    for (int x = 0; x < columns; x++){
		IndexedSprite tile = tiles.get(columns*y + x);
		if (tile.getValue() != -1)
		    continue;
		else {
		    selectGroup(x,y);
		    if( matchedTiles.size() != 0){
			none = false;
			return none;
		    }
		}
	    }
	}
	
	return none;
    }
    
    public void resumeFromPause(){
	pauseLogo.removeFromParentAndCleanup(true);
	pauseLogo = null;
	
	// Restarts the one-second tick that unscheduleAllSelectors stopped on pause.
	schedule("ccsupdatetime",1);
	
    }
    
    
    public void onEnter(){
	super.onEnter();
	a(true);
	schedule("ccsupdatetime",1);	
    }
    
    /**
     * Clears the tile and dot lists after unscheduling, so no tick or touch works on a
     * half-cleared board.
     */
    public void onExit(){
	super.onExit();
	unscheduleAllSelectors();
	a(false);
	tiles.clear();
	matchedTiles.clear();
	selectedTiles.clear();
	dots.clear();
	pathDots.clear();	
    }
}
