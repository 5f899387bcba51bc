/*
 * Previews a sound file in a panel with play and stop buttons and a progress bar, all driven
 * through a SoundSystem that this panel owns and also listens to. setFile or setResource loads a
 * file and decides whether it can be played, then shows or hides the buttons to match. When
 * nothing playable is loaded, paint skips the child components and draws a localized message
 * instead: either why the sound cannot be played, or the kind of resource. Media errors reported
 * through controllerUpdate mark the sound unplayable and push that flag back onto the current
 * resource.
 */
package themeeditor.components.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.MediaException;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.sound.SoundListener;
import themeeditor.components.sound.SoundSystem;
import themeeditor.components.swing.filechooser.FilePreviewerInterface;
import themeeditor.framework.doc.Resource;

public class PanelPreviewerSound extends PanelPreviewer implements SoundListener,LocalizationEventListener, ActionListener, ControllerListener, PropertyChangeListener, FilePreviewerInterface{
	protected SoundSystem sound = new SoundSystem(this);
	protected JButton bPlay = new JButton();
	protected JButton bStop = new JButton();
	protected JProgressBar jProgressBar = new JProgressBar();
	protected JPanel jPanel = new JPanel();
	protected JPanel jPanelTop = new JPanel();
	protected JPanel jPanel1 = new JPanel();
	protected JPanel jPanel2 = new JPanel();
	protected JPanel jPanelBottom = new JPanel();

	/**
	 * Lowered when a file is rejected by its mp3 suffix, by a load failure or by a media error;
	 * paint then draws the cannot-play message in place of the player.
	 */
	private boolean isPlayableSound =true;
	/**
	 * Matters only when the sound is unplayable, where it picks between the two cannot-play
	 * messages; it is false only for a file whose extension is neither wav nor mid.
	 */
	private boolean isPCSound =true;
	/**
	 * True only for a non-null file that exists on disk; without it paint shows the resource title
	 * rather than the player.
	 */
	private boolean isFileSet = false;

	public PanelPreviewerSound() {
		super();
		this.setLayout(new BorderLayout());
		jPanel1.setPreferredSize(new Dimension(30, 30));
		jPanelTop.setLayout(new BorderLayout());
		jPanelTop.add(jPanel1, BorderLayout.NORTH);
		jPanelTop.add(jProgressBar, BorderLayout.SOUTH);
		jPanelBottom.setLayout(new BoxLayout(jPanelBottom,BoxLayout.X_AXIS));
		jPanelBottom.add(Box.createHorizontalGlue());
		jPanelBottom.add(bPlay);
		jPanelBottom.add(Box.createHorizontalStrut(1));
		jPanelBottom.add(bStop);
		jPanelBottom.add(Box.createHorizontalGlue());
		jPanelBottom.setBorder(BorderFactory.createEmptyBorder(10, 0,10,0));
		jPanel.setLayout(new BorderLayout());
		jPanel.add(jPanelTop, BorderLayout.NORTH);
		jPanel.add(jPanelBottom, BorderLayout.SOUTH);
		this.add(jPanel);
		bPlay.setOpaque(false);
		bStop.setEnabled(false);

		// The SoundListener methods below (playSound, stopSound, openSound, closeSound) are
		// registered here with this panel's own SoundSystem.
		sound.addSoundListener(this);
		Localization.addEventListener(this);
		// Called once here so the buttons have text before any locale change arrives.
		currentLocaleChanged();
		bPlay.addActionListener(this);
		bStop.addActionListener(this);
		// The progress bar is handed to the SoundSystem; this class itself only ever resets it to
		// zero.
		sound.addControl(jProgressBar);
	}

	public void currentLocaleChanged() {
		bPlay.setText(Localization.get("button_play"));
		bStop.setText(Localization.get("button_stop"));
		validate();
	}

	/**
	 * The resource's previewable flag is the starting playability. setFile can only lower it, and
	 * the result is written back, so a resource once marked unplayable starts unplayable on every
	 * later call.
	 */
	public synchronized void setResource(Resource resource){
		this.resource = resource;
		setFile(resource.getFile(),resource.isPreviewable());
		resource.setPreviewable(isPlayableSound);
	}

