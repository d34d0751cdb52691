/*
 * Creates sprites that carry an int value: -1 gives a placeholder from bottom.png with opacity 0,
 * and any other value loads the image named after it. The value can be read or changed later.
 */
package com.alralio.talking.battle.base;

import org.cocos2d.f.j;

public class IndexedSprite extends j {
    private int value;

    private IndexedSprite() {
        super("bottom.png", true);
        setOpacity(0);
        setValue(-1);

    }

    private IndexedSprite(int value) {
        super(String.format("sprite_%d.png",value), true);
        setValue(value);

    }

    public static IndexedSprite create(int value){
        if(value == -1) return  new IndexedSprite();
        return new IndexedSprite(value);
    }

    public static IndexedSprite create(){
        return  new IndexedSprite();
    }



    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
