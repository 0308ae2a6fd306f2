package mingpan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;

/**
 * Feeds a {@link MingPanView} with one chart of a {@link ZiWeiDataBean} (the daily, monthly,
 * yearly or natal chart, whichever the reply holds, in that order), its colours and logos, the
 * focused palace, and passes palace touches on to the screen.
 */
public class MingPanAdapter {
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private final Context context;
    private final MingPanView view;
    private ZiWeiDataBean data;
    private Integer focusGong;
    private MingPanGongHelper.GongTouchListener gongTouchListener;

    public Drawable centerBackground, watermarkLogo;
    /** Logos of the shared chart image (full, light and small). */
    Drawable shareLogo, shareLogoQianse, shareLogoSmall;
    public int gongNameBgColor = Color.LTGRAY, gongNameTextColor = Color.BLACK, gongLineColor = Color.GRAY,
            sanfangSizhengLineColor = Color.YELLOW, gongBgFocusColor = Color.CYAN, sihuaBgColor = Color.RED,
            gongBgColor = Color.WHITE;

    public MingPanAdapter(Context context, MingPanView view, ZiWeiDataBean data) {
        this.context = context;
        this.view = view;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    /** The chart to draw, or null when the reply holds none. */
    public ZiWeiDataBean.MingPanBean getPan() {
        if (data == null || data.getData() == null) return null;
        ZiWeiDataBean.DataBean d = data.getData();
        if (d.getLiuRiMingPan() != null) return d.getLiuRiMingPan();
        if (d.getLiuYueMingPan() != null) return d.getLiuYueMingPan();
        if (d.getLiuNianMingPan() != null) return d.getLiuNianMingPan();
        return d.getMingPan();
    }

    /** The palace at branch index (0..11 from 子), found by the branch its gan_zhi names. */
    public ZiWeiDataBean.GongBean getGong(int index) {
        ZiWeiDataBean.MingPanBean pan = getPan();
        List<ZiWeiDataBean.GongBean> gongs = pan == null ? null : pan.getGong();
        if (gongs == null || index < 0 || index >= BRANCHES.length()) return null;
        for (ZiWeiDataBean.GongBean gong : gongs) {
            String ganZhi = gong.getGan_zhi();
            if (ganZhi != null && ganZhi.endsWith(BRANCHES.substring(index, index + 1))) return gong;
        }
        return null;
    }

    public void setMingData(ZiWeiDataBean data) {
        this.data = data;
        view.invalidate();
    }

    /** Palace index to highlight with its three sides and opposite; null clears it. */
    public void setFocusGong(Integer gong) {
        focusGong = gong;
        view.invalidate();
    }

    public Integer getFocusGong() {
        return focusGong;
    }

    public void setGongTouchListener(MingPanGongHelper.GongTouchListener listener) {
        gongTouchListener = listener;
    }

    /** A touch on a palace focuses it (a second touch clears it); the listener hears every touch. */
    public void onGongTouch(int gong) {
        if (gong >= 0) setFocusGong(focusGong != null && focusGong == gong ? null : gong);
        if (gongTouchListener != null) gongTouchListener.onGongTouch(gong);
    }

    public void setCenterBackground(Drawable d) {
        centerBackground = d;
    }

    public void setShareLogo(Drawable d) {
        shareLogo = d;
    }

    public void setShareLogoQianse(Drawable d) {
        shareLogoQianse = d;
    }

    public void setShareLogoSmall(Drawable d) {
        shareLogoSmall = d;
    }

    public void setWatermarkLogo(Drawable d) {
        watermarkLogo = d;
    }

    public void setGongNameBgColor(int color) {
        gongNameBgColor = color;
    }

    public void setGongNameTextColor(int color) {
        gongNameTextColor = color;
    }

    public void setGongBgColor(int color) {
        gongBgColor = color;
    }

    public void setGongLineColor(int color) {
        gongLineColor = color;
    }

    public void setSanfangSizhengLineColor(int color) {
        sanfangSizhengLineColor = color;
    }

    public void setGongBgFocusColor(int color) {
        gongBgFocusColor = color;
    }

    public void setSihuaBgColor(int color) {
        sihuaBgColor = color;
    }
}
