/*
 * Plays an audio file through a JMF Player and reports its progress through the base class's send
 * methods and controlSend. Both this object and the listener given to the constructor are
 * registered on every player created, so both see the same controller events. waitPlay blocks its
 * caller: it builds a fresh player and starts it, then polls every 100 ms until the player stops
 * or the play flag is cleared. For names ending in ".WAV" it only realizes the player, and
 * controllerUpdate starts playback once the track format is accepted. stop, and the stop, end and
 * close events, all clear the play flag, which ends waitPlay's loops.
 */
package themeeditor.components.sound;

import java.io.File;
import java.io.IOException;

import javax.media.CannotRealizeException;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Format;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.Processor;
import javax.media.RealizeCompleteEvent;
import javax.media.StartEvent;
import javax.media.StopByRequestEvent;
import javax.media.Time;
import javax.media.control.TrackControl;
import javax.media.format.AudioFormat;
import javax.swing.JOptionPane;

public class SoundJavaMediaFramework extends SoundType implements ControllerListener
{

    private boolean isOpen = false;

    private File currentSoundWav = null;

    private int type = -1;

    /**
     * Replaced on every waitPlay call, so stop, seek and gain calls act on the most recent player.
     */
    Player player;

    /**
     * Used only to read track formats for ".WAV" files in controllerUpdate.
     */
    Processor processor = null;

    TrackControl tracks[] = null ;

    AudioFormat audioF;

    String formatN ;

    double sampleR ;

    int sampleS ;

    Format formate ;

    ControllerListener controllerListener;

    MediaLocator ml ;

    public SoundJavaMediaFramework(File file, ControllerListener controllerListener) throws NoPlayerException, CannotRealizeException,
            IOException
    {
        currentSoundWav = file;
        // The constructor creates a player at once, and creation failures reach the caller;
        // waitPlay later replaces this player.
        this.ml = new MediaLocator(currentSoundWav.toURL());
        player = Manager.createPlayer(ml);
        player.addControllerListener(this);
        this.controllerListener = controllerListener;
        player.addControllerListener(controllerListener);
    }

