/*
 * Wraps each runnable it is given in a new plain thread, and keeps a reference to its
 * PictureCache.
 */
package com.tencent.meitusiyu.cache;

import java.util.concurrent.ThreadFactory;

class CacheThreadFactory
  implements ThreadFactory
{
  final PictureCache cache;

  CacheThreadFactory(PictureCache cache)
  {
    this.cache = cache;
  }

  public Thread newThread(Runnable runnable)
  {
    return new Thread(runnable);
  }
}
