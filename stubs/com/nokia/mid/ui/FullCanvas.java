/*
 * Stand-in for the Nokia phone's own com.nokia.mid.ui.FullCanvas (Nokia UI API), which no
 * registry serves. On the phone the class is the phone's; here it is a plain Canvas that takes
 * the whole screen, with only what GEM GAME calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * addCommand works on this stub, unlike Nokia's FullCanvas, which throws IllegalStateException.
 */
public abstract class FullCanvas extends Canvas
{
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
