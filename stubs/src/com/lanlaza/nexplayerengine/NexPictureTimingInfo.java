// Stand-in for the device video player engine's NexPictureTimingInfo (picture timing handed to listeners).
package com.lanlaza.nexplayerengine;

public class NexPictureTimingInfo {
}
