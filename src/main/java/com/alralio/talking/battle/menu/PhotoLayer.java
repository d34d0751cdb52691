/*
 * Shows a framed photo made of a body image with a face image laid over it, plus close, save, game
 * and share buttons. The constructor merges both assets once into compositePhoto, which save,
 * share and the game button all use; the on-screen version is two separate sprites. Field
 * initializers read the activity from c.e().b() and the app name from its resources before the
 * constructor body runs. onExit recycles compositePhoto and drops the reference.
 */
package com.alralio.talking.battle.menu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import com.alralio.talking.battle.R;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.ScaleButton;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.main.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.a.c.n;
import org.cocos2d.a.c.o;
import org.cocos2d.d.b;
import org.cocos2d.e.a_2;
import org.cocos2d.f.c;
import org.cocos2d.f.j;

public class PhotoLayer extends b {
	
	private Bitmap compositePhoto;
	/**
	 * Cast to MainActivity when the layer is built, and throws if c.e().b() is another type. It
	 * serves as the context for broadcasts, intents and the SavedNotifier toast.
	 */
	MainActivity activity = (MainActivity)c.e().b();
	private String appName = activity.getResources().getString(R.string.app_name);


    public PhotoLayer(String face,String body)
    {
    	addPhotos(face, body);
    	addFrame();
    	addMenuButtons();

    	// Starts at scale 0.2, then runs the same n.a steps (1.1, 0.9, 1) that MenuLayer uses to
    	// open its drop-down.
    	this.setScale(0.2f);
    	runAction(o.a(
				n.a(0.1f, 1.1f),
				n.a(0.08f, 0.9f),
				n.a(0.1f, 1.f)));
    	
    }
    
