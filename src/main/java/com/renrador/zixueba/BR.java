/*
 * Declares the binding-variable id table, where only `_all` exists, as id 0.
 */
package com.renrador.zixueba;

public class BR {
  public static final int _all = 0;
}
