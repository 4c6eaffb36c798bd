// Stand-in for the game-pad SDK (a device): a key event, carried along with its key code.
package com.ngds.pad;

public class PadKeyEvent {
}
