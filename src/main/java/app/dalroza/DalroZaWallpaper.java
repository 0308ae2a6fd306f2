/*
 * Renders a live wallpaper for a talisman record: onInit fixes the stage at 40 frames per second,
 * and loadBitmaps stacks full-screen sprites scaled to the stage. Before the talisman image is
 * scaled, the user's label text may be stamped onto it. Label text is laid out vertically, one
 * character per step down, with columns advancing right to left. When the record is jiachi, a glow
 * sprite and 40 sparkle sprites are created and onUpdate animates them each frame; otherwise both
 * stay null and the update methods return at once.
 */
package app.dalroza;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.Random;

import livewallpaper.Sprite;
import livewallpaper.WallpaperRenderer;

import oms.mmc.fu.R;
import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.module.bean.UserLabel;
import oms.mmc.fu.utils.DalroZaImageUtils;
import oms.mmc.util.Drawable2;
import util.display.DensityUtils;

public class DalroZaWallpaper extends WallpaperRenderer implements Drawable2 {
    private LingFu dalroZa;
    private Context context;
    /**
     * Set only when the record is jiachi; updateGlow and updateSparkles check for null before
     * using these.
     */
    private Sprite glowSprite = null;
    private Sprite[] sparkles = null;


    public DalroZaWallpaper(Context context, LingFu dalroZa) {
        this.context = context;
        this.dalroZa = dalroZa;
    }

    /**
     * Draws onto the passed bitmap itself and returns the same object, so the bitmap from
     * DalroZaImageUtils must be mutable for the Canvas constructor to accept it.
     */
    private Bitmap drawLabel(Bitmap bmp, UserLabel label) {
        new StringBuilder().append("[drawLabel] bmp width=").append(bmp.getWidth()).append(", bmp height=")
                .append(bmp.getHeight());
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.TRANSPARENT);
        drawLabels(canvas, bmp, label);

