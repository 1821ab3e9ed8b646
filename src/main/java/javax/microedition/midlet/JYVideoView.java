/*
 * Copies a video, stored as numbered asset fragments, into one file, then plays it full screen in
 * its own activity and opens the game activity when playback ends or the screen is touched.
 * initVideo sets the static path that canPlayVideo checks and startVideo passes to the activity as
 * the "video_name" extra, so initVideo must run first. onCreate hands that extra to playVideo, and
 * onCompletion records that the video was played before launching the game. The lifecycle
 * callbacks pause, resume and release the one VideoView.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JYVideoView extends Activity implements MediaPlayer.OnCompletionListener {
    
    /**
     * Static, so it keeps its value across activity instances for the life of the process; only
     * onCompletion sets it to true.
     */
    private static boolean s_hasPlayed = false;
    /**
     * Null means no playable file; only initVideo assigns it.
     */
    private static String s_logoVideoFilePath = null;
    
    /**
     * Upper bound on fragments read, so fragment indexes run from 0 to 9 and any higher index is
     * ignored.
     */
    public static int MAX_VIDEO_FILE_FRAG = 10;
    
    RelativeLayout m_videoLayout;
    VideoView m_videoView;
    
    
    public static boolean canPlayVideo() {
        return s_logoVideoFilePath != null;
    }
    
    /**
     * A blank or null argument clears the path. An existing destination file is reused without
     * being rebuilt. Otherwise fragments are appended in index order, e.g. name "logo" and format
     * ".mp4" read logo0.mp4, logo1.mp4, … until one fails to open.
     */
    public static void initVideo(Context context, String srcVideoName, String srcVideoFormat, String dstVideoPath, String dstVideoName) {
        if (srcVideoName == null || srcVideoName.trim().equals("") || 
            srcVideoFormat == null || srcVideoFormat.trim().equals("") ||
            dstVideoPath == null || dstVideoPath.trim().equals("") || 
            dstVideoName == null || dstVideoName.trim().equals("") 
           ) {
            s_logoVideoFilePath = null;
        } else {
            File myLogoFile = new File(dstVideoPath + "/" + dstVideoName);
            if (myLogoFile.exists()) {
                s_logoVideoFilePath = myLogoFile.getAbsolutePath();
                return;
            }
            
            try {
                File myLogoDir = new File(dstVideoPath);
                myLogoDir.mkdirs();
                byte[] buf = new byte[128];
                int numread;
                FileOutputStream fos = null;
                InputStream[] isArray = new InputStream[MAX_VIDEO_FILE_FRAG];
                // Concatenate the asset fragments <name>0<format>, <name>1<format>, ... into one file
                for (int i = 0; i < MAX_VIDEO_FILE_FRAG; ++i) {
                    try {
                        isArray[i] = context.getAssets().open(srcVideoName + i + srcVideoFormat);
                    } catch (Exception e) {
                        Log.e("Warning", "no more video frag file " + i);
                        // The first fragment that fails to open ends the copy, so fragments after
                        // a gap in the numbering are never read.
                        break;
                    }
		            // The output file is created only once a fragment has opened, so with no
		            // fragments no file is written.
		            if (fos == null) {
                        myLogoFile.createNewFile();
                        fos = new FileOutputStream(myLogoFile);
                    }
                    while ((numread = isArray[i].read(buf)) > 0) {
                        fos.write(buf, 0, numread);
                    }
                    isArray[i].close();
                }
                // Still null only when fragment 0 could not be opened.
                if (fos == null) {
                    s_logoVideoFilePath = null;
                    return;
                }
                fos.close();
                
                s_logoVideoFilePath = myLogoFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                // Any IO failure during the copy leaves no playable path.
                s_logoVideoFilePath = null;
            }
        }        
    }
    
    public static boolean hasPlayedVideo() {
        return s_hasPlayed;
    }
    
    public static void setPlayedVideo(boolean played) {
        s_hasPlayed = played;
    }
    
    public static void startVideo(Context context) {
        try {
            Intent intent = new Intent(context, JYVideoView.class);
            // Carries the current path, which is null if initVideo was not called or failed.
            intent.putExtra("video_name", s_logoVideoFilePath);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }        
    }
    
    private void playVideo(String videoPath) {
        System.out.println("----------------- playVideo ----------------");
        
        // A built layout means the view already exists, so this only restarts playback.
        if (m_videoLayout != null) {
            m_videoView.start();
            m_videoView.requestFocus();
            return;
        }

        m_videoLayout = new RelativeLayout(this);


        try {
            if (m_videoView != null) {
                m_videoView.start();
                m_videoView.requestFocus();        
            } else {
               m_videoView = new VideoView(this);
               m_videoView.setOnCompletionListener(this);
               m_videoView.setVideoURI(Uri.parse(videoPath));
               m_videoView.start();
               m_videoView.requestFocus();
               RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                m_videoView.setLayoutParams(lp);
            }
        } catch (Exception localException) {
            Log.e("MyVideoView", localException.getMessage(), localException);

            // If the VideoView could not be created there is nothing to show, so the activity goes
            // straight to the game.
            if (m_videoView == null) {
                onCompletion(null);
                return;
            }
            m_videoView.stopPlayback();
        }
        
        m_videoLayout.addView(m_videoView);

        // The window flags and title feature are set before setContentView, because Android
        // rejects requestWindowFeature once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(m_videoLayout);
   }


   /**
    * The video view may be null here; this runs from onDestroy, which a failed setup also
    * reaches.
    */
   public void closeVideo() {
       if (m_videoView != null)
           m_videoView.stopPlayback();
       m_videoView = null;
       m_videoLayout = null;
   }

   /**
    * Called with null from the failure path and the touch handler, so mp is never used.
    */
   public void onCompletion(MediaPlayer mp) {
       JYVideoView.setPlayedVideo(true);
       startGame();
   }

   private void startGame() {
       try {     
           // The game activity is looked up by name at run time; if it is absent the error is only
           // logged.
           Class gameClass = Class.forName("com.dorverel.app.PLZFTZJ.JoinGame");
           Intent localIntent = new Intent(this, gameClass);
           startActivity(localIntent);
       } catch (Exception e) {
           e.printStackTrace();
           Log.w("NULL", "not found Game Activity class");
       }

       // Runs whether or not the game started, so the video activity always closes here.
       finish();
       System.out.println("============== START  GAME ===================");
   }
   

    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        String videoName = getIntent().getStringExtra("video_name");
        playVideo(videoName);

    }

    protected void onResume() {
        super.onResume();
        if (m_videoView != null) {
            // Continues from the position saved by pause in onPause.
            m_videoView.start();
            m_videoView.requestFocus();        
        }
    }

    protected void onPause() {
        super.onPause();
        if (m_videoView != null)
            m_videoView.pause();
    }

    protected void onDestroy() {
        super.onDestroy();
        closeVideo();
    }
   
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        super.onTouchEvent(paramMotionEvent);
        // Releasing a touch anywhere skips the rest of the video.
        if(paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            m_videoView.stopPlayback();
            onCompletion(null);
        }
        return true;
    }

}
