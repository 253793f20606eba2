/*
 * App type codes kept as plain int constants; no constant here uses the value 2.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

public class AppTypeEnum {
    public static final int YIYUAN_ZHUAWAWA = 0;
    public static final int TIANTIANKAIXIN_ZHUAWAWA = 1;
    public static final int PANGMAO_ZHUAWAWA = 3;
    public static final int HUAZHUANGPIN_WAWAJI = 4;
    public static final int BIYESHENG_ZHUAWAWA = 5;
    public static final int HUAZHUANGPIN_ZHUAWAWA = 6;
}
