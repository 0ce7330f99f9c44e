package com.privolia.phonenumberlocator;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
