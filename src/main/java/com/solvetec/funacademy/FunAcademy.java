/*
 * Application subclass that hands the application context to the Firebase client once, when the
 * process starts.
 */
package com.solvetec.funacademy;

import android.app.Application;

import com.firebase.client.Firebase;

public class FunAcademy extends Application {

	@Override
	  public void onCreate() {
	    super.onCreate();
	    Firebase.setAndroidContext(this);
	  }
	
}
