// Stand-in for the bullfrog particle library (com.bullfrog.particle, not served): a view that draws a particle burst.
package com.bullfrog.particle.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bullfrog.particle.animation.ParticleAnimation;
import com.bullfrog.particle.enum_.Shape;
import com.bullfrog.particle.particle.RotationDirection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.Pair;
import kotlin.ranges.IntRange;

/**
 * Draws a burst of particles (circles or a bitmap) around an anchor point, each moved along its own path while the
 * animation's animator runs.
 */
public class ParticleView extends View {
    /** Colour -> weight; a particle's colour is drawn by weight. */
    public final Map<Integer, Float> colorMap = new LinkedHashMap<>();
    public final List<Shape> shapeList = new ArrayList<>();
    public ParticleAnimation anim;
    public int particleNum = 10;
    public IntRange widthSizeRange = new IntRange(10, 20);
    public IntRange heightSizeRange = new IntRange(10, 20);
    public int anchorX;
    public int anchorY;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Particle> particles = new ArrayList<>();
    private boolean randomRadius = true;
    private float radius = 8f;
    private boolean randomSize = true;
    private int widthSize = 10;
    private int heightSize = 10;
    private Bitmap bitmap;
    /** The app's rotation setting (angle in degrees per second and a RotationDirection), read by name. */
    private Object rotation;
    private ValueAnimator animator;
    private float fraction;
    private long duration;

    public ParticleView(Context context) {
        super(context);
    }

    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRandomRadius(boolean random) {
        this.randomRadius = random;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRandomSize(boolean random) {
        this.randomSize = random;
    }

    public void setWidthSize(int width) {
        this.widthSize = width;
    }

    public void setHeightSize(int height) {
        this.heightSize = height;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotation(Object rotation) {
        this.rotation = rotation;
    }

    /** Starts the burst. */
    public void b() {
        if (anim == null) return;
        if (animator != null) animator.cancel();
        particles.clear();
        for (int i = 0; i < particleNum; i++) particles.add(newParticle());
        fraction = 0f;
        animator = anim.b();
        duration = animator.getDuration();
        animator.addUpdateListener(a -> {
            fraction = a.getAnimatedFraction();
            invalidate();
        });
        animator.start();
    }

    /** Starts the burst again with new particles. */
    public void n() {
        b();
    }

    private Particle newParticle() {
        Particle p = new Particle();
        p.path = anim.c();
        p.shape = shapeList.isEmpty() ? Shape.CIRCLE : shapeList.get(random.nextInt(shapeList.size()));
        p.color = pickColor();
        p.radius = randomRadius ? 1f + random.nextFloat() * Math.max(radius, 1f) : radius;
        p.width = randomSize ? inRange(widthSizeRange) : widthSize;
        p.height = randomSize ? inRange(heightSizeRange) : heightSize;
        return p;
    }

    private int inRange(IntRange r) {
        int lo = Math.min(r.getFirst(), r.getLast()), hi = Math.max(r.getFirst(), r.getLast());
        return lo + random.nextInt(hi - lo + 1);
    }

    private int pickColor() {
        if (colorMap.isEmpty()) return Color.WHITE;
        float total = 0f;
        for (Float w : colorMap.values()) total += w;
        float x = random.nextFloat() * total;
        int last = Color.WHITE;
        for (Map.Entry<Integer, Float> e : colorMap.entrySet()) {
            last = e.getKey();
            x -= e.getValue();
            if (x <= 0f) break;
        }
        return last;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float degrees = rotationDegrees();
        RectF dst = new RectF();
        for (Particle p : particles) {
            int[] d = offset(p.path, fraction, duration);
            float x = anchorX + d[0], y = anchorY + d[1];
            if (p.shape == Shape.BITMAP && bitmap != null) {
                canvas.save();
                canvas.rotate(degrees, x, y);
                dst.set(x - p.width / 2f, y - p.height / 2f, x + p.width / 2f, y + p.height / 2f);
                canvas.drawBitmap(bitmap, null, dst, paint);
                canvas.restore();
            } else {
                paint.setColor(p.color);
                canvas.drawCircle(x, y, p.radius, paint);
            }
        }
    }

    private float rotationDegrees() {
        if (rotation == null) return 0f;
        Object angle = call(rotation, "getAngle");
        Object dir = call(rotation, "getDirection");
        float deg = angle instanceof Number ? ((Number) angle).floatValue() * duration * fraction / 1000f : 0f;
        return dir == RotationDirection.CounterClockWise ? -deg : deg;
    }

    /** The path's offset from the anchor, from its move(progress, duration) (app.particle.anim.Motion). */
    private static int[] offset(Object path, float fraction, long duration) {
        if (path != null) {
            try {
                Method m = path.getClass().getMethod("move", float.class, long.class);
                m.setAccessible(true);
                Object r = m.invoke(path, fraction, duration);
                if (r instanceof Pair) {
                    Pair<?, ?> p = (Pair<?, ?>) r;
                    return new int[]{((Number) p.getFirst()).intValue(), ((Number) p.getSecond()).intValue()};
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
            }
        }
        return new int[]{0, 0};
    }

    private static Object call(Object target, String getter) {
        try {
            Method m = target.getClass().getMethod(getter);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.cancel();
    }

    private static final class Particle {
        Object path;
        Shape shape;
        int color;
        float radius;
        int width;
        int height;
    }
}
