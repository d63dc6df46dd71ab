package com.galvitro.pro;

import java.util.regex.Pattern;

/**
 * The keys DiskLruCache2 accepts: 1 to 120 lowercase letters, digits, '_' or '-' (a journal line
 * must not break on them).
 */
class CacheKeyValidator
{
    private static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");

    static boolean isValid(String key)
    {
        return key != null && KEY_PATTERN.matcher(key).matches();
    }
}
