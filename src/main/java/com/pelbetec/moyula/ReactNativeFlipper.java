/*
 * Supplies an initializeFlipper entry point whose empty body makes any call a no-op.
 */
package com.pelbetec.moyula;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(
      Context context, ReactInstanceManager reactInstanceManager) {}
}
