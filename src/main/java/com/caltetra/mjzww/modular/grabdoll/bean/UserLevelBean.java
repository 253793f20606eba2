/*
 * Plain holder for level text, subtext and two int display values.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

public class UserLevelBean {
    public String levelText;
    public String subText;
    public int levelResource;
    public int levelBackground;
}