    public void waitPlay()
    {
        if(isOpen)
        {
            player.start();
        } else
        {
            try
            {
                // The flag is set before the player is built, so a call made while playback is in
                // progress does nothing.
                if(!isPlay())
                {
                    setIsPlay(true);
                    try
                    {   

                    	// A new player is needed because the previous one is closed at the end of
                    	// each waitPlay call; the constructor's one is closed here, unheard.
                    	player.removeControllerListener(this);
                    	player.removeControllerListener(controllerListener);
                    	player.close();
                    	MediaLocator ml = new MediaLocator(currentSoundWav.toURL());
                        player = Manager.createPlayer(ml);
                        player.addControllerListener(this);
                        player.addControllerListener(controllerListener);
                        setIsPlay(true);
                        // The match is case-sensitive: "x.WAV" takes the checked path, while
                        // "x.wav" is started directly.
                        if(currentSoundWav.getAbsolutePath().endsWith(".WAV"))
                        {   
                             processor = Manager.createProcessor(ml);
                             processor.addControllerListener(this);
                             // configure returns without waiting, so the loop waits for it;
                             // realize does too, so for these files playback starts later, from
                             // the RealizeCompleteEvent handler.
                             processor.configure();
                             while(processor.getState() < Processor.Configured && isPlay())
                            	 Thread.sleep(10);
                             processor.getControls();
                             player.realize();
                        }
                        
                        else player.start();
                    }
                    catch(Exception ex)
                    {
                    	ex.printStackTrace();
                    	setIsPlay(false);
                    }
                    try
                    {
                    	// Ends only when the player reaches Started or the play flag is cleared,
                    	// for example by stop() or a stop or close event.
                    	while(player.getState()!=player.Started &&  isPlay())
                    	{
                    		Thread.sleep(100);
                    	}
                    	// Every 100 ms, passes the length and position in microseconds, cast to
                    	// int, to controlSend; any exception leaves the loop.
                    	while(player.getState()==player.Started &&  isPlay())
                        {
                            try
                            {   
                        		Thread.sleep(100);    
                                controlSend((int)getMicrosecondLength(), (int)getMicrosecondPosition());
                            } catch(Exception e)
                            {
                            	break;
                            }
                        }
                        player.stop();
                        while(player.getState()!=player.Prefetched &&  isPlay())
                        {
                        	Thread.sleep(100);
                        }
                        player.stop();
                        // Closing releases the player; the next waitPlay call builds a new one.
                        player.close();
                        if(processor != null)
                        	processor.close();
                    } catch(Exception ex)
                    {
                    	// A failure while waiting or closing is reported as an informational
                    	// dialog instead of being thrown.
                    	JOptionPane.showMessageDialog(null, "Content cannot be played in theme editor. Correct sound files will be played in the mobile.",
            					                            "Info", JOptionPane.INFORMATION_MESSAGE);
                    	ex.printStackTrace();
                    }
                    // Reached on both the normal and the failing path, so a later waitPlay can run
                    // again.
                    setIsPlay(false);
                }
            } catch(Exception ex)
            {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    public void stop()
    {
        if(player == null)
            return;
        setIsPlay(false);
        player.stop();
    }

    public void setMicrosecondPosition(long l)
    {		if(player == null)
        		return;
        	// The argument is in microseconds and Time(long) takes nanoseconds: 2,000,000 µs
        	// becomes 2e9 ns, or 2 s. Playback then resumes from there.
        	player.setMediaTime(new Time(1000L * l));
    	player.start();
    }

    public long getMicrosecondPosition()
    {	
    	if(player ==null) return 0;
        // Converts seconds to microseconds, e.g. 1.5 s gives 1,500,000.
        return(long)( player.getMediaTime().getSeconds() * 1000000D);
    }

    public long getMicrosecondLength()
    {	if(player==null)
    		return 100;
        return(long)(player.getDuration().getSeconds() * 1000000D);
    }
    
    public void setGain(int i)
    {	if(player == null)
    		return;
        player.getGainControl().setLevel(i);
    }

    public void setPan(int i)
    {	if(player == null)
    	return;
        player.getGainControl().setDB(i);
    }
    public void controllerUpdate(ControllerEvent controllerevent)
    {
        // For ".WAV" files, reads the processor's track formats and starts the player only for
        // IMA4/MS at 8000 or 16000 Hz with 4 bits, or LINEAR at 8000 Hz with 8 bits; any other
        // format gets a warning and the player is left unstarted.
        if(controllerevent instanceof RealizeCompleteEvent)
        {
        	if(currentSoundWav.getAbsolutePath().endsWith(".WAV"))
        	{
        		tracks = processor.getTrackControls();
        		int trackCount = tracks.length;	
        			for (int i = 0; i < trackCount; i++) {
        			// Each pass overwrites formate, so only the last track's format is checked.
        			formate = tracks[i].getFormat();
        			}
        				formatN = formate.getEncoding() ;
        				audioF=(AudioFormat)formate;
        				sampleR= audioF.getSampleRate();
        		    	sampleS = audioF.getSampleSizeInBits();
        	if((formatN.equals("ima4/ms") && sampleR == 8000 && sampleS ==4)||(formatN.equals("ima4/ms") && sampleR ==16000 && sampleS ==4)||(formatN.equals("LINEAR") && sampleR ==8000 && sampleS ==8))
            {
             player.start();
             sendOpen();
            }
            else {
            	setIsPlay(false);
            	JOptionPane.showMessageDialog(null,"WAV file is not supported, it will not played in the mobile.", "Warning",JOptionPane.WARNING_MESSAGE);
            }
        	}
        }
        else if(controllerevent instanceof StopByRequestEvent)
        {
            // Clearing the flag here is what ends waitPlay's polling loops when playback stops by
            // request, reaches its end or closes.
            setIsPlay(false);
            sendStop();
        }
        else if(controllerevent instanceof StartEvent)
        {
            sendPlay();
        }
        else if(controllerevent instanceof EndOfMediaEvent)
        {
            setIsPlay(false);
            sendClose();
        }
        else if(controllerevent instanceof ControllerClosedEvent)
        {
            setIsPlay(false);
            sendClose();
        }
    }



}
