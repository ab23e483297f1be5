/*
 * Posted 700 ms after resumeFlip. It releases and removes every card under the lock and shows the
 * loading effect. It then sets waiting so handler loads are held back, and calls moveWindow(true).
 */
package com.tencent.meitusiyu.activity.view;

class ResetRunnable implements Runnable {
	final CardFlipView owner;

	ResetRunnable(CardFlipView owner) {
	    this.owner = owner;
	}
	
	public void run() {
        synchronized (owner.items) {
        	for (int i = 0; i < owner.items.size(); i++) {
				CardItem item = owner.items.get(i);
				item.recycle();
			}
			owner.items.clear();
		}
		
    	owner.floatEffect.start();
    	owner.requestRender();
    	owner.waiting = true;
        owner.dataSource.moveWindow(true);
	}
}
