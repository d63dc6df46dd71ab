package com.milelio.shanpao.ui.update;

/**
 * Reply of Public/getVersionInfo. version_list says whether a newer version exists (is_update 1),
 * whether it must be installed (is_force 1), where to get it and what it brings.
 */
public class UpdateBean {

    public Version_list version_list;

    public static class Version_list {
        public int is_update;
        public int is_force;
        public int is_update_startup;
        public String address;
        public String content;
    }
}
