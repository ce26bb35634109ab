package com.rennetec.library;

import java.io.Serializable;

/**
 * An offer an event can carry along with its action.
 */
public class Offer implements Serializable
{
}
