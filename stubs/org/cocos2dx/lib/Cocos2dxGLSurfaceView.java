/*
 * Stand-in for cocos2d-x's Cocos2dxGLSurfaceView, not the engine or a renderer: a plain view that
 * keeps its text field and whether it is paused.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private Cocos2dxEditText textField;
    private boolean paused = true;

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextField(Cocos2dxEditText textField) {
        this.textField = textField;
    }

    public Cocos2dxEditText getTextField() {
        return textField;
    }

    public boolean isPaused() {
        return paused;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
