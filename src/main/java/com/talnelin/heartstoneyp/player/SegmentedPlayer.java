/*
 * Plays a video split into segments as one timeline, driving one Vitamio MediaPlayer that is reset
 * and prepared for each segment URL in turn. setSegments and setCallback come first, then
 * playSegment starts preparation; onPrepared starts playback, onCompletion moves on to the next
 * segment, and onError retries before reporting a result code through the callback. Timeline
 * positions are segmentOffset, the start of the current segment, plus the inner player's position,
 * and seekTo maps a timeline position back to a segment and an inner offset. The ready flag is
 * false between each reset and the next onPrepared.
 */
package com.talnelin.heartstoneyp.player;

import android.content.Context;
import android.view.SurfaceHolder;

import com.talnelin.heartstoneyp.callback.PlaybackCallback;
import com.talnelin.heartstoneyp.config.PlayerSettings;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Metadata;
import io.vov.vitamio.Vitamio;

public class SegmentedPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

	private String[] segmentUrls = null;
	/**
	 * A duration of 0 marks a segment whose length is unknown until it is prepared.
	 */
	private long[] segmentDurations = null;
	private int segmentCount = 0;
	private int segmentIndex = 0;
	private boolean surfaceAttached = false;
	private long totalDuration = 0L;
	/**
	 * Start of the current segment on the whole timeline, the sum of the durations before it.
	 */
	private long segmentOffset = 0L;
	/**
	 * Consecutive failures on the current segment, cleared by a successful prepare and by
	 * setSegments.
	 */
	private int errorCount = 0;
	private MediaPlayer mediaPlayer = null;
	private boolean ready = false;
	private boolean userStopped = false;
	private SurfaceHolder surfaceHolder = null;
	private PlaybackCallback callback;
	/**
	 * Inner position to apply once the switched-to segment is prepared; 0 means none.
	 */
	private long pendingSeek = 0L;
	private int videoHeight = 1;
	private int videoWidth = 1;
	private boolean completed = false;

	public SegmentedPlayer(Context context) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// This object registers itself for every player event, so the callbacks below drive
		// segment changes.
		mediaPlayer = new MediaPlayer(context);
		mediaPlayer.setVideoChroma(0);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
	}

	public static boolean isVitamioInitialized(Context context) {
		return Vitamio.isInitialized(context);
	}

	public void release(){
		// Marks the stop as user-initiated, so onCompletion calls onBack instead of advancing.
		userStopped = true;
		mediaPlayer.release();
	}
	
	/**
	 * Example with durations {60000, 90000, 30000} and position 100000: segment 1, with curLength 60000
	 * as its start, so the inner seek is 40000. A position exactly on a boundary, like 60000,
	 * stays in the earlier segment.
	 */
	public void seekTo(long position) {
		        System.out.println("SWPlayer seek() l,\u5373\u8df3\u8f6c\u5230\u7684\u4f4d\u7f6e \u4e3a\uff1a" + position);
		        System.out.println("SWPlayer seek() \u89c6\u9891\u957f\u5ea6\u4e3a\uff1a" + getDuration());
		        int curLength = 0;
		        int segment = 0;
		        // find the segment that contains the position and the start offset of that segment
		        for(int i = 1; i < segmentCount + 1; i++) {
		        	curLength += segmentDurations[i-1];
		            if(position <= curLength) {
		                segment = i - 1;
		                curLength -= segmentDurations[i - 1];
		                break;
		            }
		            segment = i;
		        }

		        // Within the current segment only the inner player seeks; otherwise the new
		        // segment is prepared and onPrepared applies pendingSeek.
		        if(segment == segmentIndex) {
		            mediaPlayer.seekTo(position - segmentOffset);
		        } else {
		            segmentIndex = segment;
		            segmentOffset = curLength;
		            pendingSeek = position - segmentOffset;
		            prepareCurrent();
		        }
		    }
		
	
	public void setDisplay(SurfaceHolder surfaceholder) {
		 surfaceHolder = surfaceholder;
	}
	
	public void setCallback(PlaybackCallback playbackcallback) {
		    callback = playbackcallback;
		}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		 // completed is set only at the natural end, not after release or stop.
		 if(segmentIndex + 1 >= segmentCount || userStopped) {
			 completed = !userStopped;
			 callback.onBack();
		}else{
			 // Example: durations {60000, 90000} after segment 0 ends give offset 60000 and index
			 // 1.
			 segmentOffset += segmentDurations[segmentIndex];
		    segmentIndex++;
		    playSegment();
		}	
		
	}
	
	public void setSegments(String[] urls, long[] durations) {
		    segmentUrls = urls;
		    segmentDurations = durations;
		    totalDuration = 0L;
		    segmentOffset = 0L;
		    segmentCount = urls.length;
		    // A new source starts at its first segment, with its own run of errors.
		    segmentIndex = 0;
		    errorCount = 0;
		    // Known durations are summed here; onPrepared adds each unknown one as it learns it.
		    for(int i = 0; i < durations.length; i++)
		        totalDuration += durations[i];
		
	}

	/**
	 * For code 901, extra is stored as PlayerSettings.downloadRate. Every code returns true.
	 */
	@Override
	public boolean onInfo(MediaPlayer mediaplayer, int what, int extra) {
		switch(what)
		{
		case 901:
			PlayerSettings.downloadRate = extra;
			System.out.println("SWPlayer oninfo arg2:" + extra);
			break;
			default:break;
		}
		return true;
	}

	public long getBufferedPosition() {
		
		return 0L;
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		// A successful prepare ends the run of errors, so the third-error result counts only
		// consecutive failures.
		errorCount = 0;
        ready = true;
        // Fills in a duration of 0 from the prepared player and adds it to the total.
        if(segmentDurations[segmentIndex] == 0L) {
            segmentDurations[segmentIndex] = mediaPlayer.getDuration();
            totalDuration += segmentDurations[segmentIndex];
        }
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
       
        // A zero width or height reports -3, which PlaybackCallbackImpl treats as a reason to try
        // another source.
        if(videoWidth * videoHeight == 0)
        	callback.onPlayResult(-3);
        	else{
        		 surfaceHolder.setFixedSize(videoWidth, videoHeight);
     	        callback.setPlayIcon(0);
     	        if(pendingSeek == 0L) {
     	             start();
     	             return;
     	        } else {
     	             long seek = pendingSeek;
     	             pendingSeek = 0;
     	              // With a seek pending, playback starts before seeking; onSeekComplete then
     	              // calls start again.
     	              if(seek > 0L)
     	              {
     	                  mediaPlayer.start();
     	                   mediaPlayer.seekTo(seek);
     	              }
     	              start();
     	              return;
     	        }
     	     }
        	
		
	}

	/**
	 * Each error retries the current segment. The third reports a final result: -4 when extra is -5,
	 * otherwise -3. Later errors go back to retrying.
	 */
	@Override
	public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		errorCount++;
        // Only the third consecutive error reports; the first two reload the same segment with
        // playSegment.
        if(errorCount == 3) {
             if(extra == -5)
            	 callback.onPlayResult(-4);
             else{
            	 callback.onPlayResult(-3);
             }
        }else {
                   playSegment(); 
        }
     
        // Returning true marks each error as handled.
        return true;
	}

	public Metadata getMetadata() {
		
		   return ready ? mediaPlayer.getMetadata():null;
	}
	

	@Override
	public void onSeekComplete(MediaPlayer mediaplayer) {
		start();
	
		
	}

	public long getDuration() {
		return totalDuration;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public long getCurrentPosition() {
		 // When the inner player's duration equals segmentOffset, its position is returned without
		 // the offset.
		 if(mediaPlayer.getDuration() == segmentOffset)
	            return mediaPlayer.getCurrentPosition();
	        return segmentOffset + mediaPlayer.getCurrentPosition();
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	/** Whether the last segment played to its end. */
	public boolean isCompleted() {
		return completed;
	}

	public boolean isPlaying() {
		// Reports false between a reset and the next onPrepared, even if the inner player would
		// report playing.
		return mediaPlayer != null && ready && mediaPlayer.isPlaying();
	}

	public void pause() {
		callback.pauseDanmaku();
		mediaPlayer.pause();
		
	}
	
	public void start() {
	      completed = false;
	      // The surface is set on the inner player at the first start and again after
	      // detachSurface clears the flag.
	      if(!surfaceAttached) {
	        mediaPlayer.setDisplay(surfaceHolder);
	        surfaceAttached = true;
	      }
	        // The callback hears onPrepared on every start, including restarts after seeks.
	        callback.onPrepared();
	        mediaPlayer.start();
	    
	}

	public void playSegment() {
		    // playSegment needs a callback, because prepare results and errors are reported
		    // through it.
		    if(callback == null)
		        throw new IllegalArgumentException("must set video play callback fisrt");
		    // ready stays false until onPrepared, which blocks getMetadata, isPlaying and stop in
		    // between.
		    ready = false;
		    mediaPlayer.reset();
		    try {
		        mediaPlayer.setDataSource(segmentUrls[segmentIndex]);
		        System.out.println("SWPlayer 得到的播放地址为：" + segmentUrls[segmentIndex]);
		        mediaPlayer.prepareAsync();
		    }
		    catch(Exception exception) {
		        callback.onPlayResult(-4);
		    }
		}

	 /**
	  * Same as playSegment without the callback check or logging; seekTo uses it when switching
	  * segments.
	  */
	 public void prepareCurrent() {
		ready = false;
        mediaPlayer.reset();
		try{
			 mediaPlayer.setDataSource(segmentUrls[segmentIndex]);
		     mediaPlayer.prepareAsync();
		}catch(Exception exception) {
			callback.onPlayResult(-4);
		}
		       
		 }
	
	public void detachSurface()
     {
        surfaceAttached = false;
        // The inner display is released only when prepared; the flag is cleared either way.
        if(ready)
            mediaPlayer.releaseDisplay();
     }
	
	/**
	 * Acts only once prepared. It also marks a user stop, so onCompletion hands back instead of
	 * advancing.
	 */
	public void stop(){
        if(ready)
        {
            ready = false;
            userStopped = true;
            mediaPlayer.stop();
        }
	}
}
