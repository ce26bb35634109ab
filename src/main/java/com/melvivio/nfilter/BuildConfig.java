package com.melvivio.nfilter;

public final class BuildConfig {}
