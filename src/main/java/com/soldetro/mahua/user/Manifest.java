/*
 * Holds the app's custom permission names as string constants, so code can refer to them by field.
 */
package com.soldetro.mahua.user;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.soldetro.mahua.user.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.soldetro.mahua.user.permission.MIPUSH_RECEIVE";
  }
}