	/**
	 * Assumes the file is playable and lets the private setFile rule it out.
	 */
	public synchronized void setFile(File file){
		setFile(file,true);
	}

	/**
	 * The flags are reset first, and any running sound is stopped before a new file is loaded. The
	 * buttons are shown or hidden only after the load attempt. Example: "song.MP3" lowercased ends
	 * with "mp3", so it is never loaded; its extension is neither wav nor mid, so isPCSound
	 * becomes false and the second message is chosen. A missing "beep.wav" is not loaded and stays
	 * playable but unset, so paint shows the resource title.
	 */
	private void setFile(File file,boolean isPlayableSound){
		jProgressBar.setValue(0);
		isFileSet = ( (file!=null) && (file.exists()) );
		this.isPlayableSound = isPlayableSound;
		isPCSound = true;
		if(sound.isPlay()){
			sound.stop();
			// Brings the buttons and progress bar up to date right after stopping.
			stopSound();
		}
		try{
			// The test is on the whole lowercased path, so any name ending in "mp3", with or
			// without a dot, is marked unplayable without a load attempt.
			if(file!=null && file.getAbsolutePath().toLowerCase().endsWith("mp3")){
				this.isPlayableSound = false;
			}
			if(this.isPlayableSound && isFileSet){
				sound.setFile(file);
				bPlay.setEnabled(true);
				bStop.setEnabled(false);
				bPlay.setVisible(true);
				bStop.setVisible(true);
			}
		}
		catch(MediaException e){
			// Any load failure, media-specific or not, marks the file unplayable and falls through
			// to the hiding branch below.
			this.isPlayableSound = false;
		}
		catch(Exception e){
			this.isPlayableSound = false;
		}

		if(!this.isPlayableSound){
			bPlay.setEnabled(false);
			bStop.setEnabled(false);
			bPlay.setVisible(false);
			bStop.setVisible(false);
			if (file!=null){
				String name = file.getName();
				// A name with no dot keeps isPCSound true and so gets the first message.
				int i = name.lastIndexOf('.');
				if (i >= 0) {
					String extension = name.substring(i + 1);
					if((!"wav".equalsIgnoreCase(extension)) &&
						(!"mid".equalsIgnoreCase(extension))
						) {
							isPCSound = false;
						}
				}
			}
		}
		repaint();
	}

	public void playSound(){
		jProgressBar.setValue(0);
		bPlay.setEnabled(false);
		bStop.setEnabled(true);
	}

	public void stopSound(){
		bStop.setEnabled(false);
		// Play is re-enabled only when the SoundSystem reports it is not playing.
		if(!sound.isPlay())
			bPlay.setEnabled(true);
		jProgressBar.setValue(0);
	}

	public void closeSound(){
		stopSound();
		jProgressBar.setValue(0);
	}

	public void openSound(){
		jProgressBar.setValue(0);
	}

	public void stop(){
		sound.stop();
	}

	/**
	 * The buttons only forward to the SoundSystem; their enabled states are set in playSound and
	 * stopSound, not here.
	 */
	public void actionPerformed(ActionEvent e){
		Object source = e.getSource();
		if (source == bPlay){
			sound.play();
		}else if (source == bStop){
			sound.stop();
		}
	}

	/**
	 * Without a playable file, the whole bounds are filled with the background over the children,
	 * and the message and border are drawn by hand.
	 */
	public synchronized void paint(Graphics g){
		if(isPlayableSound && isFileSet){
			super.paint(g);
		}else{
			int areaX = this.getBounds().width;
			int areaY = this.getBounds().height;
			g.setColor(getBackground());
			g.fillRect(0,0,areaX,areaY);
			paintErrorMsg(g,areaX,areaY,this.getWidth(),this.getHeight());
			paintBorder(g);
		}
	}

