/*
 * Turns a road name into a flat textured quad lying in the y=0 plane and turned about the vertical
 * axis by a given angle. The constructor renders the name once only to size the quad and its
 * texture coordinates, then recycles that bitmap. getTextureBm renders the name again when the
 * texture image itself is needed.
 */
package com.tencent.street.overlay.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.Matrix;

import com.tencent.street.BitmapUtil;
import com.tencent.street.TextureCache;
import com.tencent.street.TextureUtil;
import com.tencent.street.overlay.OverlayMesh;

import javax.microedition.khronos.opengles.GL10;

public class RoadNameOverlay extends OverlayMesh {
    private float angle;
    private String roadName;

    private final float[] vertices = { -0.2f, 0.0f, 0.0f, 0.2f, 0.0f, 0.0f,
            -0.2f, 0.0f, 0.0f, 0.2f, 0.0f, 0.0f };

    private final short[] indices = { 1, 0, 2, 2, 3, 1 };

    /**
     * @param angle 角度值
     */
    public RoadNameOverlay(String roadName, float angle) {
        this.angle = angle;
        this.roadName = roadName;
        buildGeometry(roadName);
    }

    private void buildGeometry(String text) {
    	Bitmap b = renderRoadName(text);
    	// 在纹理宽度归一化为1的时候，高度应该按照宽度的比例进行缩放，i.e(textWid:1 = textHei:x)
    	int textHei = b.getHeight();
    	// A 120-pixel-high bitmap gives rx 0.24, so the first two vertices move to z = -0.24 while
    	// the width stays 0.4.
    	float rx = textHei * 0.002f;
    	vertices[2] = -rx;
    	vertices[5] = -rx;
    	setVertices(vertices);
    	setIndices(indices);

    	// 纹理坐标按图像尺寸占调整后纹理尺寸的比例进行映射
		int srcWid = b.getWidth();
		int srcHei = b.getHeight();
		int targetWid = TextureUtil.getTextureSize(srcWid);
		int targetHei = TextureUtil.getTextureSize(srcHei);
		// s and t are the fractions of the texture the bitmap covers: a width of 300 with a target
		// of 512 gives s ≈ 0.586.
		float s = (float) b.getWidth() / (float) targetWid;
		float t = (float) b.getHeight() / (float) targetHei;
		b.recycle();
		setTextureCoordinates(new float[] { 
				0.0f, 0.0f, s, 0.0f,
				0.0f, t, s, t});
    }

	private Bitmap renderRoadName(String text) {
		float textHeight = 100.0f;
		int textColor = Color.WHITE; // 字体颜色
		int strokeColor = Color.BLACK;
		return BitmapUtil.createTextBitmap(text, textHeight, textColor, strokeColor);
	}


    @Override
    protected boolean onDraw(GL10 gl) {
    	Matrix.setIdentityM(mModelMatrix, 0);
    	// Resetting first discards the previous frame's transform before the rotation by 360 -
    	// angle about y.
    	rotatef(gl, 360.0f - angle, 0, 1, 0);
    	translatef(gl, 0.0f, 0.1f, -1.5f);
        return isVisibility();
    }

	@Override
	public void draw(GL10 gl, TextureCache tc) {
		setColor(0.5f, 0.5f, 0.5f, 0.5f);
		super.draw(gl, tc);
		setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	@Override
	protected boolean hasTexture() {
		return true;
	}
	
	@Override
	protected String getTextureUID() {
		// Overlays with the same road name give the same texture key.
		return roadName;
	}
	
	@Override
	protected Bitmap getTextureBm(int degre) {
		Bitmap b = renderRoadName(roadName);
		Bitmap after = BitmapUtil.adaptToTexture(b);
		b.recycle();
		return after;
	}

	@Override
	protected boolean canbeTestHint() {
		return false;
	}
}
