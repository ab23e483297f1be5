/*
 * Posted by postItemDone: moves the card from items to recycledItems under the list lock, calls
 * moveWindow(false) and counts one more flip.
 */
package com.tencent.meitusiyu.activity.view;

class RecycleItemRunnable implements Runnable {
	final CardFlipView owner;
	final CardItem item;

	RecycleItemRunnable(CardFlipView owner, CardItem item) {
	    this.owner = owner;
	    this.item = item;
	}
	
	public void run() {
		synchronized (owner.items) {
	        owner.items.remove(item);
	        owner.recycledItems.add(item);
        }

        owner.dataSource.moveWindow(false);
        owner.flipCount++;
	}
}
