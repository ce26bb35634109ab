package setting;

/** The deploy phase that BuildConfig.DEPLOY_PHASE names. */
public enum DeployPhase {
    Release
}
