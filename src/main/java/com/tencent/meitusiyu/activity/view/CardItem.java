package com.tencent.meitusiyu.activity.view;

import android.graphics.PointF;
import android.graphics.RectF;

import com.tencent.gallerymanager.gallery.anim.Animation;
import com.tencent.gallerymanager.gallery.anim.CanvasAnimation;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;
import com.tencent.gallerymanager.gallery.ui.AnimationTime;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.ImageWrapper;
import com.tencent.gallerymanager.gallery.ui.NinePatchTexture;
import com.tencent.gallerymanager.gallery.ui.ResourceTexture;
import com.tencent.gallerymanager.gallery.ui.StringTexture;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

/**
 * One card of the home deck: a whisper's picture on the background of its slot (one of the five
 * card colours, kept by the card that takes the slot over) with a bar of like, comment and more
 * buttons and their counts. Cards lie in a pile by index (0 on top, the others a little higher and
 * turned). The top card follows a drag and, flung far or fast enough, flies off the view; a card
 * that flies off or fades out is handed back to the view when its animation ends.
 */
class CardItem {
    static final int PART_NONE = -1;
    static final int PART_IMAGE = 0;
    static final int PART_LIKE = 1;
    static final int PART_COMMENT = 2;
    static final int PART_MORE = 3;

    /** A fling faster than this (px/s), or a drag past a third of the card, throws the card. */
    private static final float FLING_VELOCITY = 1000f;
    private static final int PLAY_DURATION = 200;

    final AlbumLayoutView owner;
    private final CardFlipView view;
    private final GalleryApp app;
    private final ImageWrapper image;
    private final WhisperImageBean bean;
    private final int slot;
    private int index;
    private int lastIndex;

    private float offsetX, offsetY;
    private CanvasAnimation animation;
    private boolean foldOnEnd;
    private boolean fadingOut;
    private boolean gone;
    private boolean flipped;

    private final IndexAnimation indexAnimation = new IndexAnimation();

    private StringTexture likeLabel, commentLabel;
    private int likeLabelCount = -1, commentLabelCount = -1;

    CardItem(GalleryApp app, CardFlipView owner, ImageWrapper image, WhisperImageBean bean,
            int index, int slot) {
        this.app = app;
        this.owner = owner;
        this.view = owner;
        this.image = image;
        this.bean = bean;
        this.index = index;
        this.lastIndex = index;
        this.slot = slot;
    }

    WhisperImageBean getBean() {
        return bean;
    }

    int getSlot() {
        return slot;
    }

    int getIndex() {
        return index;
    }

    void setIndex(int index) {
        lastIndex = this.index;
        this.index = index;
    }

    /** True once the card has been dealt: drawn in its place on the table. */
    boolean isFlipped() {
        return flipped;
    }

    // --- geometry ---------------------------------------------------------------------------

    private float cardWidth() {
        return Math.min(view.getWidth() * 0.84f, view.getHeight() * 0.52f);
    }

    private float barHeight() {
        return cardWidth() * 0.16f;
    }

    private float cardHeight() {
        return cardWidth() + barHeight();
    }

    private float pileY(int i) {
        return -i * cardWidth() * 0.03f;
    }

    private float pileAngle(int i) {
        return i == 0 ? 0 : ((slot % 2 == 0) ? 1.5f : -1.5f) * i;
    }

    private float centerX() {
        return view.getWidth() / 2f;
    }

    private float centerY() {
        return view.getHeight() / 2f + cardHeight() * 0.08f;
    }

    private NinePatchTexture background() {
        switch (slot % 5) {
            case 0: return view.bgFirst;
            case 1: return view.bgSecond;
            case 2: return view.bgThird;
            case 3: return view.bgForth;
            default: return view.bgFive;
        }
    }

