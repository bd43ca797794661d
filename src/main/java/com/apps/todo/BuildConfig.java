package com.apps.todo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
