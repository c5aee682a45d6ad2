package com.talratec.friedrecipes;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
