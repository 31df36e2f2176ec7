/*
 * Builds a fixed-size login frame with username and password fields and three buttons, and records
 * how the user left it. The constructor lays out nested grid panels. It registers this object as
 * the action listener for every button and both fields, and as the focus listener for the password
 * field. A caller shows the frame with display(). Once the frame hides itself and fires a closed
 * internal-frame event, the caller reads getResult() and, for OK, getUsername() and getPassword().
 * Login with a blank field is refused: an error box appears and the frame stays open.
 */
package board.ui;

import board.data.LayoutUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;

public final class LoginDialog extends ParentBoundFrame
   implements ActionListener, FocusListener
{
   /**
    * promptLabel, usernameLabel and usernameField are created by their field initializers, which
    * run before this body, so they are already non-null when they are added to the grids below.
    */
   public LoginDialog(JComponent parent)
   {
      super(parent, "Login");
      passwordLabel=new JLabel("Password", SwingConstants.LEFT);
      passwordField=new JPasswordField(20);
      passwordField.setEchoChar('*');
      loginButton=new JButton("Login");
      cancelButton=new JButton("Cancel");
      newUserButton=new JButton("New User...");
      promptPanel=new JPanel();
      promptPanel.setLayout(new GridBagLayout());
      LayoutUtil.addToGrid(promptPanel, promptLabel, 0, 0,
                           1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
			   1.0, 1.0,  0, 0, 0, 0);
      usernamePanel=new JPanel();
      usernamePanel.setLayout(new GridBagLayout());
      LayoutUtil.addToGrid(usernamePanel, usernameLabel, 0, 0,
                           1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
			   1.0, 1.0, 0, 0, 0, 0);
      LayoutUtil.addToGrid(usernamePanel, usernameField, 0, 1,
                           1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
			   1.0, 1.0,  0, 0, 0, 0);
      passwordPanel=new JPanel();
      passwordPanel.setLayout(new GridBagLayout());
      LayoutUtil.addToGrid(passwordPanel, passwordLabel, 0, 0,
                           1, 1, GridBagConstraints.HORIZONTAL,
			   GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
      LayoutUtil.addToGrid(passwordPanel, passwordField, 0, 1,
                           1, 1, GridBagConstraints.HORIZONTAL,
			   GridBagConstraints.WEST,  1.0, 1.0, 0, 0, 0, 0);
      buttonPanel=new JPanel();
      buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
      buttonPanel.add(loginButton);
      buttonPanel.add(newUserButton);
      buttonPanel.add(cancelButton);
      contentPanel=new JPanel(new GridBagLayout());
      loginPanel=new JPanel(new GridBagLayout());
      loginPanel.setBorder(BorderFactory.createEtchedBorder());

      LayoutUtil.addToGrid(loginPanel, promptPanel,   0, 0,
                           1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
			   1.0, 1.0, 10, 10, 5, 10);
      LayoutUtil.addToGrid(loginPanel, usernamePanel,   0, 1,
                           1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
			   1.0, 1.0, 10, 10, 5, 10);
      LayoutUtil.addToGrid(loginPanel, passwordPanel,   0, 2,
                           1, 1,  GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
			   1.0, 1.0, 5, 10, 5, 10);
      LayoutUtil.addToGrid(contentPanel, loginPanel,   0, 0,
                           1, 1,  GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
			   1.0, 1.0, 10, 10, 5, 10);
      LayoutUtil.addToGrid(contentPanel, buttonPanel, 0, 3,
                           3, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
			   1.0, 1.0, 5, 10, 10, 5);
      getContentPane().add(contentPanel);
      loginButton.addActionListener(this);
      newUserButton.addActionListener(this);
      cancelButton.addActionListener(this);
      // Enter in the username field only moves focus to the password field. Enter in the password
      // field is handled exactly like the Login button (see actionPerformed).
      usernameField.addActionListener(this);
      passwordField.addActionListener(this);
      // The focus listener selects any existing password text, so typing replaces it instead of
      // appending to it.
      passwordField.addFocusListener(this);
      passwordField.setRequestFocusEnabled(true);
      // pack sizes the frame to the laid-out panels before resizing is switched off, so the fixed
      // size is the preferred size.
      pack();
      setResizable(false);
   }

   public final void display()
   {
      // Centering happens before the frame is shown. Focus is requested only afterwards, because a
      // component that is not yet showing cannot take focus.
      centerOnParent();
      show();
      usernameField.requestFocus();
   }

   /**
    * Holds CANCEL until one of the closing branches of actionPerformed runs. A refused login also
    * leaves CANCEL, so the value is final only after the closed event.
    */
   public final int getResult()
   {
      return result;
   }

   public final String getUsername()
   {
      return usernameField.getText();
   }

   /**
    * Builds a new String from the field's char array on every call.
    */
   public final String getPassword()
   {
      return String.copyValueOf(passwordField.getPassword());
   }

   @Override
   public final void actionPerformed(ActionEvent ev)
   {
      // The Login button and Enter in the password field share this branch. The fields are not
      // trimmed, so a single space counts as an entry.
      if (ev.getSource().equals(loginButton) ||
          ev.getSource().equals(passwordField))
      {
         String username=usernameField.getText();
	 String password=String.copyValueOf(passwordField.getPassword());
	 // If either field is empty, result becomes CANCEL, but the frame stays visible and no closed
	 // event fires, so the user can correct the entry and retry.
	 if (username.equals("") || password.equals(""))
	 {
	    result=CANCEL;
	    JOptionPane.showMessageDialog(this, "You need to enter both user name and password.",
	                               		"Login failed",
					       JOptionPane.ERROR_MESSAGE);
	 }
	 else
	 {
	    // Each closing branch sets result before hiding the frame and firing
	    // INTERNAL_FRAME_CLOSED, so anything reacting to the event already sees the final value.
	    result=OK;
	    setVisible(false);
	    fireInternalFrameEvent(InternalFrameEvent.INTERNAL_FRAME_CLOSED);
	 }
      }
      else
      if (ev.getSource().equals(newUserButton))
      {
         result=NEW_UNIT;
         setVisible(false);
	 fireInternalFrameEvent(InternalFrameEvent.INTERNAL_FRAME_CLOSED);
      }
      else
      if (ev.getSource().equals(cancelButton))
      {
         result=CANCEL;
	 setVisible(false);
	 fireInternalFrameEvent(InternalFrameEvent.INTERNAL_FRAME_CLOSED);
      }
      else
      if (ev.getSource().equals(usernameField))
         passwordField.requestFocus();
   }

   @Override
   public final void focusGained(FocusEvent ev)
   {
      if (ev.getSource().equals(passwordField))
         passwordField.selectAll();
   }

   @Override
   public final void focusLost(FocusEvent ev)
   {}

   /**
    * Starts as CANCEL, so it reads as cancel until a closing branch in actionPerformed assigns OK,
    * NEW_UNIT or CANCEL.
    */
   private int result=CANCEL;

   private JButton         loginButton;
   private JButton         cancelButton;
   private JButton         newUserButton;
   private JLabel          promptLabel=new JLabel("Please enter your name and password.", SwingConstants.LEFT);
   private JLabel          usernameLabel=new JLabel("Username", SwingConstants.LEFT);
   private JLabel          passwordLabel;
   private JTextField      usernameField=new JTextField(20);
   private JPasswordField  passwordField;
   private JPanel          promptPanel;
   private JPanel          usernamePanel;
   private JPanel          passwordPanel;
   private JPanel          buttonPanel;
   private JPanel          loginPanel;
   private JPanel          contentPanel;

   /**
    * Values returned by getResult(); NEW_UNIT is set only by the New User button.
    */
   public final static int CANCEL=0;
   public final static int OK=1;
   public final static int NEW_UNIT=2;
}
