/*
 * Lazily created singleton that centres a PanelContent within the last size given to setSize.
 * peekInstance returns the instance without creating it, so it may return null.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.Context;

import com.tencent.gallerymanager.gallery.ui.GLCanvas;

public class ViewPositioner{
    
	
    private static ViewPositioner instance ;
	private PanelContent content ;

    private int width;
    
    private int height;

    private ViewPositioner(Context context) {
        content = new PanelContent(context);
    }

    public synchronized static ViewPositioner getInstance(Context context) {
        if(instance == null){
            instance = new ViewPositioner(context);
        }
        return instance ;
    }

    public static ViewPositioner peekInstance() {
        return instance ;
    }

    public void setSize(int width, int height) {
    		this.width = width; this.height = height ;
    }

    public void setState(int state) {
    	
    }

    public void recycle() {
        content.recycle();
    }

 
    /**
     * Offsets are half the leftover space: a 200×100 content in a 1080×1920 area is drawn at (440,
     * 910). Content larger than the area, or a call before setSize leaves both sizes at 0, gives
     * negative offsets.
     */
    public void draw(GLCanvas canvas) {
    	content.draw(canvas,
                (width - content.getWidth() ) / 2,
                (height - content.getHeight() ) / 2);
    }
}
