/*
 * Root view of the album set page. On each layout it resets the sync helper, clears the highlight
 * and places the album grid between the top bars and the foot bar. It draws its children through a
 * view-point matrix built from the page's offsetX, offsetY and scale, which
 * AlbumSetPage.onOffsetChanged updates under the rendering lock.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;

class AlbumSetLayout extends AlbumLayoutView {
    final AlbumSetPage page;
    /**
     * A 4x4 matrix buffer that each render call rewrites, so no array is allocated per frame.
     */
    private final float[] matrix = new float[16];

    AlbumSetLayout(AlbumSetPage page) {
        this.page = page;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        AppLog.debug(AlbumSetPage.TAG, "onLayout");
        page.albumSetSync.reset();
        int footBarHeight = ActionBarController.getInstance(page.activity.activity).getFootBarHeight();
        int topBarsHeight = page.actionBarController.getTopBarsHeight();

        page.albumSetView.setHighlightedItem(null);

        // Leaves a 20 dp gap above the foot bar; for example, with bottom 1920, a 144 px foot bar
        // and 20 dp at 60 px, the grid ends at 1716.
        int slotViewBottom = bottom - footBarHeight - DisplayUtil.dpToPixel(20);
        int slotViewTop = topBarsHeight + page.style.paddingTop + page.extraTopOffset;

        // The grid spans the full width in this view's own coordinates, so x runs from 0 to right
        // - left.
        page.albumGridView.layout(0, slotViewTop,
                right - left, slotViewBottom);
    }

    @Override
    protected void render(GLCanvas canvas) {
        // The restore below pairs with this save, so the matrix applies only to this view's
        // children and not to later drawing.
        canvas.save(2);

        DisplayUtil.setViewPointMatrix(matrix,
                getWidth() / 2 + page.offsetX,
                getHeight() / 2 + page.offsetY,
                page.scale);

        canvas.multiplyMatrix(matrix, 0);
        super.render(canvas);

        canvas.restore();
    }
}
