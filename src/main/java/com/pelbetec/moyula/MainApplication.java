/*
 * Holds the app's single React Native host, which offers JavaScript only MoyulaPackage's modules,
 * keeps developer support off and names "index" as the JavaScript entry module. On creation the
 * app passes that host's instance manager to ReactNativeFlipper.
 */
package com.pelbetec.moyula;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // The release build, as AppModule's constants say.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.singletonList(new MoyulaPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Asking the host for its instance manager here creates the manager if it does not exist
        // yet, so the modules are in place before any activity starts.
        ReactNativeFlipper.initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
    }
}
