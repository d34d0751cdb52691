// Stand-in for the analytics library's config: keeps the app key and channel.
package com.a.a;

public final class a_2 {
    public static String key, channel;

    public static void a(String appKey) {
        key = appKey;
    }

    public static void b(String ch) {
        channel = ch;
    }
}
