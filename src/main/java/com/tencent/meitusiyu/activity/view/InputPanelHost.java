package com.tencent.meitusiyu.activity.view;

/**
 * The panel a PanelSlideAnim slides in or out: it owns the animation, which only translates the
 * canvas the panel draws on.
 */
interface InputPanelHost {
}
