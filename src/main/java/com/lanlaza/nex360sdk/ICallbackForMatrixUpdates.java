/*
 * Receives each new matrix that the 360 view passes on through notifyMatrixUpdated.
 */
package com.lanlaza.nex360sdk;

public interface ICallbackForMatrixUpdates {
    void matixUpdated(float[] newMatrix);
}
