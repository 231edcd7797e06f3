/*
 * Stand-in for cocos2d-x's Cocos2dxActivity. The engine (its GL view and native library) is not
 * rebuilt here: this activity only gives the game's frame, a black FrameLayout, as its content.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setBackgroundColor(Color.BLACK);
		setContentView(frame);
	}
}
