/*
 * Receives batch-load counts, flagged true for five, and removed image ids from ImagePreloader.
 */
package com.tencent.meitusiyu.data;

public interface PreloadListener
{

    public abstract void onBatchLoaded(int i, boolean flag);

    public abstract void onItemRemoved(long l);
}
