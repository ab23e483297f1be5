/*
 * Forwards preloader events to the card view: each loaded batch goes to loadItems, and a removed
 * id drops the first on-screen card whose bean has that imageId.
 */
package com.tencent.meitusiyu.activity.view;

import com.tencent.meitusiyu.data.PreloadListener;

class FlipDataListener implements PreloadListener {
	final CardFlipView owner;

	FlipDataListener(CardFlipView owner) {
	    this.owner = owner;
	}
	
	@Override
	public void onBatchLoaded(int count, boolean forward) {
		owner.loadItems(count, forward);
	}
	
	@Override
	public void onItemRemoved(long id) {
		for (int i = 0; i < owner.items.size(); i++) {
			if (owner.items.get(i).getBean().imageId == id) {
				owner.items.remove(i);
				break;
			}
		}
	}
}
