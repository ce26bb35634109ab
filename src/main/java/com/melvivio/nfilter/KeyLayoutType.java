package com.melvivio.nfilter;

/**
 * The ways a keypad's keys are laid out; KeypadConfig's layout type names one of them.
 */
public enum KeyLayoutType {
    NAME
}
