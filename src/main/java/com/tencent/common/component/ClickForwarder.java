/*
 * Forwards a plain view click to the layout's ItemClickListener, reading the field at click time
 * so later replacements take effect.
 */
package com.tencent.common.component;

import android.view.View;

class ClickForwarder implements android.view.View.OnClickListener {
	final SlashableResizeRelativeLayout	layout;

	ClickForwarder(SlashableResizeRelativeLayout layout) {
		this.layout = layout;
	}
	@Override
	public void onClick(View v) {
		layout.clickListener.onItemClick(v);
	}
}
