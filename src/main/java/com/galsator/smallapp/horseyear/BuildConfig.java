package com.galsator.smallapp.horseyear;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
