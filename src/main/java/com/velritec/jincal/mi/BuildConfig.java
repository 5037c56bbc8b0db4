package com.velritec.jincal.mi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
