/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package zenveza.cloudagridata;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="zenveza.cloudagridata.permission.C2D_MESSAGE";
  }
}
