/*
 * Shared constants: millisecond units, UTF-8 as the default charset, Locale.CHINESE as the default
 * locale, and the string names of the build flavors in Flavor.
 */
package cn.zendarel.library.base.config;

import java.nio.charset.Charset;
import java.util.Locale;

public interface SPConstants {
    long MILLISECONDS_SECOND = 1000;

    long MILLISECONDS_MINUTE = 1000 * 60;

    long MILLISECONDS_HOUR = 1000 * 60 * 60;

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 is computed in int before widening to long, and stays below
     * the int limit of 2,147,483,647.
     */
    long MILLISECONDS_DAY = 1000 * 60 * 60 * 24;

    String DEFAULT_CHARSET_NAME = "UTF-8";

    Charset DEFAULT_CHARSET = Charset.forName(DEFAULT_CHARSET_NAME);

    Locale DEFAULT_LOCALE = Locale.CHINESE;

    interface Flavor {
        /**
         * 线上.
         * 上架线上环境项目
         */
        String ONLINE = "spOnline";

        /**
         * 测试版. 测试人员专用
         */
        String TEST = "spTest";

        /**
         * 检查版.
         */
        String CHECK = "spCheck";

        /**
         * 开发版.开发人员专用
         */
        String DEVELOP = "develop";

        /**
         * cta版.
         */
        String CTA = "cta";

    }
}
