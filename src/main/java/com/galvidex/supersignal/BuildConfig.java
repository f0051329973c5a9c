package com.galvidex.supersignal;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
