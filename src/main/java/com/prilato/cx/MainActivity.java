/*
 * Creates a bare activity: runs default setup, sets no content view.
 */
package com.prilato.cx;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
