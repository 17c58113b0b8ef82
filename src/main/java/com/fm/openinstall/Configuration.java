package com.fm.openinstall;

/** Init options; the app uses the defaults, so it holds none. */
public final class Configuration {
}
