// Stand-in for the device video player engine's NexClosedCaption (a caption handed to listeners).
package com.lanlaza.nexplayerengine;

public class NexClosedCaption {
}
