package com.tencent.meitusiyu.app;

/**
 * The app's shared constants. Its one implementer (common.graphic.ImageUtils) reads none of them,
 * so it holds none yet.
 */
public interface AppConst {
}
