package io.rong.push;

/** Stand-in for RongCloud's push channel types. */
public enum PushType {
    /**
     * RongCloud also has VIVO, MEIZU and others.
     */
    RONG, HUAWEI, XIAOMI, OPPO
}
