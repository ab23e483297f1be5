/*
 * A picker activity that picks its prompt string from a bitmask of media types.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Bundle;

import com.tencent.meitusiyu.R;

public class DialogPicker extends PickerActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  // bit 1: images, bit 2: videos
  public int getSelectionModePrompt(int typeBits) {
    // Example: 3 gives select_item, 2 gives select_video, and 1 or 0 gives select_image.
    return (typeBits & 2) != 0
        ? ((typeBits & 1) == 0) ? R.string.select_video : R.string.select_item
        : R.string.select_image;
  }
}
