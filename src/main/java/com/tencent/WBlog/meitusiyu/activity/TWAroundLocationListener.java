package com.tencent.WBlog.meitusiyu.activity;

import android.location.Location;

import com.tencent.common.util.Logger;
import com.tencent.mapapi.map.LocationListener;

/**
 * Acts on the first location fix only: it marks the page located and loading, starts the refresh
 * animation, sends an around-load with the fix in microdegrees, requests POIs for the raw location
 * and disables the location provider. Later fixes only stop the refresh animation.
 */
class TWAroundLocationListener implements LocationListener
{
  final TWAroundActivity activity;

  TWAroundLocationListener(TWAroundActivity paramTWAroundActivity)
  {
    this.activity = paramTWAroundActivity;
  }
  
  @Override
  public void onLocationChanged(Location paramLocation)
  {
    // isLocated is set before any other work, so a duplicate callback takes this early path.
    if (this.activity.isLocated)
    {
      Logger.log("TWAroundPage  No need 2 reloaction poi after is already located");
      if (this.activity.aroundRefreshImgs.getAnimation() != null) {
        this.activity.aroundRefreshImgs.clearAnimation();
      }
      return;
    }
    this.activity.isLocated = true;
    this.activity.isLoading = true;
    if (this.activity.aroundRefreshImgs.getAnimation() == null) {
      this.activity.aroundRefreshImgs.startAnimation(this.activity.anim);
    }
    // coordinates are sent as microdegrees
    long l1 = (long)(paramLocation.getLatitude() * 1000000.0D);
    // Example: latitude 22.543096 becomes 22543096; the cast truncates toward zero.
    long l2 = (long)(paramLocation.getLongitude() * 1000000.0D);
    Logger.log("TWAround Page success Get Location pos: " + paramLocation.getLatitude() + " " + paramLocation.getLongitude() + "  Request param: " + l1 + " " + l2);
    this.activity.sendLoadAroundBroadcast(l1, l2, this.activity.lastWid, 10);
    this.activity.requestPOIList(paramLocation);
    this.activity.locManager.disableProvider();
  }
}
