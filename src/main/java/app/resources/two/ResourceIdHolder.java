/*
 * Holds one int constant, assigned in a static initializer.
 */
package app.resources.two;

public final class ResourceIdHolder {
  public static final int RESOURCE_ID;
  static {
    RESOURCE_ID = 2131952734;
  }
}
