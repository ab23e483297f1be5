/*
 * Does nothing on dismiss; PanelAnimator installs it as its default onDismissListener and passes
 * itself as owner.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.DialogInterface;

class NoopDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }

	final PanelAnimator owner ;

	NoopDismissListener(PanelAnimator owner) {
		this.owner = owner ;
	}
}
