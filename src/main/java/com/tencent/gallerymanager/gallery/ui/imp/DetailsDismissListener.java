/*
 * Passes the details dialog's dismiss event on to the owner's DetailsDismissCallback; with no
 * callback set, nothing further happens.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.DialogInterface;

class DetailsDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
           if(owner.listener != null) {
              owner.listener.onDismissed();
           }

        }

		final DialogDetailsView owner;

		DetailsDismissListener(DialogDetailsView owner) {
			this.owner = owner;
		}
     }
