/*
 * Chooses one KeyProvider once, in a static initializer, and reports the active build flavor by
 * reading SPConfig.getFlavor() on each call; the provider choice and the flavor checks are decided
 * independently.
 */
package com.milelio.shanpao.external.thirdauth.miguauth;

import cn.zendarel.library.base.config.SPConfig;

public class MiguKey {

    /**
     * Assigned only in the static block, so getKeyProvider returns the same instance for the life
     * of the class.
     */
    private static KeyProvider sKeyProvider;

    static {
        // build flavor, fixed at compile time
        switch ("spCheck") {
            // The switch is on the literal "spCheck", which matches neither case, so the default
            // branch selects Com108KeyProvider.
            case "develop":
                sKeyProvider = new ComShanpaoKeyProvider();
                break;

            case "spTest":
                sKeyProvider = new OrgShanpaoKeyProvider();
                break;
            default:
                sKeyProvider = new Com108KeyProvider();
                break;
        }
    }

    /**
     * True for three flavors: spOnline, develop and cta.
     */
    public static boolean isOnlineEnv() {
        return "spOnline".equals(SPConfig.getFlavor())
                || "develop".equals(SPConfig.getFlavor())
                || "cta".equals(SPConfig.getFlavor());
    }

    public static boolean isCheckEnv() {
        return "spCheck".equals(SPConfig.getFlavor());
    }

    public static boolean isTestEnv() {
        return "spTest".equals(SPConfig.getFlavor());
    }

    public static KeyProvider getKeyProvider() {
        return sKeyProvider;
    }

    /**
     * Each implementation returns fixed strings, and all three return DEFAULT_FUZHUKEY from
     * fuzhuKey.
     */
    public interface KeyProvider {
        String DEFAULT_FUZHUKEY = "YOUR_FUZHU_KEY";

        String appId();

        String appKey();

        String fuzhuKey();
    }

    static class Com108KeyProvider implements KeyProvider {

        @Override
        public String appId() {
            return "YOUR_APP_ID_COM108";
        }

        @Override
        public String appKey() {
            return "YOUR_APP_KEY_COM108";
        }

        @Override
        public String fuzhuKey() {
            return KeyProvider.DEFAULT_FUZHUKEY;
        }
    }

    static class ComShanpaoKeyProvider implements KeyProvider {

        @Override
        public String appId() {
            return "YOUR_APP_ID_COM_SHANPAO";
        }

        @Override
        public String appKey() {
            return "YOUR_APP_KEY_COM_SHANPAO";
        }

        @Override
        public String fuzhuKey() {
            return DEFAULT_FUZHUKEY;
        }
    }

    static class OrgShanpaoKeyProvider implements KeyProvider {

        @Override
        public String appId() {
            return "YOUR_APP_ID_ORG_SHANPAO";
        }

        @Override
        public String appKey() {
            return "YOUR_APP_KEY_ORG_SHANPAO";
        }

        @Override
        public String fuzhuKey() {
            return DEFAULT_FUZHUKEY;
        }
    }
}
