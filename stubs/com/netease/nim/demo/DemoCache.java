// Stand-in for the NetEase demo's DemoCache: the signed-in account.
package com.netease.nim.demo;

public class DemoCache {
    private static String account;

    public static void setAccount(String account) { DemoCache.account = account; }
    public static String getAccount() { return account; }
}
