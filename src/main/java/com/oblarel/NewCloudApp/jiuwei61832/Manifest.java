/*
 * Holds the custom permission name string as a compile-time constant.
 */
package com.oblarel.NewCloudApp.jiuwei61832;

public final class Manifest {
  public static final class permission {
    public static final String jiuwei61832="getui.permission.GetuiService.com.wta.NewCloudApp.jiuwei61832";
  }
}
