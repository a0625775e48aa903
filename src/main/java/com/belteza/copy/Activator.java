/*
 * Adds a toolbar button and a keyboard shortcut that render the current view at the configured
 * screenshot size and put the resulting image on the system clipboard. start builds the button,
 * attaches it to the edit toolbar, registers a key post-processor and then syncs the shortcut with
 * the shortcut manager. stop undoes the button and listener registration. Both triggers call
 * takeShot, which captures on a new thread under a class-wide lock and hands the image to the
 * clipboard wrapped in TransferableImage.
 */
package com.belteza.copy;

import com.belteza.api.Api;
import com.belteza.api.Language;
import com.belteza.api.input.keyboard.KeyboardShortcutManager;
import com.belteza.api.input.keyboard.Shortcut;
import com.belteza.api.input.keyboard.ShortcutKeyCode;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.rendering.local.LocalViewer;
import com.belteza.api.screenshot.ScreenshotSettings;
import com.belteza.api.ui.helpers.LayoutHelper;

import java.awt.Image;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator,ClipboardOwner {
	
	public static final String LANGUAGE_FILE_NAME="Copy";
	/**
	 * Static and reassigned at the end of start with the manager's synced instance; the listener
	 * reads this field on every event, so it matches against whichever shortcut was stored last.
	 */
	private static Shortcut screenShortcut = new Shortcut("copy", Language.getTranslatedText(LANGUAGE_FILE_NAME, "copy"), new ShortcutKeyCode(KeyEvent.VK_C), false, false, true);
	private JButton scrButton;
	/**
	 * Kept so stop can remove exactly the processor instance that start registered.
	 */
	private KeyEventPostProcessor shortcutListener;
	
	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */

	public void start(BundleContext context) throws Exception {	    
	    //Adding button to tool bar
	    scrButton = new JButton(Api.resizeIcon(new ImageIcon(Activator.class.getClassLoader().getResource("icons/copy.png"))));
        scrButton.setToolTipText(Language.getTranslatedText(LANGUAGE_FILE_NAME, "copy_tooltip"));
        scrButton.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent ae) {
                takeShot();
            }
        });
        // Only the first toolbar named as the edit toolbar receives the button; if none matches,
        // the button is created but never shown.
        for(JToolBar bar : LayoutHelper.getToolBars()){
            if(bar.getName().equals(LayoutHelper.TOOLBAR_EDIT)){
                bar.add(scrButton);
                break;
            }
        }
        //Adding shortcut listener to grab frame when the copy shortcut is pressed
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
            .addKeyEventPostProcessor(shortcutListener = new KeyEventPostProcessor() {
                
                // Returning true consumes the event only when the shortcut matches and the
                // rendering component has focus, so the same keys pressed in other components pass
                // through untouched.
                public boolean postProcessKeyEvent(KeyEvent e) {
                    if(screenShortcut.isEvent(e) 
                            && RenderSettings.getRenderingComponent().hasFocus()){
                        takeShot();
                        return true;
                    }
                    return false;
                }
            });
        //synchronise screen shortcut
        screenShortcut = KeyboardShortcutManager.getInstance().syncShortcut(screenShortcut);
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(shortcutListener);
		// The toolbar that got the button is not recorded, so removal is attempted on every
		// toolbar; a toolbar that never held it is left unchanged.
		for(JToolBar bar : LayoutHelper.getToolBars()){
		    bar.remove(scrButton);
		}
	}
	
	/**
	 * Wraps one image and offers it solely as the standard image flavor.
	 */
	private class TransferableImage implements Transferable {

	    Image i;

	    public TransferableImage( Image i ) {
	        this.i = i;
	    }

	    public Object getTransferData( DataFlavor flavor )
	    throws UnsupportedFlavorException, IOException {
	        // A null image is treated like an unsupported flavor, so the request throws rather
	        // than returning null.
	        if ( flavor.equals( DataFlavor.imageFlavor ) && i != null ) {
	            return i;
	        }
	        else {
	            throw new UnsupportedFlavorException( flavor );
	        }
	    }

	    public DataFlavor[] getTransferDataFlavors() {
	        DataFlavor[] flavors = new DataFlavor[ 1 ];
	        flavors[ 0 ] = DataFlavor.imageFlavor;
	        return flavors;
	    }

	    public boolean isDataFlavorSupported( DataFlavor flavor ) {
	        DataFlavor[] flavors = getTransferDataFlavors();
	        for ( int i = 0; i < flavors.length; i++ ) {
	            if ( flavor.equals( flavors[ i ] ) ) {
	                return true;
	            }
	        }

	        return false;
	    }
	}
	
	private void takeShot(){
	    (new Thread(new Runnable() {
            
            public void run() {
                // Locking on the class serialises all captures, so one capture's setupFrame(-1,
                // -1) cannot run between another's setupFrame and grabFrame.
                synchronized(Activator.class){
                    ((LocalViewer)RenderSettings.getRenderingComponent()).setupFrame(ScreenshotSettings.getWidth(), ScreenshotSettings.getHeight());
                    BufferedImage bi = ((LocalViewer)RenderSettings.getRenderingComponent()).grabFrame(true);
                    ((LocalViewer)RenderSettings.getRenderingComponent()).setupFrame(-1, -1);
                    TransferableImage trans = new TransferableImage(bi);
                    Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
                    // Passing this activator as owner means lostOwnership is called once another
                    // program replaces the clipboard contents.
                    c.setContents(trans, Activator.this);
                }
            }
        })).start();
	}

    /**
     * Only logs; the image is not kept or restored after ownership is lost.
     */
    public void lostOwnership(Clipboard clip, Transferable trans) {
        System.out.println("Lost Clipboard Ownership");
    }
}
