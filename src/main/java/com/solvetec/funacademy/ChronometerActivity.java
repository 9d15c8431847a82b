/*
 * Runs a countdown shown on a progress wheel and a text label, and keeps the screen on while the
 * activity is open. The length in seconds is read from shared preferences as a string and parsed.
 * A tap starts or pauses the countdown, and a long press stops it and restores the full time. A
 * Runnable posted on a Handler each second lowers remainingTime, advances the wheel and recolours
 * the label by the share of time left, then reposts itself until zero, where it resets the state
 * and plays the notification sound.
 */
package com.solvetec.funacademy;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.todddavies.components.progressbar.ProgressWheel;

import java.io.IOException;

public class ChronometerActivity extends FragmentActivity {

	private ProgressWheel pw_spinner;
	private TextView tv_countdowntimer;
	/**
	 * True while a tick is pending on myHandler; a tap toggles it, and a long press or the end of
	 * the countdown clears it.
	 */
	private boolean isRunning;
	private boolean running;
	/**
	 * Countdown length read once in setupComponents; it sets the wheel step per second, while the
	 * colour step rereads the preference on each tick.
	 */
	private int timer_int;
	SharedPreferences getPrefs;
	
	/**
	 * Seconds left; loaded from the preference in onCreate, kept across a pause and restored on a
	 * reset or at the end.
	 */
	private int remainingTime = 0;
	private static long COUNTDOWN_INTERVAL = 1000;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chronometer);
		// Keeps the screen on for as long as this activity is shown, so the device does not sleep
		// during a countdown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Must run before the listeners are set, since it assigns pw_spinner and getPrefs, which
		// the code below uses.
		setupComponents();
		
		pw_spinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting posts the first tick one second later; pausing removes the pending tick
				// and leaves remainingTime as it is, so the next tap resumes from there.
				if(isRunning==false) {
					myHandler.postDelayed(updateTimerMethod, COUNTDOWN_INTERVAL);
				}
				else {
					myHandler.removeCallbacks(updateTimerMethod);
				}
				isRunning = !isRunning;
			}
		});
		
		pw_spinner.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Removes the pending tick before resetting, so a running countdown cannot keep
				// decrementing the restored value.
				myHandler.removeCallbacks(updateTimerMethod);
				pw_spinner.resetCount();
				remainingTime = Integer.valueOf(getPrefs.getString(getString(R.string.pref_timer_key), 
									getString(R.string.pref_timer_30s)));
				tv_countdowntimer.setText(remainingTime + " secondes");
				tv_countdowntimer.setTextColor(getResources().getColor(R.color.noir));
				isRunning = false;
				// Returning true consumes the long press, so the plain click listener does not
				// also fire and restart the countdown.
				return true;
			}
		});

		// Load the remaining time
		this.remainingTime = Integer.valueOf(getPrefs.getString(getString(R.string.pref_timer_key), 
				getString(R.string.pref_timer_30s)));

	}
	
	
	// Fonctions d'initialisation
	//-----------------------------------------------------------------------------	
	private void setupComponents() {
		getPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		timer_int = Integer.valueOf(getPrefs.getString(getString(R.string.pref_timer_key),
				getString(R.string.pref_timer_30s)));
		tv_countdowntimer = (TextView) findViewById(R.id.tv_countdowntimer);
		tv_countdowntimer.setText(timer_int + " secondes");
		pw_spinner = (ProgressWheel) findViewById(R.id.pw_spinner);
	}

	 /**
     * Runnable
     */
    private boolean debug = false;
    /**
     * Created while the activity is being built on the main thread, so the ticks run there and may
     * update the views.
     */
    private Handler myHandler = new Handler();
    private Runnable updateTimerMethod = new Runnable()
    {
        public void run()
        {	
            //decrease timer
            remainingTime = remainingTime - 1;
            
            // Calcul du nombre à incrémenter
            int increment = Math.round(360/timer_int);
            // Degrees added each second, by integer division: with 30 seconds, 360/30 = 12, and 30
            // ticks add up to 360.
            pw_spinner.incrementProgress(increment);
            
            //update timer label
            if(remainingTime==1) {
            	tv_countdowntimer.setText(remainingTime + " seconde");
            }
            else {
            	tv_countdowntimer.setText(remainingTime + " secondes");
            }
                        
            //if timer is not finished continue
            if(remainingTime > 0){
            	// Reposts itself before the colour work, so each tick schedules the next one a
            	// second later.
            	myHandler.postDelayed(this, COUNTDOWN_INTERVAL);
            	
            	// Gestion de la couleur du timer
            	int totalTime = Integer.valueOf(getPrefs.getString(getString(R.string.pref_timer_key),
        				getString(R.string.pref_timer_30s)));
            	// Integer percentage of time left: with 30 seconds in total and 20 left, 2000/30 =
            	// 66, which falls in the 60 to 80 band and gives chrono_1.
            	float remainingTimePourcent = (remainingTime*100)/totalTime;
            	
            	if(debug)System.out.println("totalTime: "+totalTime);
            	if(debug)System.out.println("remainingTime: "+remainingTime);
            	if(debug)System.out.println("remainingTimePourcent: "+remainingTimePourcent);
            	
            	// Bands running from 80 down to 5 per cent pick colours chrono_0 to chrono_6 as
            	// time runs out.
            	if(remainingTimePourcent >= 80.0) {
            		tv_countdowntimer.setTextColor(getResources().getColor(R.color.chrono_0));
            	}
            	else if(remainingTimePourcent < 80.0 && remainingTimePourcent >= 60.0) {
            		tv_countdowntimer.setTextColor(getResources().getColor(R.color.chrono_1));
            	}
            	else if(remainingTimePourcent < 60.0 && remainingTimePourcent >= 45.0) {
            		tv_countdowntimer.setTextColor(getResources().getColor(R.color.chrono_2));
            	}
            	else if(remainingTimePourcent < 45.0 && remainingTimePourcent >= 30.0) {
            		tv_countdowntimer.setTextColor(getResources().getColor(R.color.chrono_3));
            	}
            	else if(remainingTimePourcent < 30.0 && remainingTimePourcent >= 15.0) {
            		tv_countdowntimer.setTextColor(getResources().getColor(R.color.chrono_4));
            	}
            	else if(remainingTimePourcent < 15.0 && remainingTimePourcent >= 5.0) {
            		tv_countdowntimer.setTextColor(getResources().getColor(R.color.chrono_5));
            	}
            	else if(remainingTimePourcent < 5.0) {
            		tv_countdowntimer.setTextColor(getResources().getColor(R.color.chrono_6));
            	}
            }
            
            else {
            	// At zero nothing is reposted; the wheel is reset and then filled by a full 360
            	// degrees, and remainingTime is restored so that the next tap starts a full
            	// countdown.
            	myHandler.removeCallbacks(this);
            	pw_spinner.resetCount();
            	pw_spinner.incrementProgress(360);
            	isRunning = false;
            	remainingTime =  Integer.valueOf(getPrefs.getString(getString(R.string.pref_timer_key), 
      					  getString(R.string.pref_timer_30s)));
            	tv_countdowntimer.setText("Fin du temps !");
            	tv_countdowntimer.setTextColor(getResources().getColor(R.color.noir));

            	// Plays the default notification sound through a new MediaPlayer created for this
            	// one ending.
            	Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            	MediaPlayer mMediaPlayer = new MediaPlayer();
            	try {
					mMediaPlayer.setDataSource(ChronometerActivity.this, soundUri);
					final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

					// The notification sound plays on the alarm stream, and only when the alarm
					// volume is not zero; otherwise nothing is played. The player is released
					// once the sound ends, or at once when it is not played.
					if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
					    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
					    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					        @Override
					        public void onCompletion(MediaPlayer mp) {
					            mp.release();
					        }
					    });
					    mMediaPlayer.prepare();
					    mMediaPlayer.start();
					} else {
					    mMediaPlayer.release();
					}
				} catch (IllegalArgumentException e) {
					// A failure while setting the source or preparing only logs a stack trace,
					// since the countdown has already ended and been reset.
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }
    };	

	// Drops the pending tick, so a countdown left running does not ring after the screen is gone.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		myHandler.removeCallbacks(updateTimerMethod);
	}
}
