/*
 * Shows one item's media details as a list inside an AlertDialog. show() reads the current
 * position and details from the DetailsDataSource, rebuilds the adapter and dialog only when
 * either has changed, then shows the dialog, and hide() hides it. DetailsAdapter turns each
 * details entry into a "label: value" line, formats a few keys specially, and acts as a
 * DetailTextSink so the location line can be replaced when an address arrives. The close and
 * dismiss listeners reach back into the package-private dialog and listener fields.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.meitusiyu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;

public class DialogDetailsView implements DetailsView {

      private DetailsDataSource dataSource;
      /**
       * Null until the first showDetails; it is replaced each time the details or position change.
       */
      Dialog dialog;
      private DialogDetailsView.DetailsAdapter detailsAdapter;
      DetailsDismissCallback listener;
      com.tencent.gallerymanager.gallery.cluster.MediaDetails mediaInfo;
      GalleryAppBridge activity;
      /**
       * Starts at 0, so the first show at position 0 still rebuilds, because mediaInfo starts null
       * and differs from any details.
       */
      private int index;

      public DialogDetailsView(GalleryAppBridge activity, DetailsDataSource dataSource) {
         this.activity = activity;
         this.dataSource = dataSource;
      }

      /**
       * Read-only list adapter: areAllItemsEnabled and isEnabled both return false, so no row can
       * be selected.
       */
      class DetailsAdapter extends BaseAdapter implements DetailTextSink {

	    /**
	     * Row of the location line, waiting for accept(); -1 when the details hold no location
	     * entry.
	     */
	    private int editIndex;

	    /**
	     * One formatted line per details entry, in the details' iteration order.
	     */
	    private final ArrayList items;

	    @Override
	    public boolean areAllItemsEnabled() {
	       return false;
	    }

	    @Override
	    public boolean isEnabled(int position) {
	       return false;
	    }

	    public DetailsAdapter(com.tencent.gallerymanager.gallery.cluster.MediaDetails details) {
	       Context context = activity.getAndroidContext();
	       this.items = new ArrayList(details.size());
	       this.editIndex = -1;
	       this.fillItems(context, details);
	    }

	    private void fillItems(Context context, com.tencent.gallerymanager.gallery.cluster.MediaDetails details) {
	       Iterator iterator = details.iterator();

	       while(iterator.hasNext()) {
	          Entry entry = (Entry)iterator.next();
	          String value;
	          switch((Integer)entry.getKey()) {
	          // Key 4 is the one labelFor gives the location label. editIndex is set before the
	          // line is added, so it points at the row about to be appended, and formatGps returns
	          // the first text while keeping this adapter for the later address.
	          case 4:
	             double[] latLong = (double[])entry.getValue();
	             // the address is filled in later through accept()
	             this.editIndex = this.items.size();
	             value = ExifInfoHelper.formatGps(activity, latLong, this);
	             break;
	          case 11:
	             // Turns a byte count into a readable size through Formatter.formatFileSize.
	             value = Formatter.formatFileSize(context, ((Long)entry.getValue()).longValue());
	             break;
	          case 102:
	             // The value is an ImagePage, and only its flash flag is shown.
	             if(((com.tencent.gallerymanager.gallery.cluster.ImagePage)entry.getValue()).isFlashFired()) {
	                value = context.getString(R.string.flash_on);
	             } else {
	                value = context.getString(R.string.flash_off);
	             }
	             break;
	          case 104:
	             // Only the exact string "1" shows as manual; any other value, null included,
	             // shows as auto.
	             if("1".equals(entry.getValue())) {
	                value = context.getString(R.string.manual);
	             } else {
	                value = context.getString(R.string.auto);
	             }
	             break;
	          case 107:
	             // Parses the exposure string as seconds, so a non-numeric value throws
	             // NumberFormatException. "0.004" gives 1/0.004 + 0.5 = 250.5, shown as "1/250";
	             // "2.5" gives "2'' 1/2"; "2" leaves a remainder under 0.0001 and shows just
	             // "2''".
	             double exposure = Double.valueOf((String)entry.getValue()).doubleValue();
	             if(exposure < 1.0D) {
	                value = String.format("1/%d", new Object[]{Integer.valueOf((int)(1.0D / exposure + 0.5D))});
	             } else {
	                int seconds = (int)exposure;
	                exposure -= (double)seconds;
	                value = String.valueOf(seconds) + "\'\'";
	                if(exposure > 1.0E-4D) {
	                   value = value + String.format(" 1/%d", new Object[]{Integer.valueOf((int)(1.0D / exposure + 0.5D))});
	                }
	             }
	             break;
	          default:
	             // Other keys show the value's toString; a null value is first reported through
	             // Assert.fail with the key's label.
	             Object rawValue = entry.getValue();
	             if(rawValue == null) {
	                com.tencent.gallerymanager.gallery.common.Assert.fail("%s\'s value is Null", new Object[]{ExifInfoHelper.labelFor(context, ((Integer)entry.getKey()).intValue())});
	             }
	             value = rawValue.toString();
	          }

	          int key = ((Integer)entry.getKey()).intValue();
	          String line;
	          // Keys that have a unit get the unit string after the value; the rest read "label:
	          // value".
	          if(details.hasUnit(key)) {
	             line = String.format("%s: %s %s", new Object[]{ExifInfoHelper.labelFor(context, key), value, context.getString(details.getUnit(key))});
	          } else {
	             line = String.format("%s: %s", new Object[]{ExifInfoHelper.labelFor(context, key), value});
	          }

	          this.items.add(line);
	       }
	    }

	    @Override
	    public int getCount() {
	       return this.items.size();
	    }

	    /**
	     * Returns the raw detail from mediaInfo for this position, not the formatted line that
	     * getView shows.
	     */
	    @Override
	    public Object getItem(int position) {
	       return DialogDetailsView.this.mediaInfo.getDetail(position);
	    }

	    @Override
	    public long getItemId(int position) {
	       return (long)position;
	    }

	    /**
	     * Replaces the pending location row and refreshes the list. It needs editIndex to have
	     * been set by a location entry; with -1, ArrayList.set throws IndexOutOfBoundsException.
	     */
	    @Override
	    public void accept(String content) {
	       this.items.set(this.editIndex, content);
	       this.notifyDataSetChanged();
	    }

	    /**
	     * Reuses convertView when one is given and inflates a new row otherwise; the inflated
	     * layout's root must be a TextView for the cast to work.
	     */
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	       TextView textView;
	       if(convertView == null) {
	          textView = (TextView)LayoutInflater.from(activity.getAndroidContext()).inflate(com.tencent.qqdemo.R.layout.mini_qqmusic_demo, parent, false);
	       } else {
	          textView = (TextView)convertView;
	       }

	       textView.setText((CharSequence)this.items.get(position));
	       return textView;
	    }
	 }

	   /**
	    * Builds a fresh adapter and dialog for these details. The title uses the 1-based position,
	    * e.g. index 2 of 10 gives 3 and 10. The dismiss listener is attached after create()
	    * because it belongs to the created dialog.
	    */
	   private void showDetails(com.tencent.gallerymanager.gallery.cluster.MediaDetails details) {
	      this.detailsAdapter = new DialogDetailsView.DetailsAdapter(details);
	      int count = this.dataSource.getCount();
	      int position = this.index + 1;
	      String title = String.format(this.activity.getAndroidContext().getString(R.string.details_title), new Object[]{Integer.valueOf(position), Integer.valueOf(count)});
	      LayoutInflater inflater = LayoutInflater.from(this.activity.getAndroidContext());
	      ListView listView = (ListView)inflater.inflate(com.tencent.qqdemo.R.layout.mini_qqmusic_iconitem, (ViewGroup)null, false);
	      listView.setAdapter(this.detailsAdapter);
	      AlertDialog.Builder builder = (new AlertDialog.Builder(this.activity.getAndroidContext())).setView(listView).setTitle(title).setPositiveButton(R.string.close, new DetailsCloseClickListener(this));
	      this.dialog = builder.create();
	      this.dialog.setOnDismissListener(new DetailsDismissListener(this));
	   }

	   @Override
	   public void hide() {
	      // Needs a dialog made by an earlier show(); before that, dialog is null.
	      this.dialog.hide();
	   }

	   @Override
	   public void show() {
	      int position = this.dataSource.getPosition();
	      // A position of -1 means there is no current item, so nothing is built or shown.
	      if(position != -1) {
	         com.tencent.gallerymanager.gallery.cluster.MediaDetails details = this.dataSource.getMediaInfo();
	         // Rebuilds only for non-null details whose position or instance differs from the last
	         // shown; details are compared by reference, and an unchanged pair reuses the existing
	         // dialog.
	         if(details != null && (this.index != position || this.mediaInfo != details)) {
	            this.index = position;
	            this.mediaInfo = details;
	            this.showDetails(details);
	         }

	         // The dialog can still be null here if no non-null details have ever been supplied.
	         if(this.dialog != null) {
	            this.dialog.show();
	         }
	      }
	   }
}
