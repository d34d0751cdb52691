/*
 * Draws one textured quad whose image is loaded from an asset file through AssetTextureLoader.
 * loadImage creates the texture, takes its content size as rect, and fills the vertex, colour and
 * texture-coordinate buffers that draw passes to OpenGL. setImage later swaps only the texture.
 * Vertex and texture-coordinate corners are written in the same order, so each vertex gets its
 * matching image corner.
 */
package com.alralio.talking.battle.animation;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.f.h;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.utils.FastFloatBuffer;

public class TextureSprite extends h {
	
	private FastFloatBuffer vertexBuffer;
	private FastFloatBuffer colorBuffer;
	private FastFloatBuffer texCoordBuffer;
	private org.cocos2d.j.e rect;
	private org.cocos2d.j.d position;
	private CCTexture2D texture;
	private String textureName;
	
	private TextureSprite(String pngFilename) {
		this.loadImage(pngFilename);
		
	}
	public static TextureSprite create(String pngFilename) {
		return new TextureSprite(pngFilename);
	}
	
	private void updateTexCoords(org.cocos2d.j.e rect) {
		float imageH = 1.0f;
		float imageW = 1.0f;
		if (this.texture != null){
			imageW = this.texture.pixelsWide();
			imageH = this.texture.pixelsHigh();
		}
		// Coordinates are inset by half a texel on each side. With rect.a.a 0, rect.b.a 320 and
		// imageW 512, left is 1/1024 and right is 639/1024.
		float left = (rect.a.a*2+1) / (2*imageW);
		float right = left+(rect.b.a*2-2)/(imageW*2);
		float top = (rect.a.b*2+1) / (2*imageH);
		float bottom = top+(rect.b.b*2-2)/(imageH*2);
		this.texCoordBuffer.put(0, left);
		this.texCoordBuffer.put(1, top);

		this.texCoordBuffer.put(2, left);
		this.texCoordBuffer.put(3, bottom);

		this.texCoordBuffer.put(4, right);
		this.texCoordBuffer.put(5, top);

		this.texCoordBuffer.put(6, right);
		this.texCoordBuffer.put(7, bottom);
		// Rewinds so OpenGL reads the coordinates from the start.
		this.texCoordBuffer.position(0);
	}

	private void loadImage(String imageFile) {
		this.texture = createTexture(imageFile);
		this.textureName = imageFile;
		if (this.texture != null) {
			org.cocos2d.j.f size = this.texture.getContentSize();
		
			org.cocos2d.j.e rect = org.cocos2d.j.e.a(org.cocos2d.j.d.b(), size);
			
			this.rect = rect;
			initBuffers();
			updateTexCoords(this.rect);
		} else {
			org.cocos2d.b.a_2.c("AniCCNode", "Unable to load texture from file: " + imageFile);
		}
	}
	private CCTexture2D createTexture(String imageFile) {
		CCTexture2D tex = new CCTexture2D();
		tex.setLoader(new AssetTextureLoader(this,imageFile));
		return tex;
	}
	
	// Fills the four quad vertices (x, y, z) used by the triangle strip in draw
	public void updateVertices() {
		float left = this.position.a;
		float bottom = this.position.b;

		float right = this.rect.b.a + left;
		float top = this.rect.b.b + bottom;

		this.vertexBuffer.position(0);

		this.vertexBuffer.put(left);
		this.vertexBuffer.put(top);
		this.vertexBuffer.put(0);

		this.vertexBuffer.put(left);
		this.vertexBuffer.put(bottom);
		this.vertexBuffer.put(0);

		this.vertexBuffer.put(right);
		this.vertexBuffer.put(top);
		this.vertexBuffer.put(0);

		this.vertexBuffer.put(right);
		this.vertexBuffer.put(bottom);
		this.vertexBuffer.put(0);
		this.vertexBuffer.position(0);
	}

	/**
	 * Sizes fit four vertices: 2 texture, 3 position and 4 colour floats each, with white vertex
	 * colours.
	 */
	protected void initBuffers() {
		this.texCoordBuffer = new FastFloatBuffer(8);
		this.vertexBuffer = new FastFloatBuffer(12);
		this.colorBuffer = new FastFloatBuffer(4 * 4);

		this.position = org.cocos2d.j.d.b();
		updateVertices();

		this.anchorPoint_.b(0.5f, 0.5f);

		// colors
		this.colorBuffer.put(1).put(1).put(1).put(1);
		this.colorBuffer.put(1).put(1).put(1).put(1);
		this.colorBuffer.put(1).put(1).put(1).put(1);
		this.colorBuffer.put(1).put(1).put(1).put(1);

		this.colorBuffer.position(0);
	}

	/**
	 * Only a name that differs case-insensitively replaces the texture. rect, vertices and texture
	 * coordinates keep the first image's size, so a new image is mapped with that geometry.
	 */
	public void setImage(String imageFile) {
		if (!this.textureName.equalsIgnoreCase(imageFile)) {
			this.textureName = imageFile;
			if (this.texture != null) {
				this.texture.releaseTexture(org.cocos2d.f.c.d_2);
			}
			this.texture = createTexture(imageFile);
		}
	}

	@Override
	public void draw(GL10 gl) {
		// Reads the buffers as they were last filled, so updateVertices must run after any change
		// to position or rect.
		gl.glBindTexture(3553, this.texture.name());
		gl.glVertexPointer(3, 5126, 0, this.vertexBuffer.bytes);
		gl.glColorPointer(4, 5126, 0, this.colorBuffer.bytes);
		gl.glTexCoordPointer(2, 5126, 0, this.texCoordBuffer.bytes);
		gl.glDrawArrays(5, 0, 4);
	}
}
