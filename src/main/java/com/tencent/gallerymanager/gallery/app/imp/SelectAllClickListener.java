/*
 * Select-all toggle: when every item is already selected it clears the selection, otherwise it
 * selects all. The buttons, icon and count text are updated to match.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

import com.tencent.qqdemo.R;

class SelectAllClickListener implements View.OnClickListener
{
	final AlbumPage page;
    SelectAllClickListener(AlbumPage page) {
		this.page = page;
	}
	
	@Override
    public void onClick(View view) {
        			
		int selectedCount = page.slotView.getSelectedCount();
		int count = page.mediaSet.getCount();
    	if(count > 0){
	        // With 5 of 5 selected, everything is cleared and both buttons are disabled. With 2 of
	        // 5, all items are selected. An empty set changes nothing.
	        if(selectedCount >= count){
	        	page.bottomButtonRight.setEnabled(false);
	        	page.bottomButtonLeft.setEnabled(false);
	        	page.slotView.deselectAll();
	        	 page.selectAllIcon.setImageResource(R.drawable.mini_qqmusic_panel_loading_06);
	        }else{
	        	page.bottomButtonRight.setEnabled(true);
	        	page.bottomButtonLeft.setEnabled(true);
	        	page.slotView.selectAll();
	        	 page.selectAllIcon.setImageResource(R.drawable.mini_qqmusic_panel_loading_07);
	        }
	        if (page.selectedCountText != null) {
	        	// The count is read again after the change so the text shows the new total.
	        	selectedCount =page. slotView.getSelectedCount();
	            page.selectedCountText.setText(page.activity.getResources().getString(com.tencent.meitusiyu.R.string.has_selected_pic_num) + selectedCount + page.activity.getResources().getString(com.tencent.meitusiyu.R.string.pic_measure_unit));
	            page.slotRenderer.invalidate();
	        }
	    }
}
}
