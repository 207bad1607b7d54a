package com.pelbetec.moyula;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    /**
     * The name of the root component that the JavaScript side registers.
     */
    @Override
    protected String getMainComponentName() {
        return "moyula";
    }
}