    /**
     * Which part of the card is at p (view coordinates): PART_IMAGE, PART_LIKE, PART_COMMENT,
     * PART_MORE, or PART_NONE when p is off the card or the card is gone.
     */
    int hitTest(PointF p) {
        if (gone) return PART_NONE;
        float w = cardWidth(), h = cardHeight();
        // into card coordinates: origin at the card centre, the card's turn undone
        float x = p.x - (centerX() + offsetX);
        float y = p.y - (centerY() + offsetY + pileY(index));
        double a = Math.toRadians(-pileAngle(index));
        float lx = (float) (x * Math.cos(a) - y * Math.sin(a));
        float ly = (float) (x * Math.sin(a) + y * Math.cos(a));
        if (lx < -w / 2 || lx > w / 2 || ly < -h / 2 || ly > h / 2) return PART_NONE;
        if (ly < h / 2 - barHeight()) return PART_IMAGE;
        float third = w / 3;
        if (lx < -w / 2 + third) return PART_LIKE;
        if (lx < -w / 2 + 2 * third) return PART_COMMENT;
        return PART_MORE;
    }

    // --- gestures and animations ------------------------------------------------------------

    void move(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
    }

    /** Throws the card off the view in the direction of the fling, or lets it spring back. */
    void fling(float vx, float vy) {
        float w = cardWidth();
        boolean fast = Math.hypot(vx, vy) > FLING_VELOCITY;
        boolean far = Math.hypot(offsetX, offsetY) > w / 3;
        ScaleAnimation anim = new ScaleAnimation(this);
        if (fast || far) {
            float dx = fast ? vx : offsetX;
            float dy = fast ? vy : offsetY;
            float len = (float) Math.hypot(dx, dy);
            float distance = view.getWidth() + view.getHeight();
            anim.setScale(dx / len * distance, dy / len * distance);
            anim.setAnimationListener(new AnimationEndListener(this));
            foldOnEnd = false;
        } else {
            anim.setScale(-offsetX, -offsetY);
            foldOnEnd = true;
        }
        startAnimation(anim);
    }

    /** Fades the card out; it is handed back when the fade ends. */
    void fadeOut() {
        FadeAnimation anim = new FadeAnimation(this, false);
        anim.setAnimationListener(new AnimationEndListener(this));
        foldOnEnd = false;
        fadingOut = true;
        startAnimation(anim);
    }

    /** Fades a new card in. */
    void reveal() {
        foldOnEnd = false;
        fadingOut = false;
        startAnimation(new FadeAnimation(this, true));
    }

    /** Flips the card up and off the view (the whole deck goes before a new one is dealt). */
    void startFlip() {
        ScaleAnimation anim = new ScaleAnimation(this);
        anim.setDuration(PLAY_DURATION + 80 * index);
        anim.setScale(0, -(view.getHeight() + cardHeight()));
        foldOnEnd = false;
        gone = false;
        startAnimation(anim);
        flipped = false;
    }

    /** Moves the card from the place of its previous index to the place of its index. */
    void play() {
        if (lastIndex == index) return;
        indexAnimation.from = lastIndex;
        indexAnimation.setDuration(PLAY_DURATION);
        indexAnimation.start();
        lastIndex = index;
    }

    private void startAnimation(CanvasAnimation anim) {
        animation = anim;
        anim.start();
    }

    // --- drawing ----------------------------------------------------------------------------

