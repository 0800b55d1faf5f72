/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.fenredor.junmeishejiao;

final public class Manifest {
  public final static class permission {
    public static final String MIPUSH_RECEIVE = "com.fenredor.junmeishejiao.permission.MIPUSH_RECEIVE";
  }
}
