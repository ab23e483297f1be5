/*
 * Runnable that, when run, finishes the owner's page state through the activity's state manager.
 */
package com.tencent.gallerymanager.gallery.app.imp;

class ShowPopupTask implements Runnable {

    final PopupOwner owner;

    ShowPopupTask(PopupOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.getStateManager().finishState(owner);
    }
}