	protected synchronized void paintErrorMsg(Graphics g,int areaX,int areaY, int width, int height){
		try{
			bPlay.setVisible(false);
			bStop.setVisible(false);
			g.setColor(getBackground());
			g.fillRect(0,0,width,height);
			g.setColor(Util.darker(getBackground(),64));
			g.setFont(new Font("",Font.PLAIN,12));
			if(!isPlayableSound){
				FontMetrics fm = g.getFontMetrics();
				int textHeight = fm.getHeight();
				int row = 8;
				// Centres a block of eight text rows. With height 200 and text height 15, y starts
				// at 40, and each drawn line advances y first, so the first baseline is at 55.
				int y = (areaY-(textHeight*row))/2;
				String paintTxt = "";
				if(isPCSound)
					paintTxt = Localization.get("themeeditor.components.swing.PanelPreviewerSound.Cannot_Play01");
				else
					paintTxt = Localization.get("themeeditor.components.swing.PanelPreviewerSound.Cannot_Play02");
				String[] elements = paintTxt.split("\\s+");
				String tmp = "";
				// wrap the message word by word to fit the available width
				for(int i=0;i<elements.length;i++){
					// A word joins the current line only while line width + 1 + word width + 10
					// stays under the area width. With width 100, a 60-pixel line and a 30-pixel
					// word give 101, so the line is drawn centred at x = 20 and the word starts
					// the next line.
					if((fm.stringWidth(tmp)+(1)+fm.stringWidth(elements[i])+10)<areaX){
						if(tmp.length() == 0)
							tmp +=elements[i];
						else
							tmp +=" " + elements[i];
					}
					else{
						int x = (areaX - fm.stringWidth(tmp))/2;
						y+=textHeight;
						g.drawString(tmp,x,y);
						tmp = elements[i];
					}
				}
				// Draws the last partial line, which the loop itself never draws.
				if(tmp.length() > 0){
					int x = (areaX - fm.stringWidth(tmp))/2;
					y+=textHeight;
					g.drawString(tmp,x,y);
					tmp="";
				}
			}
			else if(resource!=null){
				// A playable sound with no file shows the resource's class simple name, used as a
				// localization key, then a "Preview" line. Mandatory resources get a third line
				// three rows lower.
				String previewName = resource.getClass().getName();
				String previewMessage = previewName.substring(previewName.lastIndexOf('.')+1);
				String titlePreview = Localization.get(previewMessage);

				final String preview = Localization.get("Preview");

				FontMetrics fm = g.getFontMetrics();
				int titleX = (areaX - fm.stringWidth(titlePreview))/2;
				int titleH = fm.getHeight();
				int titleY = (areaY-(titleH*6))/2;
				g.drawString(titlePreview, titleX, titleY);

				int previewX = (areaX - g.getFontMetrics().stringWidth(preview))/2;
				int previewY = titleY + titleH;
				g.drawString(preview, previewX, previewY);

				if (resource.isMandatory()) {
					final String mandatory = Localization.get("Mandatory");
					int mandatoryX = (areaX - g.getFontMetrics().stringWidth(mandatory))/2;
					int mandatoryY = previewY + titleH * 3;
					g.drawString(mandatory, mandatoryX, mandatoryY);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Any property change while shown stops playback; only a change of the selected file loads a
	 * new one.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (isShowing()){
			sound.stop();
			if (e.getPropertyName()==JFileChooser.SELECTED_FILE_CHANGED_PROPERTY){
				File newFile = (File) e.getNewValue();
				setFile(newFile);
			}
		}
	}

	public void reset(){
		// With null, setFile leaves the sound playable but unset, so paint shows the resource
		// title rather than the cannot-play message.
		setFile(null);
	}

	/**
	 * On a ControllerErrorEvent the buttons are disabled and hidden and the resource is marked
	 * unpreviewable, so the next setResource starts unplayable. Other controller events are
	 * ignored.
	 */
	public synchronized void controllerUpdate(ControllerEvent ctrlEvent) {
		if(ctrlEvent instanceof ControllerErrorEvent){
			bPlay.setEnabled(false);
			bStop.setEnabled(false);
			bPlay.setVisible(false);
			bStop.setVisible(false);
			if(resource!=null)
				resource.setPreviewable(false);
			isPlayableSound = false;
			repaint();
			System.out.println("error Event ==> " + ctrlEvent.getClass().getName());
			System.out.println("cause == " + ((ControllerErrorEvent)ctrlEvent).getMessage());
		}
	}
}
