/*
 * Runs on the preloader's handler thread. It wraps each new bean in a holder with a 600x600
 * placeholder and appends it to the owner's list. It then drains the queued window shifts, starts
 * thumbnail loads for that many slots at the end of the five-item window, and tells the listener.
 */
package com.tencent.meitusiyu.data;

import com.tencent.WBlog.meitusiyu.activity.WhisperImageHolder;
import com.tencent.gallerymanager.gallery.ui.ImageWrapper;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;

class AddItemsTask
    implements Runnable
{

    final ImagePreloader owner;
    final ArrayList items;

    AddItemsTask(ImagePreloader imagepreloader, ArrayList arraylist)
    {
        owner = imagepreloader;
        items = arraylist;
    }

    @Override
    public void run()
    {
        int i;
        boolean flag;
        for (int j = 0; j < items.size(); j++)
        {
            WhisperImageHolder whisperimageholder = new WhisperImageHolder((WhisperImageBean)items.get(j), new ImageWrapper(600, 600, false), null);
            owner.items.add(whisperimageholder);
        }

        // Sums every queued shift count; for example, queued counts 1 and 1 give 2, and the cap
        // below keeps the sum at 5 or less.
        i = 0;
        while (!owner.pendingCounts.isEmpty())
            i += ((Integer)owner.pendingCounts.remove(0)).intValue();

        if (i > 5)
            i = 5;
        if (i == 5)
            flag = true;
        else
            flag = false;
        int size;
        // With fewer than five items the count becomes the item count, so 3 items load indices
        // 0..2. Otherwise the last i of indices 0..4 load; for example, i = 2 loads 3 and 4.
        if (owner.items.size() < 5)
            size = i = owner.items.size();
        else
            size = 5;
        for (int l = i - 1; l >= 0; l--)
            ((WhisperImageHolder)owner.items.get(size - 1 - l)).loadJob = owner.taskExecutor.submit(new ThumbnailLoadTask(owner, ((WhisperImageHolder)owner.items.get(size - 1 - l)).image), new ResultDispatcher(owner, (WhisperImageHolder)owner.items.get(size - 1 - l)));

        if (i > 0 && owner.listener != null)
            owner.listener.onBatchLoaded(i, flag);
    }
}
