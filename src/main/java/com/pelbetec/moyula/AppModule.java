/*
 * Reports build constants to JavaScript under the module name "App". getConstants builds a new map
 * of literal values on each call, so the debug flag, build type and package name are fixed here
 * rather than read from the build.
 */
package com.pelbetec.moyula;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

public class AppModule extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        return "App";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("DEBUG", false);
        constants.put("LIBRARY_PACKAGE_NAME", "com.facebook.react");
        constants.put("BUILD_TYPE", "release");
        constants.put("EXOPACKAGE_FLAGS", 0);
        constants.put("HERMES_BYTECODE_VERSION", 0);
        constants.put("IS_INTERNAL_BUILD", false);
        return constants;
    }
}
