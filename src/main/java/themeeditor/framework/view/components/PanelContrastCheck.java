/*
 * Framed panel that shows a theme's SVG previews side by side and runs the theme's contrast check
 * on a background thread, with an indeterminate progress bar while it runs. linkView stores the
 * theme, starts the check and builds one preview per SVG. unlinkView stops a running check, frees
 * each preview's resources and clears the row. The frame title follows locale changes.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.svg.ElementSVG;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.view.components.Contrast.PanelPreviewSVG;

public class PanelContrastCheck extends JFramedPanel implements LocalizationEventListener{
/**
 * Size handed to every PanelPreviewSVG that linkView creates.
 */
public static int MAX_SIZE_PANEL=150;

	JScrollPane jScrollPane2 = new JScrollPane();
	JPanel previewsContainerPanel = new JPanel();
	JProgressBar jProgressBar1 = new JProgressBar();
	JList jList1 = new JList();
	
	FrameThemeEditor frameThemeEditor;
	/**
	 * Holds the one current check thread, which a new run or unlinkView stops.
	 */
	Thread contrastCheckThread;
	private Theme theme;
	
	
	//Construct the panel
	public PanelContrastCheck(FrameThemeEditor frame) {
		this.frameThemeEditor=frame;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	//Component initialization
	void jbInit() throws Exception  {
		this.setLayout(new BorderLayout());
		
			jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		jProgressBar1.setPreferredSize(new Dimension(300,14));
		
		this.add(jScrollPane2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(previewsContainerPanel);
		this.add(jProgressBar1,BorderLayout.SOUTH);
		Localization.addEventListener(this);
		currentLocaleChanged();
	}
	

	
	
	public void currentLocaleChanged() {
		this.setFrameTitle(Localization.get("PanelContrastCheck.frame_title"));
		
	}

	/**
	 * theme must already be set by linkView, because the thread calls theme.checkContrast.
	 */
	public void runContrastCheck(){
	
		// Thread.stop raises ThreadDeath in the old thread, and its run catches that to clear the
		// progress bar.
		if (contrastCheckThread!=null) contrastCheckThread.stop();
				contrastCheckThread= new Thread(){
					public void run(){
						try{
						jProgressBar1.setIndeterminate(true);
						jProgressBar1.setValue(0);
						theme.checkContrast();
						jProgressBar1.setIndeterminate(false);
						} catch (ThreadDeath e){
							System.out.println("Reset Update ContrastCheck");
							// A newer check that already runs keeps its bar.
							if (contrastCheckThread == this)
								jProgressBar1.setIndeterminate(false);
						} catch (Exception e){
						
							e.printStackTrace();
							jProgressBar1.setIndeterminate(false);
						}
					}
				};

		contrastCheckThread.setPriority(Thread.NORM_PRIORITY); 
		contrastCheckThread.setName("Update ContrastCheck");
		contrastCheckThread.start();
	}
	/**
	 * Every child of previewsContainerPanel must be a PanelPreviewSVG or the cast fails. Each one
	 * has its selection state reset and is redrawn.
	 */
	public void updatePreviews(){
		for(int i=0;i<previewsContainerPanel.getComponentCount();i++){
						PanelPreviewSVG previewSVG= ((PanelPreviewSVG)previewsContainerPanel.getComponent(i));
						previewSVG.setEnabledInnerSelection(true);
						previewSVG.setFrameSelected(false);
						previewSVG.reset();
						previewSVG.updateDrawSVG();
		}
	}
	
	
	
	void jButtonDetail_actionPerformed(ActionEvent e) {
		
	}

	

	public void linkView(Theme theme) {
		this.theme=theme;
		try{
		jProgressBar1.setIndeterminate(false);
		} catch (Exception e){}
		previewsContainerPanel.removeAll();
		
		ElementSVG[] arr=theme.getPreviewSvg();
		runContrastCheck();
		// One grid column per preview, so three previews give GridLayout(1,3).
		previewsContainerPanel.setLayout(new GridLayout(1,arr.length));

		PanelPreviewSVG panelPreviewSVG=null;
		for (int i=0;i<arr.length;i++){
			panelPreviewSVG=new PanelPreviewSVG(theme,arr[i],MAX_SIZE_PANEL);
			
			previewsContainerPanel.add(panelPreviewSVG, null);
		}
		// Applies only when at least one preview exists, with sizes taken from the last one. The
		// scroll pane's height is fixed to that preview's minimum height, and its minimum height
		// leaves room for both frame titles.
		if (panelPreviewSVG!=null){
			Dimension size=panelPreviewSVG.getMinimumSize();
			jScrollPane2.setPreferredSize(new Dimension(10,size.height));
			jScrollPane2.setMaximumSize(new Dimension(Integer.MAX_VALUE,size.height));
			jScrollPane2.setMinimumSize(new Dimension(10,panelPreviewSVG.getFrameTitleHeight()+this.getFrameTitleHeight()));
		}
		validate();
		updatePreviews();
		System.out.println("PanelContrastCheck - Linked");
	}

	public void unlinkView() {
		
		try{
		// The thread is stopped only if it is still running. Exceptions while stopping it or
		// resetting the bar are ignored.
		if (contrastCheckThread!=null && contrastCheckThread.isAlive()) contrastCheckThread.stop();
		jProgressBar1.setIndeterminate(false);
		} catch (Exception e){}
		
		for(int i=0;i<previewsContainerPanel.getComponentCount();i++){
			PanelPreviewSVG panelPreviewSVG=((PanelPreviewSVG)previewsContainerPanel.getComponent(i)); 
			panelPreviewSVG.freeResources();
		}
		
		previewsContainerPanel.removeAll();	
		
	}

	
}