        canvas.save();
        canvas.restore();
        return bmp;
    }

    /**
     * The first label's columns start 13 px inside the right edge; the next label, if any, is
     * placed so that its columns end about 13 px from the left edge.
     */
    private void drawLabels(Canvas canvas, Bitmap bmp, UserLabel label) {
        float w = getCharWidth();

        String text = buildLabelText(label);
        if (!TextUtils.isEmpty(text)) {
            drawText(canvas, bmp, text, bmp.getWidth() - 13, 0);
            UserLabel next = label.next;
            if (next != null) {
                String next_text = buildLabelText(next);
                if (!TextUtils.isEmpty(next_text)) {
                    // wordNum counts the non-empty name, time and addr fields of the next label,
                    // one column each. Example: 3 fields and a 40 px character width give x = 2*7
                    // + 3*40 + 13 = 147; drawText first subtracts 40, so the columns sit at 107,
                    // 60 and 13.
                    int wordNum = TextUtils.isEmpty(label.next.name) ? 0 : 1;
                    wordNum += TextUtils.isEmpty(label.next.time) ? 0 : 1;
                    wordNum += TextUtils.isEmpty(label.next.addr) ? 0 : 1;

                    drawText(canvas, bmp, next_text, (wordNum - 1) * 7 + wordNum * w + 13, 0);
                }

            }
        }

    }


    /**
     * Typeface, anti-aliasing, colour and size are set in loadBitmaps; getLineHeight and
     * getCharWidth read this paint, so label layout depends on that setup running first.
     */
    private Paint textPaint = new Paint();

    /**
     * Walks the text one char at a time; tranctionX is the left x of the current column and y the
     * top of the current character. The first character's width becomes the column width, and the
     * start x shifts left by it so the column ends at the passed x. A newline opens a new column 7
     * px further left and resets y.
     */
    private void drawText(Canvas canvas, Bitmap bmp, String text, float tranctionX, float y) {

        new StringBuilder().append("[drawLabel] drawText: text=").append(text).append(", x=").append(tranctionX)
                .append(",y=").append(y);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        char[] txtC = text.toCharArray();
        float canvasWidth = 0;
        for (int i = 0; i < txtC.length; ++i) {
            String txt = String.valueOf(txtC[i]);
            if (canvasWidth == 0) {
                canvasWidth = textPaint.measureText(txt);

                tranctionX = tranctionX - canvasWidth;
            }

            if ("\n".equals(txt)) {
                tranctionX = tranctionX - (canvasWidth + 7);
                y = 0;
            } else {
                // A space, or the first character of a column, advances only 13 px; later
                // characters advance a full line height.
                if (" ".equals(txt) || y == 0) {
                    y += 13;
                } else {
                    y += this.getLineHeight();

                }
                // A character wraps when its line would pass the bitmap bottom. The wrapped
                // character restarts one line plus 8 dp from the top.
                if (y + this.getLineHeight() > bmp.getHeight()) {
                    y = this.getLineHeight() + DensityUtils.dipToPx(context, 8.0f);
                    tranctionX = tranctionX - (canvasWidth + 7);
                }

                //竖版字 - fontMetrics.ascent
                canvas.drawText(txt, tranctionX, y - fontMetrics.ascent, textPaint); // 从右上开始，每列 X 递减
            }
        }
    }

    /**
     * Rounded-up distance from ascent to descent, used both as the vertical step between
     * characters and in the wrap test.
     */
    private float getLineHeight() {
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Width of one CJK character in the current paint, used as the column width when placing the
     * second label.
     */
    private float getCharWidth() {
        String s = "字";
        return this.textPaint.measureText(s);
    }

    Random random = new Random();

    /**
     * Sparkles drift up 1 px per frame. Once a sparkle is above the top (y < 0), each frame gives
     * a 1-in-5 chance to respawn it at the bottom at a random x with alpha 100 to 255; until then
     * it keeps moving up.
     */
    private void updateSparkles() {
        if (sparkles == null) {
            return;
        }
        for (int i = 0; i < sparkles.length; i++) {
            if (sparkles[i].getPosition()[1] < 0 && random.nextInt(5) == 0) {
                sparkles[i].setY(getStage().getHeight());
                sparkles[i].setX(random.nextInt(getStage().getWidth()));

                sparkles[i].setAlpha(random.nextInt(156) + 100);
            } else {
                sparkles[i].move(0, -1);
            }
        }
    }

    /**
     * Pulses the glow alpha by 5 per frame and stores its state in the sprite attributes set in
     * loadBitmaps, which must exist because the casts unbox them. From the starting 5 it climbs
     * until it passes 254, then falls until it drops below 0 and turns back; at 40 fps one rise
     * from 5 to 255 takes 50 frames, or 1.25 s.
     */
    private void updateGlow() {
        if (this.glowSprite == null) {
            return;
        }
        Integer alpha = (Integer) glowSprite.getAttribute("alpha");
        Boolean dir = (Boolean) glowSprite.getAttribute("isAdd");
        if (alpha > 254 && dir) dir = false;
        if (alpha < 0 && !dir) dir = true;
        if (dir) {
            alpha += 5;
        } else {
            alpha -= 5;
        }
        glowSprite.setAttribute("alpha", alpha);
        glowSprite.setAttribute("isAdd", dir);
        glowSprite.setAlpha(alpha);
    }

    @Override
    protected void onInit() {
        super.onInit();//全局设置
        // loadBitmaps scales every layer to the stage's current width and height.
        getStage().setFrameRate(40);

        loadBitmaps();
    }

    /**
     * Sprites are added in this order: default background, the extra layer, the talisman image,
     * the glow, then sparkles. Each decoded source is recycled after being scaled to the stage size.
     */
    private void loadBitmaps() {
        Typeface typeface = null;
        // An empty font resource name keeps the default typeface.
        String fontName = getContext().getString(R.string.fy_font);
        if (!TextUtils.isEmpty(fontName)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
        }
        if (typeface != null) {
            this.textPaint.setTypeface(typeface);
        }


        this.textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(Color.BLACK);
        // Text size comes from a dimension resource in pixels; it must be set before drawLabel
        // measures lines and characters.
        this.textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.fy_wallpager_font_size));
        //加载精灵的图片
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fy_dalroza_default);
        Bitmap sbmp = Bitmap.createScaledBitmap(bmp, getStage().getWidth(), getStage().getHeight(), true);
        getStage().addSprite(new Sprite(sbmp));
        bmp.recycle();

        if (dalroZa.isJiachi() || dalroZa.isKaiguang()) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fy_dalroza_bck_jia);
            getStage().addSprite(new Sprite(Bitmap.createScaledBitmap(bmp, getStage().getWidth(), getStage().getHeight(), true)));
            bmp.recycle();
        }

        bmp = DalroZaImageUtils.createDalroZaBitmap(getContext(), dalroZa);
        if (bmp != null) {
            // The label is stamped only when name, addr or time is non-empty; jiaRen alone does
            // not trigger it.
            if (dalroZa.userLabel != null && (!TextUtils.isEmpty(dalroZa.userLabel.name) || !TextUtils.isEmpty(dalroZa.userLabel.addr) || !TextUtils.isEmpty(dalroZa.userLabel.time))) {
                bmp = drawLabel(bmp, dalroZa.userLabel);
            }

            // The labelled bitmap is scaled afterwards, so label positions are in the source
            // bitmap's pixels, not the stage's.
            getStage().addSprite(new Sprite(Bitmap.createScaledBitmap(bmp, getStage().getWidth(), getStage().getHeight(), true)));
            bmp.recycle();

            if (dalroZa.isJiachi()) {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fy_dalroza_light_wai);
                glowSprite = new Sprite(Bitmap.createScaledBitmap(bmp, getStage().getWidth(), getStage().getHeight(), true));
                // Initial state for updateGlow: alpha 5, rising.
                glowSprite.setAttribute("alpha", 5);
                glowSprite.setAttribute("isAdd", true);
                getStage().addSprite(glowSprite);
                bmp.recycle();

                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fy_dot);
                // All 40 sparkles share the one decoded dot bitmap. Each gets a scale of 0.3 to
                // 0.8 (nextInt(6)+3 times 0.1), alpha 100 to 255 and a random start position on
                // the stage.
                sparkles = new Sprite[40];
                for (int i = 0; i < sparkles.length; i++) {
                    sparkles[i] = new Sprite(bmp);
                    float scale = (random.nextInt(6) + 3) * 0.1f;
                    sparkles[i].setAlpha(random.nextInt(156) + 100);
                    sparkles[i].setScale(scale, scale);

                    sparkles[i].setX(random.nextInt(getStage().getWidth()));
                    sparkles[i].setY(random.nextInt(getStage().getHeight()));
                    getStage().addSprite(sparkles[i]);
                }

            }
        }
    }

    /**
     * Joins up to four lines (name, family via jiaRen, time and address), each prefixed with its
     * caption and a space. A newline precedes a line only when earlier text is non-empty, and
     * drawText turns each newline into a new column. Example: with name and addr set, the result
     * is labelName name, newline, labelAddr addr.
     */
    private String buildLabelText(UserLabel label) {
        String text = (TextUtils.isEmpty(label.name)) ? "" : label.labelName + " " + label.name;
        text += TextUtils.isEmpty(label.jiaRen) ? "" : ((TextUtils.isEmpty(text) ? "" : "\n") + "家人 " + label.jiaRen);
        text += TextUtils.isEmpty(label.time) ? "" : ((TextUtils.isEmpty(text) ? "" : "\n") + label.labelTime + " " + label.time);
        text += TextUtils.isEmpty(label.addr) ? "" : ((TextUtils.isEmpty(text) ? "" : "\n") + label.labelAddr + " " + label.addr);
        new StringBuilder().append("text= ").append(text);
        return text;
    }

    @Override
    protected void onUpdate() {
        // Each frame, the glow and then the sparkles advance after the base update.
        super.onUpdate();//刷新屏幕
        updateGlow();
        updateSparkles();
    }

    /**
     * Resolves resources from the constructor's context rather than from getContext().
     */
    protected Resources getResources() {
        return context.getResources();
    }
}
