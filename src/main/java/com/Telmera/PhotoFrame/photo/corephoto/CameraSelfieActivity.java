/*
 * Selfie preview screen that reuses SelfiePreviewActivity and overrides createController to supply
 * a BlenderCameraHelper, bound to this activity, as its controller.
 */
package com.Telmera.PhotoFrame.photo.corephoto;

import android.content.Intent;
import android.os.Bundle;

import app.editor.SelfiePreviewActivity;
import app.camera.capture.BlenderCameraHelper;

public class CameraSelfieActivity extends SelfiePreviewActivity
{
	
    @Override public void createController()
    {
        this.controller = new BlenderCameraHelper(this);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		intent.getData();
		super.onCreate(savedInstanceState);
	}
}
