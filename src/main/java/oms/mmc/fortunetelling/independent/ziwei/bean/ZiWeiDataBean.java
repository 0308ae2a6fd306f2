package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.util.List;

/**
 * Reply of the ziwei chart service ({@code ZiWeiCoreRequestManager}): under "data", one entry per
 * requested module (the module name is the field name, e.g. "liuYueMingPan").
 */
public class ZiWeiDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MingPanBean mingPan;
        private MingPanBean liuNianMingPan;
        private MingPanBean liuYueMingPan;
        private MingPanBean liuRiMingPan;
        private ZiWeiDailyYunChengBean dailyYunCheng;
        private ZiWeiDailyYunChengBean liuYueYunCheng;
        private ZiWeiDailyYunChengBean liuNianYunCheng;

        public MingPanBean getMingPan() {
            return mingPan;
        }

        public MingPanBean getLiuNianMingPan() {
            return liuNianMingPan;
        }

        public MingPanBean getLiuYueMingPan() {
            return liuYueMingPan;
        }

        public MingPanBean getLiuRiMingPan() {
            return liuRiMingPan;
        }

        public ZiWeiDailyYunChengBean getDailyYunCheng() {
            return dailyYunCheng;
        }

        public ZiWeiDailyYunChengBean getLiuYueYunCheng() {
            return liuYueYunCheng;
        }

        public ZiWeiDailyYunChengBean getLiuNianYunCheng() {
            return liuNianYunCheng;
        }
    }

    /** One chart: the twelve palaces, in earthly-branch order from 子, and the centre lines. */
    public static class MingPanBean {
        private List<GongBean> gong;
        private List<String> center;

        public List<GongBean> getGong() {
            return gong;
        }

        public List<String> getCenter() {
            return center;
        }
    }

    /** One palace: its name, stem-branch, main and minor stars, and the si-hua marks on them. */
    public static class GongBean {
        private String name;
        private String gan_zhi;
        private List<String> main_star;
        private List<String> minor_star;
        private List<String> si_hua;

        public String getName() {
            return name;
        }

        public String getGan_zhi() {
            return gan_zhi;
        }

        public List<String> getMain_star() {
            return main_star;
        }

        public List<String> getMinor_star() {
            return minor_star;
        }

        public List<String> getSi_hua() {
            return si_hua;
        }
    }
}
