/*
 * Closes the owning DialogDetailsView's dialog; showDetails attaches it as the Close button's
 * handler.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.DialogInterface;

class DetailsCloseClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
        	owner.dialog.dismiss();
        }

		final DialogDetailsView owner;

		DetailsCloseClickListener(DialogDetailsView owner) {
			this.owner = owner;
		}
     }
