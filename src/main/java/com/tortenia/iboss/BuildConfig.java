package com.tortenia.iboss;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
