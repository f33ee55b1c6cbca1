package com;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.svm.elitesuite.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "svmDev";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "3.0.7";
  public static final String FLAVOR_client = "dev";
  public static final String FLAVOR_server = "svm";
}
