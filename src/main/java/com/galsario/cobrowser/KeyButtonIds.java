/*
 * Declares one int constant for each key or key-combination button. The values run consecutively
 * in file order, from shift to opt_mac_esc. Being compile-time constants, they are copied into the
 * code that uses them. The values must stay distinct so that code such as a switch can tell the
 * buttons apart.
 */
package com.galsario.cobrowser;

public final class KeyButtonIds {
    public static final int shift = 2131492864;

    public static final int ctrl = 2131492865;
    public static final int alt = 2131492866;
    public static final int windows = 2131492867;
    public static final int esc = 2131492868;
    public static final int tab = 2131492869;
    public static final int del = 2131492870;

    /**
     * Combinations have ids of their own, separate from the ids of the single keys they are made
     * of.
     */
    public static final int ctrl_c = 2131492871;
    public static final int ctrl_v = 2131492872;
    public static final int ctrl_x = 2131492873;

    public static final int alt_f4 = 2131492874;
    public static final int win_d = 2131492875;
    public static final int win_l = 2131492876;

    public static final int ctrl_alt_del = 2131492877;

    public static final int left = 2131492878;
    public static final int right = 2131492879;
    public static final int up = 2131492880;
    public static final int down = 2131492881;

    /**
     * f1 through f12 take twelve consecutive values, so f1 + 11 equals f12.
     */
    public static final int f1 = 2131492882;
    public static final int f2 = 2131492883;
    public static final int f3 = 2131492884;
    public static final int f4 = 2131492885;
    public static final int f5 = 2131492886;
    public static final int f6 = 2131492887;
    public static final int f7 = 2131492888;
    public static final int f8 = 2131492889;
    public static final int f9 = 2131492890;
    public static final int f10 = 2131492891;
    public static final int f11 = 2131492892;
    public static final int f12 = 2131492893;

    public static final int opt = 2131492894;

    /**
     * The mac-prefixed shortcuts have their own ids, separate from the ctrl ones, even where they
     * pair the same letter.
     */
    public static final int mac = 2131492895;
    public static final int mac_c = 2131492896;
    public static final int mac_v = 2131492897;
    public static final int mac_x = 2131492898;
    public static final int mac_z = 2131492899;
    public static final int mac_grave = 2131492900;
    public static final int mac_q = 2131492901;
    public static final int mac_w = 2131492902;

    public static final int opt_mac_esc = 2131492903;
}
