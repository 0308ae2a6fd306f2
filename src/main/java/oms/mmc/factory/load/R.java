package oms.mmc.factory.load;

public final class R {
    private R() {
    }

    public static final class Ids {
        public static final int base_list_error_tip = 2131363936;
        public static final int base_list_error_refresh = 2131363935;

        private Ids() {
        }
    }

    public static final class layout {
        public static final int layout_load_view_empty = 2131559652;
        public static final int layout_load_view_error = 2131559653;
        public static final int layout_load_view_loading = 2131559654;

        private layout() {
        }
    }

    public static final class string {
        public static final int load_view_error_refresh_text = 2131889667;
        public static final int load_view_error_tip_text = 2131889668;
        public static final int load_view_loading_tip_text = 2131889669;

        private string() {
        }

        public static final int net_tip_net_load_error = 2131889817;
        public static final int net_tip_net_parse_data_error = 2131889818;
        public static final int net_tip_net_request_error = 2131889819;
    }
}