    /**
     * Returns null when body is null. Otherwise it returns a new ARGB_8888 bitmap the size of
     * body, with body drawn at the origin and face drawn over it at the origin, so any part of
     * face outside body's bounds is cut off. A null Paint draws with default settings.
     */
    public static Bitmap mergeBitmaps(Bitmap body, Bitmap face){
    	Bitmap newBitmap = null;
    	if (body!=null) {
			newBitmap = Bitmap.createBitmap(body.getWidth(), body.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newBitmap);  
			Paint photoPaint = null;
			canvas.drawBitmap(body, 0, 0, photoPaint);     
			canvas.drawBitmap(face, 0, 0, photoPaint);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		
		return newBitmap;
    }
    
    /**
     * Reads the named file from the assets of c.e().b() with default options. It returns null if
     * opening or reading fails, and BitmapFactory also gives null for data it cannot decode.
     */
    public static Bitmap loadBitmap(String name){
		InputStream is;
		Bitmap bmp = null;
		try {
			is = c.e().b().getAssets().open(name);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			bmp =  BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {			
			e.printStackTrace();
			bmp = null;
		}
		return bmp;
	}

    private void addMenuButtons(){
    	
    	
    	// Each button's string matches a public ccs method below, and positions are design
    	// coordinates times the screen scale.
    	ScaleButton closeButton = ScaleButton.create(j.a("close.png",  true), this, "ccsClose");
    	closeButton.setPosition(420* GameConfig.screenScaleX, 45* GameConfig.screenScaleY);
    	closeButton.setScale(0.8f);
    	
    	ScaleButton saveButton = ScaleButton.create(j.a("save_01.png",  true), this, "ccsSave");
    	saveButton.setPosition(300* GameConfig.screenScaleX,45* GameConfig.screenScaleY);
    	saveButton.setScale(0.8f);
    	
    	ScaleButton gameButton = ScaleButton.create(j.a("game_01.png",  true), this, "ccsGame");
    	gameButton.setPosition(180* GameConfig.screenScaleX,45* GameConfig.screenScaleY);
    	gameButton.setScale(0.8f);
    	
    	ScaleButton shareButton = ScaleButton.create(j.a("rate_01.png",  true), this, "ccsShare");
    	shareButton.setPosition(60* GameConfig.screenScaleX,45* GameConfig.screenScaleY);
    	shareButton.setScale(0.8f);
    	
    	  
    	a_2 menu =  a_2.a(closeButton, saveButton,gameButton,shareButton);
    	menu.setAnchorPoint(0, 0);
    	menu.setPosition(0, 0);
    	addChild(menu);
    	
    }
    
    private void addPhotos( String face,String body){
    	// Merged from the original assets with body first, so the 0.91 by 0.85 sprite scale below
    	// does not change what is saved, shared or sent to the puzzle.
    	compositePhoto = mergeBitmaps(loadBitmap(body),loadBitmap(face));
    	
    	j bodySprite = j.a(body);
    	bodySprite.setScaleX(0.91f);
    	bodySprite.setScaleY(0.85f);
    	bodySprite.setPosition(240, 418);
    	addChild(bodySprite);    	
    	
    	// Same scale and position as the body sprite and added after it, matching the
    	// face-over-body order of the merged bitmap.
    	j faceSprite = j.a(face);    
    	faceSprite.setScaleX(0.91f);
    	faceSprite.setScaleY(0.85f);
    	faceSprite.setPosition(240, 418);
    	addChild(faceSprite); 	
    	
    }
     
    private void addFrame(){    	
    	j frame = j.a("photograph_frame.png"); 
    	// Placed at (240, 400) without screen scaling, 18 units from the photo sprites' center of
    	// (240, 418).
    	frame.setPosition(240,400);
    	addChild(frame);

    }
    
    /**
     * Only switches AdManager to GAME_MODE; compositePhoto is released in onExit.
     */
    public void ccsClose(Object sender){
    	AdManager.getInstance().setMode(GameConfig.GAME_MODE);
    }
    
    public void ccsGame(Object sender){
    	// Passes a copy, so the puzzle keeps its own pixels after onExit recycles compositePhoto.
    	AdManager.getInstance().showPuzzle(compositePhoto.copy(Bitmap.Config.ARGB_8888, false));
    }
    
    public void ccsSave(Object sender){
    	// The suffix is the time in milliseconds, so each save gets its own file.
    	File file = new File("mnt/sdcard/" +appName+System.currentTimeMillis() + ".png");
    	// A failed createNewFile is ignored, since opening the stream below also creates the file;
    	// if that fails too, the method returns without saving.
    	try {
			file.createNewFile();
		} catch (IOException e2) {
		}
    	FileOutputStream out = null;
    	try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
    	// PNG is lossless, so the encoder ignores the quality value of 100.
    	compositePhoto.compress(Bitmap.CompressFormat.PNG, 100, out);
    	// A failed flush is only logged, but a failed close returns early and skips both the media
    	// scan and the toast.
    	try {
			out.flush();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
    	try {
			out.close();
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
    	// let the media scanner add the picture to the gallery
    	Uri uri = Uri.parse("file:///"+file.toString()); 
    	activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
 
    	// The toast must be shown on the UI thread, so it is posted through runOnUiThread.
    	activity.runOnUiThread(new SavedNotifier(this));
 
    }    	   
    
    public void ccsShare(Object sender){
		// insertImage adds compositePhoto to the media store with no title or description and
		// returns its URI string. On null nothing is shared.
		String picSubject = appName+"-"+"More Talking App for android.";	
		String inserted = MediaStore.Images.Media.insertImage(activity.getContentResolver(), compositePhoto,  null,  null);
		if (inserted == null) return;
		Uri uri = Uri.parse(inserted);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_SUBJECT, appName + "  " + "Picture");
		share.putExtra(Intent.EXTRA_TEXT, picSubject);
		share.setType("image/*");	  
		share.putExtra(Intent.EXTRA_STREAM, uri);
		activity.startActivity(Intent.createChooser(share, appName));
    }

    @Override
    public void onExit() {
    	super.onExit();
    	// Frees the merged bitmap's pixel memory when the layer leaves the scene; a copy already
    	// handed to the puzzle is not affected.
    	if(!compositePhoto.isRecycled()){
    		 compositePhoto.recycle();
    		 compositePhoto = null;
    	 }

    }
}
