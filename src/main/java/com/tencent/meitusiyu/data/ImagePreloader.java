/*
 * Keeps the list of image holders behind a five-slot visible window and loads their thumbnails on
 * the task executor. addItems posts new items to the handler. moveWindow drops shown items and
 * queues in pendingCounts how many slots need loading; then either dispatchLoads starts them at
 * once, or, when few items remain, a page request is sent and AddItemsTask starts them when the
 * items arrive. Finished loads come back through ResultDispatcher to applyResult, which accepts
 * them only while running. pause cancels jobs and clears the queue and memory budget, and resume
 * reopens.
 */
package com.tencent.meitusiyu.data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;

import com.tencent.WBlog.meitusiyu.activity.WhisperImageHolder;
import com.tencent.common.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.app.imp.GalleryActivityProxy;
import com.tencent.gallerymanager.gallery.cluster.BitmapDecoder;
import com.tencent.gallerymanager.gallery.cluster.DecodeBuffer;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.ThumbnailCache;
import com.tencent.gallerymanager.gallery.ui.GalleryView;
import com.tencent.gallerymanager.gallery.ui.ImageWrapper;
import com.tencent.gallerymanager.gallery.ui.MemoryBudget;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.gallerymanager.gallery.util.ThreadPool;
import com.tencent.meitusiyu.app.SystemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImagePreloader
{

    private boolean running;
    ThreadPool taskExecutor;
    Handler handler;
    PreloadListener listener;
    GalleryAppBridge gallery;
    /**
     * Window order: indices 0..4 are the visible slots that every load path fills.
     */
    final ArrayList items = new ArrayList();
    /**
     * FIFO of slot counts left by moveWindow, consumed by dispatchLoads or drained by
     * AddItemsTask.
     */
    final List pendingCounts = new ArrayList();
    private int thumbSize;
    private int backgroundColor;
    private int textColor;
    private float textSize;
    private float densityUnit;
    private MemoryBudget memoryBudget;

    public ImagePreloader(GalleryAppBridge galleryappbridge, Handler handler1)
    {
        thumbSize = SystemInfo.getImageQuality();
        // Opaque black and, below, opaque white as ARGB ints.
        backgroundColor = -16777216;
        textColor = -1;
        handler = handler1;
        gallery = galleryappbridge;
        taskExecutor = galleryappbridge.getTaskExecutor();
        // Text size and the 1dp unit are converted to pixels for this screen once.
        textSize = DisplayUtil.dpToPx(galleryappbridge.getActivity(), 13.0F);
        densityUnit = DisplayUtil.dpToPx(galleryappbridge.getActivity(), 1.0F);
        memoryBudget = new MemoryBudget(galleryappbridge.getMessageLooper());
    }

    public void setListener(PreloadListener prelisgener)
    {
        listener = prelisgener;
    }

    public ArrayList getItems()
    {
        return items;
    }

    Bitmap decodeBytes(CancelSignal cancelsignal, int i, byte abyte0[], int j, int k)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
        Object obj;
        // Images asked for at the app's own quality decode to the default target size; any other
        // quality uses the alternate size.
        if (i == thumbSize)
            obj = BitmapDecoder.decode(cancelsignal, abyte0, j, k, options, MediaItem.getDefaultTargetSize());
        else
            obj = BitmapDecoder.decode(cancelsignal, abyte0, j, k, options, MediaItem.getAlternateTargetSize());
        return ((Bitmap) (obj));
    }

    Bitmap loadBitmap(CancelSignal cancelsignal, int i, String s)
    {
        ThumbnailCache thumbnailcache = ((GalleryApp)gallery.getApp()).getThumbnailCache();
        DecodeBuffer decodebuffer = MediaItem.getBufferPool().acquire();
        try
        {
            // Looks up the cached bytes for key s at quality i into the pooled buffer.
            boolean flag = thumbnailcache.getImageData(s, i, decodebuffer);
            if (cancelsignal.isCancelled())
                return null;
            if (!flag)
                return null;
            return decodeBytes(cancelsignal, i, decodebuffer.data, decodebuffer.offset, decodebuffer.length);
        }
        finally
        {
            // Runs on every exit, including the null returns, so the buffer always goes back to
            // its pool.
            MediaItem.getBufferPool().release(decodebuffer);
        }
    }

    // Draws the text centred on a new bitmap, wrapped to the bitmap width.
    Bitmap renderText(String s, int i, int j)
    {
        String s2 = new String(s);
        Bitmap bitmap = Bitmap.createBitmap(i, j, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(1);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setShadowLayer(1.0F, 0.0F, 1.0F, 0xff000000);
        ArrayList arraylist = new ArrayList();
        int k = 0;
        int l;
        do
        {
            // Takes as many characters as fit in the width minus 20 px; each line adds textSize +
            // 5 to the block height k.
            l = paint.breakText(s2, true, i - 20, null);
            arraylist.add(s2.substring(0, l));
            s2 = s2.substring(l);
            k = (int)((float)k + (textSize + 5F));
        } while (s2 != null && s2.length() > 0);
        // The first baseline centres the block vertically; for example, with textSize 26, three
        // lines and height 400, k = 93 and the first line starts at 200 - 46 + 26 = 180.
        l = (int)((float)(j / 2 - k / 2) + textSize);
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext();)
        {
            String s1 = (String)iterator.next();
            // Centres each line within the width minus 20 px, not within the full bitmap width.
            int i1 = (int)((float)((i - 20) / 2) - paint.measureText(s1) / 2.0F);
            canvas.drawText(s1, i1, l, paint);
            l = (int)((float)l + (textSize + 5F));
        }

        return bitmap;
    }

    void applyResult(WhisperImageHolder whisperimageholder, LoadJob imageutils2)
    {
        // Results that arrive after pause are dropped, so nothing is drawn or counted once the
        // window is cleared.
        if (running)
        {
            ((ImageWrapper)whisperimageholder.galleryPage).setContent((GalleryView)imageutils2.getResult());
            // Counted here and subtracted when moveWindow drops the holder.
            memoryBudget.add(((ImageWrapper)whisperimageholder.galleryPage).getMemorySize());
            // Marks the slot as having no job in flight, so a later moveWindow has nothing to
            // cancel.
            whisperimageholder.loadJob = null;
            // a frame to show the picture on its card
            gallery.getMessageLooper().requestRender();
        }
    }

    public void addItems(ArrayList arraylist)
    {
        // Posting keeps the list changes of AddItemsTask on the handler thread that also runs
        // applyResult.
        handler.post(new AddItemsTask(this, arraylist));
    }

    private void dispatchLoads()
    {
        // Takes the oldest queued count l and loads indices 5-l..4; for example, l = 1 loads index
        // 4 and l = 5 loads 0..4. moveWindow calls this only with at least ten items left.
        int l = ((Integer)pendingCounts.remove(0)).intValue();
        for (int i = l - 1; i >= 0; i--)
        {
            ((WhisperImageHolder)items.get(4 - i)).loadJob = taskExecutor.submit(new ThumbnailLoadTask(this, ((WhisperImageHolder)items.get(4 - i)).image), new ResultDispatcher(this, (WhisperImageHolder)items.get(4 - i)));
        }

        if (listener != null)
            listener.onBatchLoaded(l, l == 5);
    }

    public void moveWindow(boolean flag)
    {
        if (running)
        {
            boolean flag1;
            if (flag)
            {
                // A forward move drops up to five shown items, cancelling their loads and
                // releasing their memory.
                for (int i = 0; i < 5 && items.size() > 0; i++)
                {
                    WhisperImageHolder whisperimageholder = (WhisperImageHolder)items.remove(0);
                    if (whisperimageholder.loadJob != null)
                        whisperimageholder.loadJob.cancel();
                    memoryBudget.remove(((ImageWrapper)whisperimageholder.galleryPage).getMemorySize());
                }

                // Below ten remaining items, a new page is needed before the slots can be filled.
                if (10 > items.size())
                    flag1 = true;
                else
                    flag1 = false;
                pendingCounts.add(Integer.valueOf(5));
            } else
            {
                // Otherwise only the front item is dropped and one slot is queued; below fifteen
                // items a page is requested.
                if (items.size() > 0)
                {
                    WhisperImageHolder whisperimageholder1 = (WhisperImageHolder)items.remove(0);
                    if (whisperimageholder1.loadJob != null)
                        whisperimageholder1.loadJob.cancel();
                    memoryBudget.remove(((ImageWrapper)whisperimageholder1.galleryPage).getMemorySize());
                }
                if (15 > items.size())
                    flag1 = true;
                else
                    flag1 = false;
                pendingCounts.add(Integer.valueOf(1));
            }
            if (flag1)
            {
                // Asks the app for five more items; AddItemsTask then uses the queued count once
                // they are added.
                Intent intent = new Intent();
                intent.setAction("mission_loadHomePage");
                intent.putExtra("age", 0);
                intent.putExtra("sex", 0);
                intent.putExtra("pageSize", 5);
                ((GalleryActivityProxy)gallery.getActivity()).getAppInterface().handleIntent(intent);
            } else
            {
                dispatchLoads();
            }
        }
    }

    /**
     * Starts a load for each of the first five items whose loadJob is null.
     */
    public void loadVisible()
    {
        for (int i = 0; i < 5 && i < items.size(); i++)
            if (((WhisperImageHolder)items.get(i)).loadJob == null)
                ((WhisperImageHolder)items.get(i)).loadJob = taskExecutor.submit(new ThumbnailLoadTask(this, ((WhisperImageHolder)items.get(i)).image), new ResultDispatcher(this, (WhisperImageHolder)items.get(i)));

    }

    public List getReadyIndices()
    {
        List list = new ArrayList();
        ThumbnailCache thumbnailcache = ((GalleryApp)gallery.getApp()).getThumbnailCache();
        // Returns the window indices whose thumbnails are cached under the same url-plus-suffix
        // key and quality that ThumbnailLoadTask writes. Uncached slots get a load unless one is
        // already in flight.
        for (int i = 0; i < 5 && i < items.size(); i++)
            if (!thumbnailcache.isCached((new StringBuilder()).append(((WhisperImageHolder)items.get(i)).image.thumbUrl).append(SystemInfo.getImageSizeSuffix()).toString(), SystemInfo.getImageQuality()))
            {
                if (((WhisperImageHolder)items.get(i)).loadJob == null)
                    ((WhisperImageHolder)items.get(i)).loadJob = taskExecutor.submit(new ThumbnailLoadTask(this, ((WhisperImageHolder)items.get(i)).image), new ResultDispatcher(this, (WhisperImageHolder)items.get(i)));
            } else
            {
                list.add(Integer.valueOf(i));
            }

        return list;
    }

    public void updateItemState(long l, boolean flag)
    {
        // Acts only while paused: the first holder with that id gets its isLarge byte set and its
        // height moved by one.
        if (!running)
        {
            Iterator iterator = items.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                WhisperImageHolder whisperimageholder = (WhisperImageHolder)iterator.next();
                if (whisperimageholder.image.imageId == l)
                {
                    whisperimageholder.image.isLarge = (byte)(flag ? 1 : 0);
                    if (flag)
                        whisperimageholder.image.height++;
                    else
                        whisperimageholder.image.height--;
                    break;
                }
            } while (true);
        }
    }

    public void removeItem(long l)
    {
        // Only while paused, and only if the id is in the list, the listener is told; the holder
        // stays in items.
        if (!running)
        {
            Iterator iterator = items.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                if (((WhisperImageHolder)iterator.next()).image.imageId == l)
                {
                    listener.onItemRemoved(l);
                    break;
                }
            } while (true);
        }
    }

    public void incrementHits(long l)
    {
        for (Iterator iterator = items.iterator(); iterator.hasNext();)
        {
            WhisperImageHolder whisperimageholder = (WhisperImageHolder)iterator.next();
            // Only the first holder with the id has its rotation field increased.
            if (whisperimageholder.image.imageId == l)
            {
                whisperimageholder.image.rotation++;
                break;
            }
        }

    }

    public void clearAll()
    {
        // Cancels and forgets every load but keeps the holders, so resume followed by loadVisible
        // can load them again.
        Iterator iterator = items.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            WhisperImageHolder whisperimageholder = (WhisperImageHolder)iterator.next();
            if (whisperimageholder.loadJob != null)
                whisperimageholder.loadJob.cancel();
            whisperimageholder.loadJob = null;
        } while (true);
        pendingCounts.clear();
        memoryBudget.clear();
    }

    public void pause()
    {
        // notifyAll wakes any thread waiting on this monitor; the clearing runs outside the lock.
        synchronized (this)
        {
            running = false;
            notifyAll();
        }
        clearAll();
        return;
    }

    public synchronized void resume()
    {
        running = true;
    }
}
