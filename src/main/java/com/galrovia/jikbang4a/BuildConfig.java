package com.galrovia.jikbang4a;

import setting.DeployPhase;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galrovia.jikbang4a";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "play";
  public static final int VERSION_CODE = 173;
  public static final String VERSION_NAME = "4.10.32";
  public static final DeployPhase DEPLOY_PHASE = DeployPhase.Release;
}
