package oms.mmc.fortunetelling.independent.ziwei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.List;

import mingpan.MingPanAdapter;
import mingpan.MingPanGongHelper;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;

/**
 * The ziwei chart: a square 4x4 grid whose twelve outer cells are the palaces (stars, si-hua,
 * stem-branch and palace name) and whose centre holds the chart's centre lines. A tap focuses a
 * palace and draws its three sides and opposite; a pinch zooms the chart.
 */
public class MingPanView extends View {
    /** Told when a pinch zoom starts and ends. */
    public interface OnHappenScaleListener {
        void onScaleStart();

        void onScaleEnd();
    }

    private MingPanAdapter adapter;
    private OnHappenScaleListener scaleListener;
    private boolean showSiHua = true;
    private boolean showGanZhi = true;
    private float scale = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public MingPanView(Context context) {
        this(context, null);
    }

    public MingPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (scaleListener != null) scaleListener.onScaleStart();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                invalidate();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scaleListener != null) scaleListener.onScaleEnd();
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (adapter != null) adapter.onGongTouch(gongAt(e.getX(), e.getY()));
                return true;
            }
        });
    }

    public void setMingAdapter(MingPanAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public MingPanAdapter getMingAdapter() {
        return adapter;
    }

    public void setOnHappenScaleListener(OnHappenScaleListener listener) {
        scaleListener = listener;
    }

    /** Whether palaces show their si-hua marks, and whether they show their stem-branch. */
    public void setDisplayMode(boolean showSiHua, boolean showGanZhi) {
        this.showSiHua = showSiHua;
        this.showGanZhi = showGanZhi;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, w);
    }

    private float cell() {
        return getWidth() * scale / 4f;
    }

    /** The palace under (x, y), or -1 for the centre. */
    public int gongAt(float x, float y) {
        float c = cell();
        if (c <= 0) return -1;
        int col = (int) Math.min(3, x / c), row = (int) Math.min(3, y / c);
        return MingPanGongHelper.gongAt(col, row);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getPan() == null) return;
        float c = cell();
        Integer focus = adapter.getFocusGong();
        RectF centre = new RectF(c, c, 3 * c, 3 * c);
        if (adapter.centerBackground != null) {
            adapter.centerBackground.setBounds((int) centre.left, (int) centre.top, (int) centre.right, (int) centre.bottom);
            adapter.centerBackground.draw(canvas);
        }
        if (adapter.watermarkLogo != null) {
            adapter.watermarkLogo.setBounds((int) (2 * c), (int) (2 * c), (int) (3 * c), (int) (3 * c));
            adapter.watermarkLogo.draw(canvas);
        }
        paint.setTextSize(c / 8f);
        for (int i = 0; i < 12; i++) {
            float left = MingPanGongHelper.column(i) * c, top = MingPanGongHelper.row(i) * c;
            RectF r = new RectF(left, top, left + c, top + c);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(focus != null && focus == i ? adapter.gongBgFocusColor : adapter.gongBgColor);
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(adapter.gongLineColor);
            canvas.drawRect(r, paint);
            drawGong(canvas, adapter.getGong(i), r);
        }
        List<String> lines = adapter.getPan().getCenter();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(adapter.gongNameTextColor);
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                canvas.drawText(lines.get(i), centre.left + c / 8f, centre.top + (i + 1) * paint.getTextSize() * 1.4f, paint);
            }
        }
        if (focus != null) {
            paint.setColor(adapter.sanfangSizhengLineColor);
            paint.setStrokeWidth(2f);
            int[] sides = MingPanGongHelper.sanFangSiZheng(focus);
            for (int j = 1; j < sides.length; j++) {
                canvas.drawLine(edge(focus, c, true), edge(focus, c, false), edge(sides[j], c, true), edge(sides[j], c, false), paint);
            }
            paint.setStrokeWidth(0f);
        }
    }

    /** The point of a palace's cell nearest the centre square, where the focus lines meet it. */
    private static float edge(int gong, float c, boolean x) {
        int v = x ? MingPanGongHelper.column(gong) : MingPanGongHelper.row(gong);
        return v == 0 ? c : v == 3 ? 3 * c : (v + 0.5f) * c;
    }

    private void drawGong(Canvas canvas, ZiWeiDataBean.GongBean gong, RectF r) {
        if (gong == null) return;
        float line = paint.getTextSize() * 1.3f, y = r.top + line;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(adapter.gongNameTextColor);
        if (gong.getMain_star() != null) {
            for (String s : gong.getMain_star()) {
                canvas.drawText(s, r.left + 4, y, paint);
                y += line;
            }
        }
        if (gong.getMinor_star() != null && !gong.getMinor_star().isEmpty()) {
            canvas.drawText(android.text.TextUtils.join(" ", gong.getMinor_star()), r.left + 4, y, paint);
            y += line;
        }
        if (showSiHua && gong.getSi_hua() != null && !gong.getSi_hua().isEmpty()) {
            String s = android.text.TextUtils.join("", gong.getSi_hua());
            paint.setColor(adapter.sihuaBgColor);
            canvas.drawRect(r.left + 4, y - line * 0.8f, r.left + 4 + paint.measureText(s), y + line * 0.2f, paint);
            paint.setColor(adapter.gongNameTextColor);
            canvas.drawText(s, r.left + 4, y, paint);
        }
        String name = gong.getName() == null ? "" : gong.getName();
        paint.setColor(adapter.gongNameBgColor);
        canvas.drawRect(r.right - paint.measureText(name) - 8, r.bottom - line, r.right, r.bottom, paint);
        paint.setColor(adapter.gongNameTextColor);
        canvas.drawText(name, r.right - paint.measureText(name) - 4, r.bottom - line * 0.25f, paint);
        if (showGanZhi && gong.getGan_zhi() != null) {
            canvas.drawText(gong.getGan_zhi(), r.left + 4, r.bottom - line * 0.25f, paint);
        }
    }
}
