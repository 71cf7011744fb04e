/*
 * Forwards the game activity's lifecycle to the helpers. onCreate hands the activity to SDKWrapper
 * right after the engine's own setup, so helpers can reach it. onResume and onPause go on to
 * IronsourceHelper. Activity results go to FbLoginHelper, so the answer from the login screen gets
 * back to the script.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronsourceHelper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronsourceHelper.getInstance().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login screen is started for a result from this activity, so its answer
        // arrives only here; without this call a login would never complete.
        FbLoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
