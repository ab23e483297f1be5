package com.tencent.gallerymanager.gallery.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * A component of the GL view tree: a rect in its parent, child components, and the hooks the
 * render pass and touch dispatch call. render(canvas) draws the component with the canvas at its
 * top left corner: draw(canvas), that is drawContent (its own content) and then drawCells (the
 * children, each translated to its bounds). A touch goes to the child under the down point, or to
 * handleTouch. layout() sets the bounds and calls onLayout, where subclasses lay out children.
 */
public class AlbumLayoutView {
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 1;

    protected final Rect bounds = new Rect();
    private GalleryMessageLooper root;
    private AlbumLayoutView parent;
    private ArrayList<AlbumLayoutView> components;
    private AlbumLayoutView motionTarget;
    private int visibility = VISIBLE;
    private int measuredWidth, measuredHeight;
    private boolean layoutRequested = true;
    protected int scrollX, scrollY;

    // --- tree -----------------------------------------------------------------------------

    public void attachToRoot(GalleryMessageLooper root) {
        this.root = root;
        if (components != null) {
            for (AlbumLayoutView c : components) c.attachToRoot(root);
        }
        onAttachToRoot(root);
    }

    public void detachFromRoot() {
        onDetachFromRoot();
        if (components != null) {
            for (AlbumLayoutView c : components) c.detachFromRoot();
        }
        root = null;
    }

    protected void onAttachToRoot(GalleryMessageLooper root) {
    }

    protected void onDetachFromRoot() {
    }

    public GalleryMessageLooper getGLRoot() {
        return root;
    }

    public AlbumLayoutView getParent() {
        return parent;
    }

    public void addComponent(AlbumLayoutView component) {
        if (component.parent != null) throw new IllegalStateException();
        if (components == null) components = new ArrayList<AlbumLayoutView>();
        components.add(component);
        component.parent = this;
        if (root != null) component.attachToRoot(root);
    }

    public boolean removeComponent(AlbumLayoutView component) {
        if (components == null || !components.remove(component)) return false;
        if (motionTarget == component) motionTarget = null;
        component.parent = null;
        if (root != null) component.detachFromRoot();
        return true;
    }

    public void removeAllComponents() {
        if (components == null) return;
        for (AlbumLayoutView c : new ArrayList<AlbumLayoutView>(components)) removeComponent(c);
    }

    public int getComponentCount() {
        return components == null ? 0 : components.size();
    }

    public AlbumLayoutView getComponent(int index) {
        return components.get(index);
    }

    public void setVisibility(int visibility) {
        if (this.visibility == visibility) return;
        this.visibility = visibility;
        invalidate();
    }

    public int getVisibility() {
        return visibility;
    }

    // --- geometry -------------------------------------------------------------------------

    public Rect bounds() {
        return bounds;
    }

    public Rect getBounds() {
        return bounds;
    }

    public int getWidth() {
        return bounds.right - bounds.left;
    }

    public int getHeight() {
        return bounds.bottom - bounds.top;
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    /**
     * The bounds of descendant in this component's coordinates (scroll offsets of the components
     * between them taken off).
     */
    public void getBoundsOf(AlbumLayoutView descendant, Rect out) {
        int x = 0, y = 0;
        AlbumLayoutView view = descendant;
        while (view != this) {
            AlbumLayoutView p = view.parent;
            if (p == null) throw new IllegalArgumentException("not a descendant");
            x += view.bounds.left - p.scrollX;
            y += view.bounds.top - p.scrollY;
            view = p;
        }
        out.set(x, y, x + descendant.getWidth(), y + descendant.getHeight());
    }

    public void measure(int widthSpec, int heightSpec) {
        onMeasure(widthSpec, heightSpec);
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredSize(widthSpec, heightSpec);
    }

    protected void setMeasuredSize(int width, int height) {
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void layout(int left, int top, int right, int bottom) {
        boolean changed = left != bounds.left || top != bounds.top
                || right != bounds.right || bottom != bounds.bottom;
        bounds.set(left, top, right, bottom);
        layoutRequested = false;
        onLayout(changed, left, top, right, bottom);
    }

    /** Lays out the children after layout(); by default calls onLayout(left, top, right, bottom). */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(left, top, right, bottom);
    }

    protected void onLayout(int left, int top, int right, int bottom) {
    }

    public boolean isLayoutRequested() {
        return layoutRequested;
    }

    /** Asks for this component to be laid out again in the next render pass. */
    public void requestLayout() {
        layoutRequested = true;
        if (parent != null) {
            parent.requestLayout();
        } else if (root != null) {
            root.requestLayoutContentPane();
        }
    }

    // --- drawing --------------------------------------------------------------------------

    /** Asks for a new frame. */
    public void invalidate() {
        if (root != null) root.requestRender();
    }

    public void requestRender() {
        invalidate();
    }

    public void lockRendering() {
        if (root != null) root.lockRenderThread();
    }

    public void unlockRendering() {
        if (root != null) root.unlockRenderThread();
    }

    protected void render(GLCanvas canvas) {
        draw(canvas);
    }

    public void draw(GLCanvas canvas) {
        drawContent(canvas);
        drawCells(canvas);
    }

    /** Draws this component's own content, under its children. */
    protected void drawContent(GLCanvas canvas) {
    }

    /** Draws the visible children, each at its bounds. */
    protected void drawCells(GLCanvas canvas) {
        for (int i = 0, n = getComponentCount(); i < n; i++) {
            renderChild(canvas, getComponent(i));
        }
    }

    protected void renderChild(GLCanvas canvas, AlbumLayoutView child) {
        if (child.visibility != VISIBLE) return;
        int x = child.bounds.left - scrollX;
        int y = child.bounds.top - scrollY;
        canvas.translate(x, y);
        child.render(canvas);
        canvas.translate(-x, -y);
    }

    // --- touch ----------------------------------------------------------------------------

    /** Gives the event to the child under it (on down) or to the child that took the down. */
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        if (motionTarget != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                dispatchTouchEvent(cancel, x, y, motionTarget, false);
                motionTarget = null;
            } else {
                AlbumLayoutView target = motionTarget;
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    motionTarget = null;
                }
                return dispatchTouchEvent(event, x, y, target, false);
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            for (int i = getComponentCount() - 1; i >= 0; --i) {
                AlbumLayoutView child = getComponent(i);
                if (child.visibility != VISIBLE) continue;
                if (dispatchTouchEvent(event, x, y, child, true)) {
                    motionTarget = child;
                    return true;
                }
            }
        }
        return handleTouch(event);
    }

    private boolean dispatchTouchEvent(MotionEvent event, int x, int y, AlbumLayoutView child,
            boolean checkBounds) {
        Rect rect = child.bounds;
        int left = rect.left - scrollX;
        int top = rect.top - scrollY;
        if (!checkBounds || (x >= left && x < left + rect.width() && y >= top && y < top + rect.height())) {
            event.offsetLocation(-left, -top);
            boolean result = child.dispatchTouchEvent(event);
            event.offsetLocation(left, top);
            return result;
        }
        return false;
    }

    /** This component's own touch handling; true when it takes the gesture. */
    protected boolean handleTouch(MotionEvent event) {
        return false;
    }

    // --- lifecycle ------------------------------------------------------------------------

    /** Called when the page showing this view resumes: refreshes its content. */
    public void resume() {
        refresh();
    }

    public void pause() {
    }

    /** Reloads what the view shows; by default lays it out and draws it again. */
    public void refresh() {
        requestLayout();
        invalidate();
    }
}
