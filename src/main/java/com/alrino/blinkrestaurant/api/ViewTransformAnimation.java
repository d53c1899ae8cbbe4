/*
 * Applies alpha, rotation, scale and translation to a view through a zero-length animation that
 * fills after, so the view keeps showing the transform. getForView caches one instance per view in
 * a weak map, and creates a new one when the view's current animation is no longer the cached one.
 * Callers set the public fields, and applyTransformation builds the matrix from them through
 * transformMatrix. transformRect maps the view's bounds through that same matrix into parent
 * coordinates.
 */
package com.alrino.blinkrestaurant.api;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {

    public final WeakReference<View>    viewRef;
    public final Camera                 camera      = new Camera();
    public       float                  alpha       = 1;
    public       float                  rotationX;
    public       float                  rotationY;
    public       float                  rotationZ;
    public       float                  translationX;
    public       float                  translationY;
    public       float                  scaleX      = 1;
    public       float                  scaleY      = 1;

    public final RectF    startRect   = new RectF();
    public final RectF    resultRect  = new RectF();
    public final Matrix   matrix      = new Matrix();

    public static final WeakHashMap<View, ViewTransformAnimation> animators =
            new WeakHashMap<>();
    public static final boolean isPreHoneycomb =
            Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;

    public ViewTransformAnimation(View view) {
        // A zero duration combined with fill-after makes the transform take effect at once and
        // stay applied after the animation ends.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<>(view);
    }

    public static ViewTransformAnimation getForView(View view) {

        ViewTransformAnimation va = animators.get(view);
        if (va == null || va != view.getAnimation()) {
            va = new ViewTransformAnimation(view);
            animators.put(view, va);
        }

        return va;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The view is held weakly; once it has been collected, nothing is applied.
        View view = viewRef.get();
        if (view != null) {
            t.setAlpha(alpha);
            transformMatrix(t.getMatrix(), view);
        }
    }

    public final void transformRect(RectF rect, View view) {

        rect.set(0, 0, view.getWidth(), view.getHeight());

        Matrix matrix = this.matrix;
        matrix.reset();
        transformMatrix(matrix, view);

        matrix.mapRect(rect);
        // mapRect gives coordinates relative to the view's own origin; offsetting by left and top
        // moves them into the parent's space.
        rect.offset(view.getLeft(), view.getTop());

        // Straighten coords if rotations flipped them
        if (rect.right < rect.left) {
            float f = rect.left;
            rect.left = rect.right;
            rect.right = f;
        }
        if (rect.bottom < rect.top) {
            float f = rect.top;
            rect.top = rect.bottom;
            rect.bottom = f;
        }
    }

    public final void transformMatrix(Matrix m, View view) {

        float w = view.getWidth();
        float h = view.getHeight();
        float dx = w / 2f;
        float dy = h / 2f;
        float rotX = rotationX;
        float rotY = rotationY;
        float rotZ = rotationZ;

        if (rotX != 0 || rotY != 0 || rotZ != 0) {

            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotX);
            camera.rotateY(rotY);
            camera.rotateZ(-rotZ);
            camera.getMatrix(m);
            camera.restore();

            // Moving to the centre before the camera matrix and back after it makes rotation pivot
            // on the centre; for example, a 200x100 view turns about (100, 50).
            m.preTranslate(-dx, -dy);
            m.postTranslate(dx, dy);
        }

        float sx = scaleX, sy = scaleY;
        if (sx != 1.0f || sy != 1.0f) {
            m.postScale(sx, sy);
            // Shifts back by half the growth so scaling stays centred. For example, with w 200 and
            // sx 1.5, dx is 100, so sposx = (300 - 200) * -(100 / 200) = -50.
            float sposx = (w * sx - w) * -(dx / w);
            float sposy = (h * sy - h) * -(dy / h);
            m.postTranslate(sposx, sposy);
        }

        // Applied last, so the translation itself is neither scaled nor rotated.
        m.postTranslate(translationX, translationY);
    }
}
