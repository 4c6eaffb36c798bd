// Stand-in for the game-pad SDK (a device): a stick event, carried along with its axis values.
package com.ngds.pad;

public class PadMotionEvent {
}
