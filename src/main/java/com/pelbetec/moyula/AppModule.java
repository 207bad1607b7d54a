package com.pelbetec.moyula;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposes fixed build constants to JavaScript as the "App" module.
 */
public class AppModule extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        return "App";
    }

    @Override
    public Map<String, Object> getConstants() {
        // A fresh map is built on each call, and every value in it is a hard-coded literal.
        Map<String, Object> constants = new HashMap<>();
        Integer zero = 0;
        Boolean off = false;
        constants.put("DEBUG", off);
        constants.put("LIBRARY_PACKAGE_NAME", "com.facebook.react");
        constants.put("BUILD_TYPE", "release");
        constants.put("EXOPACKAGE_FLAGS", zero);
        constants.put("HERMES_BYTECODE_VERSION", zero);
        constants.put("IS_INTERNAL_BUILD", off);
        return constants;
    }
}
