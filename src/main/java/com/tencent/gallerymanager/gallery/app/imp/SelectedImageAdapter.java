/*
 * Feeds a grid with a fixed number of slots: the first slots show the selected images, the rest
 * show their 1-based number, or nothing in edit mode. Selections stay in order in selectedImages,
 * and addSelectedImage stores beside each the GalleryItem the data manager resolves, which getView
 * reads to load a thumbnail. loadThumbnail prefers the shared thumbnail cache and otherwise
 * decodes the EXIF thumbnail or the file, rotating JPEGs and scaling to 220 or 150 pixels. Each
 * image is redrawn onto a square with the delete badge in its corner. The adapter passes itself to
 * the decoders as a CancelSignal that never reports cancellation.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.cluster.DecodeBuffer;
import com.tencent.gallerymanager.gallery.cluster.BitmapDecoder;
import com.tencent.gallerymanager.gallery.cluster.GalleryItem;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.ThumbnailCache;
import com.tencent.gallerymanager.gallery.common.BitmapUtil;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.LoadCallback;
import com.tencent.meitusiyu.R;
import com.tencent.picscanner.JniUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectedImageAdapter extends BaseAdapter implements CancelSignal
{
    
    private ArrayList<ImageData> selectedImages = new ArrayList<ImageData>();
    /**
     * Keyed by the ImageData given to addSelectedImage and looked up by equals and hashCode; a
     * list entry without a map entry renders as an empty badged slot.
     */
    private Map<ImageData, GalleryItem> thumbnailMap = new HashMap<ImageData, GalleryItem>();
    private Context context;
    private GalleryApp galleryApp;
    private LayoutInflater vi;
    /**
     * Read once at construction and used to scale the 65dp thumbnail square and the 3dp badge
     * margin.
     */
    private float density;
    private Bitmap deleteBadge;
    /**
     * Slot count returned by getCount, fixed at construction and independent of how many images
     * are selected.
     */
    private int itemCount;
    
    private boolean editMode;
    
    /**
     * Zero keeps the density-based size; only a non-zero value resizes the view and the badge
     * canvas in edit mode.
     */
    private int thumbnailSize;
    
    
    public SelectedImageAdapter(GalleryApp app, LayoutInflater vi, int count)
    {
        super();
        this.context = app.getContext();
        this.galleryApp = app;
        this.vi = vi;
        density = context.getResources().getDisplayMetrics().density;
        deleteBadge = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.puzzle_del)).getBitmap();
        
        itemCount = count;
        editMode = false;
    }
    
    public GalleryItem addSelectedImage(ImageData item)
    {
        GalleryItem mediaItem = galleryApp.getDataManager().getMediaObject(item);
        // Nothing is stored when the data manager resolves no object, and that null is returned to
        // the caller; duplicates aren't checked, so adding one item twice lists it twice.
        if (mediaItem != null)
        {
            
            selectedImages.add(item);
            thumbnailMap.put(item, mediaItem);
        }
        return mediaItem;
    }
    
    public void removeSelectedImage(ImageData item)
    {
        for (int i = 0; i < selectedImages.size(); i++)
        {
            ImageData temp = selectedImages.get(i);
            // item must be non-null because item.toString() is called; an entry matches by equals
            // or by matches on that string, and only the first match is removed.
            if (temp != null  && (temp.equals(item) || temp.matches(item.toString())))
            {
                selectedImages.remove(i);
                break;
            }
        }
        // Removes by the passed key, so when the list entry matched only through matches(), the
        // map entry under the stored key stays.
        thumbnailMap.remove(item);
    }
    
    public boolean containsSelectedImage(ImageData item)
    {
        boolean ret = false;
        for (int i = 0; i < selectedImages.size(); i++)
        {
            ImageData temp = selectedImages.get(i);
            if (temp != null && (temp.equals(item) || temp.matches(item.toString())))
            {
                ret = true;
                break;
            }
        }
        return ret;
    }
    
    public void clearSelectedImages()
    {
        // Only the ordered list is emptied; thumbnailMap keeps its entries.
        selectedImages.clear();
    }
    
    @Override
    public int getCount()
    {
        return itemCount;
    }
    
    
    public int getSelectedCount()
    {
        return selectedImages.size();
    }
    
    public ImageData getSelectedImage(int index)
    {
        // Only the upper bound is checked: an index past the end gives null, and a negative index
        // is not accepted.
        return index < selectedImages.size() ? selectedImages.get(index) : null;
    }
    
    @Override
    public Object getItem(int arg0)
    {
        return getSelectedImage(arg0);
    }
    
    @Override
    public long getItemId(int arg0)
    {
        return arg0;
    }
    
    
    public void setEditMode(boolean isEdit)
    {
        editMode = isEdit;
    }
    
    public View getView(int pos, View v, ViewGroup parent)
    {
        SelectedViewHolder viewHolder;
        Bitmap bitmap = null;
        if (v == null)
        {
            viewHolder = new SelectedViewHolder(this);
            v = vi.inflate(R.layout.wb_selected_image_item, null);
        }
        else
        {
            // Reused views carry the holder set into their tag at the end of this method; the
            // child views are still looked up again on every call.
            viewHolder = (SelectedViewHolder) v.getTag();
        }
        
        viewHolder.imageView = (ImageView) v.findViewById(R.id.thumbnail);
        viewHolder.titleView = (TextView) v.findViewById(R.id.text);
        
        if (editMode)
        {
            if (thumbnailSize != 0)
            {
                ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
                params.height = thumbnailSize;
                params.width = thumbnailSize;
                viewHolder.imageView.setLayoutParams(params);
            }
        }
        
        if (pos < selectedImages.size())
        {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setVisibility(View.INVISIBLE);
            ImageData image = selectedImages.get(pos);
            GalleryItem item = thumbnailMap.get(image);
            
            if (image != null && item != null)
            {
                viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bitmap = loadThumbnail(item);
                if (bitmap != null)
                {
                    Bitmap tmpBitmap = drawBadgedThumbnail(bitmap, deleteBadge);
                    viewHolder.imageView.setImageBitmap(tmpBitmap);
                }
            }
            
            if (bitmap == null)
            {
                // Placeholder for a selection without a thumbnail: a density above 1.5, for
                // example 2.0, gives a 220-pixel transparent square, badged like a real image.
                int size = DisplayUtil.getDensity() > 1.5f ? 220 : 150;
                viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.imageView.setImageResource(android.R.color.transparent);
                
                Bitmap empty = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                if (empty != null)
                {
                    empty.eraseColor(Color.TRANSPARENT);
                    Bitmap tmpBitmap = drawBadgedThumbnail(empty, deleteBadge);
                    viewHolder.imageView.setImageBitmap(tmpBitmap);
                    // drawBadgedThumbnail has already copied it into a new bitmap, so the
                    // temporary square can be recycled.
                    empty.recycle();
                }
            }
        }
        else
        {
            viewHolder.imageView.setVisibility(View.INVISIBLE);
            if (editMode)
            {
                viewHolder.titleView.setVisibility(View.INVISIBLE);
            }
            else
            {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                // Unfilled slots show their 1-based position, so position 2 is labelled "3".
                String title = String.valueOf(pos + 1);
                viewHolder.titleView.setText(title);
            }
        }
        v.setTag(viewHolder);
        return v;
    }
    
    
    
    public Bitmap drawBadgedThumbnail(Bitmap src, Bitmap overlay)
    {
        
        int size;
        if (editMode && thumbnailSize != 0)
        {
            size = thumbnailSize;
        }
        else
        {
            // With density 2.0 this gives a 130-pixel square and a 6-pixel margin; a 40-pixel
            // badge then starts at x = 130 - 40 - 6 = 84.
            size = (int) (65 * density);
        }
        Bitmap tmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmp);
        int margin = (int) (3 * density);
        // The whole source is stretched to the square, so its aspect ratio is not kept.
        canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), new Rect(0, 0, size, size), null);
        int overlayX = size - overlay.getWidth() - margin;
        int overlayY = size - overlay.getHeight() - margin;
        canvas.drawBitmap(overlay, overlayX, overlayY, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return tmp;
    }
    
    public Bitmap loadThumbnail(GalleryItem item)
    {
        ThumbnailCache imageCache = galleryApp.getThumbnailCache();
        Bitmap bitmap = null;
        String path = item.getFilePath();
        if (path == null)
            return null;
        // The pooled buffer is released in the finally block on every path, early returns
        // included.
        DecodeBuffer buffer = MediaItem.getBufferPool().acquire();
        try
        {
            // Look up the thumbnail cache.
            boolean cached = imageCache.getImageData(path, 2, buffer);
            
            // isCancelled always returns false, so these checks never end the load early.
            if (isCancelled())
                return null;
            if (cached)
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapDecoder.decodeBytes(this, buffer.data, buffer.offset, buffer.length, options, MediaItem.isHighQualityDecode());
                
                // A failed decode of cached bytes yields null; the file is not tried as a
                // fallback.
                if (bitmap == null)
                {
                    if (isCancelled())
                        
                        return null;
                }
            }
            else
            {
                
                // Decode from the file.
                int size = DisplayUtil.getDensity() > 1.5f ? 220 : 150;
                bitmap = decodeThumbnail(this, path, size);
                if (isCancelled())
                    return null;
                
                if (bitmap == null)
                    return null;
                String lowerCasePath = path.toLowerCase();
                // Orientation is applied only to paths ending in jpg or jpeg, in any letter case;
                // other formats are only resized.
                if (lowerCasePath.endsWith("jpg") || lowerCasePath.endsWith("jpeg"))
                {
                    bitmap = BitmapUtil.rotateBitmap(bitmap, JniUtil.getJpgOrientation(path), true);
                    
                }
                // The decoded bitmap isn't written to the cache here, so each uncached call
                // decodes the file again.
                bitmap = BitmapUtil.resizeBitmap(bitmap, size, true);
                
            }
            
        }
        finally
        {
            MediaItem.getBufferPool().release(buffer);
        }
        return bitmap;
    }
    
    public Bitmap decodeThumbnail(CancelSignal cs, String filePath, int targetSize)
    {
        
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        byte[] thumbData = null;
        try
        {
            // Any Throwable from reading EXIF is swallowed, leaving thumbData null so the
            // full-file decode runs.
            ExifInterface exifInterface = new ExifInterface(filePath);
            if (exifInterface != null)
            {
                thumbData = exifInterface.getThumbnail();
            }
        }
        catch (Throwable t)
        {
            
        }
        
        if (thumbData != null)
        {
            // The embedded EXIF thumbnail is tried first; a null result falls through to decoding
            // the whole file.
            bitmap = BitmapDecoder.decodeThumbnailBytes(cs, thumbData, options, targetSize);
            if (bitmap != null)
                return bitmap;
        }
        
        bitmap = BitmapDecoder.decodeThumbnail(cs, filePath, options, targetSize, 2);
        return bitmap;
    }

    @Override
    public void setCallback(LoadCallback loadCallback)
    {
        // do nothing
        
    }

    @Override
    public boolean isCancelled()
    {
        // do nothing
        return false;
    }

    public boolean isItemDisabled(int index)
    {
        // do nothing
        return false;
    }

}
