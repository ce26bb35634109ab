// Stand-in for the device video player engine's NexID3TagInformation (timed metadata handed to listeners).
package com.lanlaza.nexplayerengine;

public class NexID3TagInformation {
}
