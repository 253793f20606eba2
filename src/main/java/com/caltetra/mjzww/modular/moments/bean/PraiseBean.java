/*
 * Serializable holder for a single text value.
 */
package com.caltetra.mjzww.modular.moments.bean;

import java.io.Serializable;

public class PraiseBean implements Serializable {
  public String text;
}
