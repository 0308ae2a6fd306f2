package galmerio.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import java.util.Random;

/**
 * A glowing spark rising through its view at [speed] dp a second from a random point, fading as
 * it climbs and starting again at the bottom once it leaves the top.
 */
public class FloatingShapeEntity extends ShapeEntity {
    private static Bitmap glow;
    private static final Random RANDOM = new Random();

    private final View view;
    private final float speed;

    public FloatingShapeEntity(double speed, float scale, View view) {
        this.view = view;
        this.speed = (float) speed * view.getResources().getDisplayMetrics().density;
        float size = scale * (0.5f + RANDOM.nextFloat());
        this.scale[0] = size;
        this.scale[1] = size;
        position[0] = RANDOM.nextFloat() * Math.max(view.getWidth(), 1);
        position[1] = RANDOM.nextFloat() * Math.max(view.getHeight(), 1);
    }

    @Override
    public Bitmap getBitmap() {
        if (glow == null) {
            int size = 48;
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new RadialGradient(size / 2f, size / 2f, size / 2f,
                    0xFFFFF3B0, 0x00FFC040, Shader.TileMode.CLAMP));
            new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            glow = bitmap;
        }
        return glow;
    }

    @Override
    public void update(float timeInterval) {
        int height = view.getHeight();
        int width = view.getWidth();
        position[1] -= speed * timeInterval;
        if (position[1] < -getHeight()) {
            position[1] = height + getHeight();
            position[0] = RANDOM.nextFloat() * Math.max(width, 1);
        }
        float ratio = height > 0 ? Math.max(0f, Math.min(1f, position[1] / height)) : 1f;
        alpha = (int) (255 * ratio);
    }
}
