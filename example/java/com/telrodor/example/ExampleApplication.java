package com.telrodor.example;

import android.app.Application;
import android.content.Context;

import com.telrodor.sdk.core.SDKInner;

/**
 * The game's Application: starts the SDK as a game does.
 */
public class ExampleApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the base context exists, and before onCreate, so
        // the SDK hooks in first.
        SDKInner.getInstance().appAttachBase(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the Application is fully set up and appAttachBase has
        // already run.
        SDKInner.getInstance().appInit(this);
    }
}
