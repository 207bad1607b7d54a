// Stand-in for React Native's view managers, which a package may hand to the host.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
