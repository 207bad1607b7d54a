// Stand-in for React Native's bridge (the host that loads this app's native modules): a module that
// JavaScript finds by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
