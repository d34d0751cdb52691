/*
 * Base for layers that share the l.a() frame cache and the shared CCTextureCache through protected
 * fields.
 */
package com.alralio.talking.battle.menu;

import org.cocos2d.d.b;
import org.cocos2d.f.l;
import org.cocos2d.nodes.CCTextureCache;

public class BaseLayer extends b {
	
	protected l frameCache = l.a();
	protected CCTextureCache textureCache = CCTextureCache.sharedTextureCache();
	
}
