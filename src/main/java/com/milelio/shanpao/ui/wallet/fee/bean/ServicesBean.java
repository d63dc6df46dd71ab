package com.milelio.shanpao.ui.wallet.fee.bean;

/**
 * One row of the wallet services grid: a left and an optional right cell.
 */
public class ServicesBean {
    private Services leftServices;
    private Services rightServices;

    public Services getLeftServices() {
        return leftServices;
    }

    public void setLeftServices(Services leftServices) {
        this.leftServices = leftServices;
    }

    public Services getRightServices() {
        return rightServices;
    }

    public void setRightServices(Services rightServices) {
        this.rightServices = rightServices;
    }

    /**
     * One service cell: a fixed item (recharge, bill) with a local icon, or a button configured on
     * the server with an icon address and a jump target.
     */
    public static class Services {
        private int id;
        /** Local drawable id; 0 when the icon comes from the icon address. */
        private int iconRes;
        private String icon;
        private String title;
        private int main_id;
        private int main_type;
        private String jump_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMain_id() {
            return main_id;
        }

        public void setMain_id(int main_id) {
            this.main_id = main_id;
        }

        public int getMain_type() {
            return main_type;
        }

        public void setMain_type(int main_type) {
            this.main_type = main_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }
}
