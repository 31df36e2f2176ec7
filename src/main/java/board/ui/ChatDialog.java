/*
 * A chat window for one opponent: a styled log sits above a one-line input. Pressing Enter, or
 * Alt+S, with non-empty input builds a "tell <opponent> <text>" command, sends it as a
 * CommandEvent with id 3000 to every listener added through addActionListener, and clears the
 * input. appendMessage writes lines to the log, with the speaker's name blue when it matches the
 * opponent and red otherwise. setEnabled greys out both parts and marks the title off-line. The
 * dialog makes itself visible at the end of its constructor.
 */
package board.ui;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import board.data.CommandEvent;
import board.data.LayoutUtil;

//==============================================================================
final public class ChatDialog extends JDialog
	implements KeyListener, WindowListener
//==============================================================================
{
	private ChatLogPane log;
	private HistoryTextField input;
	private JPanel contentPanel;
	private String opponent;
	private Color youColor, chatterColor;
	/**
	 * Starts null. AWTEventMulticaster chains each added listener, and fireMessage does nothing
	 * while none is registered.
	 */
	private ActionListener sendListener = null;

	//----------------------------------------------------------------------------
	public ChatDialog (final JFrame parent, final  String opponent)
	//----------------------------------------------------------------------------
	{
		super (parent, "Chat with " + opponent);

		this.opponent = opponent;

		youColor = new Color (200, 0, 0);
		chatterColor = new Color (0, 0, 200);

		log = new ChatLogPane ();

		{
			// Both styles take the default style as parent and change only the foreground, so they
			// keep its other attributes.
			Style s;
			StyleConstants.setForeground (s = log.addStyle ("you", StyleContext.getDefaultStyleContext ().getStyle (StyleContext.DEFAULT_STYLE)), youColor);
			StyleConstants.setForeground (s = log.addStyle ("chatter", StyleContext.getDefaultStyleContext ().getStyle (StyleContext.DEFAULT_STYLE)), chatterColor);
		}

		input = new HistoryTextField ();

		contentPanel = new JPanel (new GridBagLayout ());

		// The log fills both directions with weight 1.0 and takes all spare space; the input
		// stretches only horizontally with vertical weight 0.
		LayoutUtil.addToGrid (contentPanel, log, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 1, 0);
		LayoutUtil.addToGrid (contentPanel, input, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 1, 0, 0, 0);

		getContentPane ().add (contentPanel);

		// The dialog handles its own window events and the input's key events.
		this.addWindowListener (this);
		input.addKeyListener (this);

		// The size must be set before the location, because the location is computed from
		// getSize(). For a parent at x = 100 that is 800 wide, x = 100 + 400 - 150 = 350, which
		// centres the dialog horizontally.
		this.setSize (300, 150);
		this.setLocation (parent.getLocation ().x + parent.getSize ().width / 2 - this.getSize ().width / 2,
		                  parent.getLocation ().y + parent.getSize ().height / 2 - this.getSize ().height / 2);
		// The dialog is shown before the caller can add a listener, so text sent before
		// addActionListener is cleared without being delivered.
		this.setVisible (true);
	}

	//----------------------------------------------------------------------------
	public final void addActionListener (final ActionListener l)
	//----------------------------------------------------------------------------
	{
		// add returns l itself when no listener is set yet and chains the two otherwise.
		sendListener = AWTEventMulticaster.add (sendListener, l);
	}

	//----------------------------------------------------------------------------
	private void fireMessage (final CommandEvent e)
	//----------------------------------------------------------------------------
	{
		if (sendListener != null)
			sendListener.actionPerformed (e);
	}

	//----------------------------------------------------------------------------
	public final String getOpponent ()
	//----------------------------------------------------------------------------
	{
		return opponent;
	}

	//----------------------------------------------------------------------------
	public final void appendMessage (final String name,
	                                 final String text)
	//----------------------------------------------------------------------------
	{
		// The name's style depends only on whether it equals the opponent string, so every other
		// name gets the "you" style.
		log.append (name + ": ", (AttributeSet) log.getStyle (opponent.equals (name) ? "chatter" : "you"));
		log.append (text + "\n", (AttributeSet) log.getStyle (""));
	}

	//----------------------------------------------------------------------------
	@Override
	public final void setEnabled (final boolean state)
	//----------------------------------------------------------------------------
	{
		log.setEnabled (state);
		input.setEnabled (state);
		// Disabling also makes the input read-only.
		input.setEditable (state);

		this.setTitle ("Chat with " + opponent + (state ? "" : " (off-line)"));
	}

	//----------------------------------------------------------------------------
	@Override
	public final void dispose ()
	//----------------------------------------------------------------------------
	{
		super.dispose ();
	}

	//----------------------------------------------------------------------------
	// WindowListener methods
	//----------------------------------------------------------------------------

	//----------------------------------------------------------------------------
	@Override
	public final void windowActivated (WindowEvent e)
	//----------------------------------------------------------------------------
	{
	}

	//----------------------------------------------------------------------------
	@Override
	public final void windowClosed (WindowEvent e)
	//----------------------------------------------------------------------------
	{
	}

	//----------------------------------------------------------------------------
	@Override
	public final void windowClosing (WindowEvent e)
	//----------------------------------------------------------------------------
	{
		// Closing the window hides it and releases it.
		this.setVisible (false);
		this.dispose ();
	}

	//----------------------------------------------------------------------------
	@Override
	public final void windowDeactivated (WindowEvent e)
	//----------------------------------------------------------------------------
	{
	}

	//----------------------------------------------------------------------------
	@Override
	public final void windowDeiconified (WindowEvent e)
	//----------------------------------------------------------------------------
	{
	}

	//----------------------------------------------------------------------------
	@Override
	public final void windowIconified (WindowEvent e)
	//----------------------------------------------------------------------------
	{
	}

	//----------------------------------------------------------------------------
	@Override
	public final void windowOpened (WindowEvent e)
	//----------------------------------------------------------------------------
	{
		// Puts keyboard focus in the input as soon as the window first opens.
		input.requestFocus ();
	}

	//----------------------------------------------------------------------------
	// KeyListener methods
	//----------------------------------------------------------------------------

	//----------------------------------------------------------------------------
	@Override
	public final void keyPressed (final KeyEvent e)
	//----------------------------------------------------------------------------
	{
		// Enter and Alt+S act the same way, and empty input is ignored so no empty tell is sent.
		// The command reads the text before the field is cleared.
		if (e.getKeyCode () == KeyEvent.VK_ENTER && input.getText ().length () > 0)
		{
			fireMessage (new CommandEvent (this, 3000, "tell " + opponent + " " + input.getText ()));
			input.setText ("");
		}
		else
			if (e.getKeyCode () == KeyEvent.VK_S && e.isAltDown () && input.getText ().length () > 0)
			{
				fireMessage (new CommandEvent (this, 3000, "tell " + opponent + " " + input.getText ()));
				input.setText ("");
			}

		// Focus goes back to the input after every key press, whatever the key.
		input.requestFocus ();
	}

	//----------------------------------------------------------------------------
	@Override
	public final void keyReleased (final KeyEvent e)
	//----------------------------------------------------------------------------
	{
	}

	//----------------------------------------------------------------------------
	@Override
	public final void keyTyped (final KeyEvent e)
	//----------------------------------------------------------------------------
	{
	}
}
