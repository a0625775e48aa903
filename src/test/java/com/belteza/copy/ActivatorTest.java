/*
 * Integration test that starts the host with the built plugin jar and then drives its Swing window
 * through a shared Robot and the system clipboard. startHost runs once before all tests and keeps
 * the viewer, the first button of the second toolbar and the robot in static fields that the tests
 * reuse. One test restarts the bundle and replaces the stored button. Every result is read through
 * copy, which clears the clipboard, runs an action and waits for an image to appear.
 */
package com.belteza.copy;

import static org.junit.Assert.*;

import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.rendering.local.LocalViewer;
import com.belteza.api.ui.helpers.LayoutHelper;
import com.belteza.host.Main;

import java.awt.KeyboardFocusManager;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.FrameworkUtil;

public class ActivatorTest {

	private static final Clipboard CLIPBOARD = Toolkit.getDefaultToolkit().getSystemClipboard();
	private static LocalViewer viewer;
	private static JButton button;
	private static Robot robot;

	@BeforeClass
	public static void startHost() throws Exception {
		Main.main(new String[] { "target/copy-1.0.jar" });
		viewer = (LocalViewer) RenderSettings.getRenderingComponent();
		// Index 1 is the second toolbar; loadAddsButtonToEditToolBarOnly checks that toolbar 0
		// stays empty.
		button = (JButton) LayoutHelper.getToolBars()[1].getComponent(0);
		robot = new Robot();
		// Adds a 50 ms pause after each robot event so the UI can process it before the next one.
		robot.setAutoDelay(50);
	}

	@Test
	public void loadAddsButtonToEditToolBarOnly() {
		assertEquals(0, LayoutHelper.getToolBars()[0].getComponentCount());
		assertEquals("Copy the current frame to the clipboard", button.getToolTipText());
		assertNotNull(button.getIcon());
	}

	@Test
	public void buttonCopiesFrameAtScreenshotSize() throws Exception {
		BufferedImage image = copy(button::doClick);
		// The copied image is 1024 by 768, the screenshot size rather than the viewer's size,
		// since the window is only 800 by 600.
		assertEquals(1024, image.getWidth());
		assertEquals(768, image.getHeight());
		// After copying, grabFrame must again give the viewer's own width, so the screenshot frame
		// size must not stay set.
		assertEquals(viewer.getWidth(), viewer.grabFrame(false).getWidth());
		// The clipboard must offer only the image and no text.
		assertThrows(UnsupportedFlavorException.class, () -> CLIPBOARD.getContents(null).getTransferData(DataFlavor.stringFlavor));
	}

	@Test
	public void ctrlCCopiesOnlyWhileViewerHasFocus() throws Exception {
		List<Integer> passedOn = new CopyOnWriteArrayList<>();
		// Records every key press that reaches post-processing and returns false so the event is
		// not consumed here. A missing VK_C therefore means the plugin took Ctrl+C.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(e -> {
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				passedOn.add(e.getKeyCode());
			}
			return false;
		});
		// Clicking 9 px inside the viewer's corner gives the viewer focus through its mouse
		// listener.
		robot.mouseMove(viewer.getLocationOnScreen().x + 9, viewer.getLocationOnScreen().y + 9);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertEquals(1024, copy(this::pressCtrlC).getWidth());
		assertFalse(passedOn.contains(KeyEvent.VK_C));
		// Finds the plugin's bundle through the class of its button listener.
		var bundle = FrameworkUtil.getBundle(button.getActionListeners()[0].getClass());
		bundle.stop();
		assertNull(button.getParent());
		assertNull(copy(this::pressCtrlC));
		bundle.start();
		// The restarted bundle adds a new button, so the old reference is out of date.
		button = (JButton) LayoutHelper.getToolBars()[1].getComponent(0);
		// Moves focus off the viewer. Ctrl+C must then pass on and copy nothing.
		button.requestFocusInWindow();
		assertNull(copy(this::pressCtrlC));
		assertTrue(passedOn.contains(KeyEvent.VK_C));
	}

	@Test
	public void losingClipboardIsReported() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		copy(button::doClick);
		// Another owner takes the clipboard, so the plugin's contents lose ownership.
		copy(() -> CLIPBOARD.setContents(new StringSelection("other"), null));
		assertTrue(out.toString().contains("Lost Clipboard Ownership"));
	}

	private void pressCtrlC() {
		robot.keyPress(KeyEvent.VK_CONTROL);
		robot.keyPress(KeyEvent.VK_C);
		robot.keyRelease(KeyEvent.VK_C);
		robot.keyRelease(KeyEvent.VK_CONTROL);
	}

	private BufferedImage copy(Runnable action) throws Exception {
		// Clears any earlier image so that a stale result is never read.
		CLIPBOARD.setContents(new StringSelection(""), null);
		action.run();
		// Polls up to 20 times at 100 ms each, about two seconds, before copy gives null.
		for (int i = 0; i < 20 && !CLIPBOARD.isDataFlavorAvailable(DataFlavor.imageFlavor); i++) {
			Thread.sleep(100);
		}
		return CLIPBOARD.isDataFlavorAvailable(DataFlavor.imageFlavor) ? (BufferedImage) CLIPBOARD.getData(DataFlavor.imageFlavor) : null;
	}
}
