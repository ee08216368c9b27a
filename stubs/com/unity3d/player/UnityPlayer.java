// Plain stand-in for Unity's player class, which the Unity host brings: only the member this
// plug-in reads. Unity sets currentActivity to the game's activity; tests and the example set it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