    /** Draws the card; true while it is animating and wants another frame. */
    boolean draw(GLCanvas canvas) {
        if (gone || view.getWidth() == 0) return false;
        long now = AnimationTime.now();
        boolean more = false;
        float pile = pileY(index);
        float angle = pileAngle(index);
        if (indexAnimation.isActive()) {
            more |= indexAnimation.calculate(now);
            float t = indexAnimation.progress;
            pile = pileY(indexAnimation.from) + (pile - pileY(indexAnimation.from)) * t;
            angle = pileAngle(indexAnimation.from) + (angle - pileAngle(indexAnimation.from)) * t;
        }
        float w = cardWidth(), h = cardHeight();
        canvas.save();
        canvas.translate(centerX() + offsetX, centerY() + offsetY + pile);
        canvas.rotate(angle + offsetX / view.getWidth() * 15f, 0, 0, 1);
        CanvasAnimation anim = animation;
        if (anim != null) {
            boolean running = anim.calculate(now);
            anim.apply(canvas);
            more |= running;
            if (!running) finishAnimation(anim);
        }

        int left = Math.round(-w / 2), top = Math.round(-h / 2);
        background().draw(canvas, left, top, Math.round(w), Math.round(h));
        int pad = Math.round(w * 0.03f);
        int imageSize = Math.round(w) - 2 * pad;
        int imageHeight = Math.round(w - barHeight() * 0.25f) - 2 * pad;
        image.draw(canvas, left + pad, top + pad, imageSize, imageHeight);
        // the author's sex (kind is isGirl) in the picture's top left corner
        ResourceTexture sex = bean.kind != 0 ? view.getFemaleIcon() : view.getMaleIcon();
        sex.draw(canvas, left + 2 * pad, top + 2 * pad);
        drawBar(canvas, left, top + Math.round(h - barHeight()), Math.round(w), Math.round(barHeight()));
        canvas.restore();
        flipped = true;
        return more;
    }

    private void drawBar(GLCanvas canvas, int left, int top, int w, int barH) {
        boolean front = index == 0;
        int touched = front ? view.getTouchedPart() : PART_NONE;
        int third = w / 3;
        boolean liked = bean.isLarge > 0;
        ResourceTexture like = liked || touched == PART_LIKE ? view.getLikePressedImage() : view.getLikeNormalImage();
        ResourceTexture comment = touched == PART_COMMENT ? view.getCommentPressedImage() : view.getCommentNormalImage();
        ResourceTexture more = touched == PART_MORE ? view.getMorePressedImage() : view.getMoreNormalImage();
        if (likeLabel == null || likeLabelCount != bean.height) {
            if (likeLabel != null) likeLabel.recycle();
            likeLabelCount = bean.height;
            likeLabel = StringTexture.newInstance(String.valueOf(likeLabelCount), view.getTextSize(), view.getTextColor());
        }
        if (commentLabel == null || commentLabelCount != bean.rotation) {
            if (commentLabel != null) commentLabel.recycle();
            commentLabelCount = bean.rotation;
            commentLabel = StringTexture.newInstance(String.valueOf(commentLabelCount), view.getTextSize(), view.getTextColor());
        }
        drawButton(canvas, like, likeLabel, left, top, third, barH);
        drawButton(canvas, comment, commentLabel, left + third, top, third, barH);
        drawButton(canvas, more, null, left + 2 * third, top, w - 2 * third, barH);
    }

    /** An icon with its label to the right, centred together in the cell. */
    private void drawButton(GLCanvas canvas, ResourceTexture icon, StringTexture label,
            int x, int y, int w, int h) {
        int iconSize = Math.round(h * 0.6f);
        int gap = label == null ? 0 : iconSize / 4;
        int labelWidth = label == null ? 0 : label.getWidth();
        int total = iconSize + gap + labelWidth;
        int ix = x + (w - total) / 2;
        icon.draw(canvas, ix, y + (h - iconSize) / 2, iconSize, iconSize);
        if (label != null) {
            label.draw(canvas, ix + iconSize + gap, y + (h - label.getHeight()) / 2);
        }
    }

    private void finishAnimation(CanvasAnimation anim) {
        if (animation != anim) return;
        animation = null;
        if (foldOnEnd) {
            // the spring back ended where the card lies
            offsetX = offsetY = 0;
            foldOnEnd = false;
        } else if (anim instanceof FadeAnimation) {
            gone = fadingOut;
        } else {
            gone = true;
        }
    }

    /** Frees the card's own textures (the picture belongs to the preloader's holder). */
    void recycle() {
        if (likeLabel != null) likeLabel.recycle();
        if (commentLabel != null) commentLabel.recycle();
        likeLabel = commentLabel = null;
        animation = null;
    }

    /** Moves the card between two places of the pile. */
    private static class IndexAnimation extends Animation {
        int from;
        float progress;

        @Override
        protected void onCalculate(float progress) {
            this.progress = progress;
        }
    }
}
