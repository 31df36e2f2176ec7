/*
 * Collects a new account's username, password and password confirmation in an internal frame whose
 * parent-bounded positioning comes from ParentBoundFrame. The caller runs showDialog, then after
 * the frame reports INTERNAL_FRAME_CLOSED reads getResult, getUsername and getPasswordText.
 * actionPerformed drives all the flow: Enter in one field moves focus to the next, Enter in the
 * confirm field acts like the Create button, and Create only succeeds when both username and
 * password are non-empty and the two passwords are equal. On success or Cancel the frame is hidden
 * rather than disposed, so the getters still return what was typed.
 */
package board.ui;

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
import javax.swing.event.InternalFrameEvent;

import board.data.LayoutUtil;

/**
 * UI dialog to enter username and password
 */
public final class CreateAccountFrame
extends ParentBoundFrame
implements ActionListener, FocusListener {
	/**
	 * Stays 0 until a successful Create sets it to 1. Cancel and every failed validation set it
	 * back to 0.
	 */
	private int result = 0;
	private JButton createButton, cancelButton;
	private JLabel promptLabel = new JLabel("Please enter your desired name and password.", JLabel.LEFT);
	private JLabel usernameLabel = new JLabel("Username", JLabel.LEFT);
	private JLabel passwordLabel;
	private JLabel confirmLabel;
	private JTextField usernameField = new JTextField(20);
	private JPasswordField passwordField;
	private JPasswordField confirmField;
	private JPanel promptPanel, usernamePanel, passwordPanel, confirmPanel, 
		buttonPanel, fieldsPanel, contentPanel;

	/**
	 * Constructor.  Initializes components and layout.
	 * @param parent the component for which this dialog is a child
	 */
	public CreateAccountFrame(JComponent parent) {
		super(parent, "Create");

		passwordLabel = new JLabel("Password", JLabel.LEFT);
		passwordField = new JPasswordField(20);
		// Each typed character is drawn as '*' in both password fields.
		passwordField.setEchoChar('*');
		confirmLabel = new JLabel("Confirm password", JLabel.LEFT);
		confirmField = new JPasswordField(20);
		confirmField.setEchoChar('*');

		createButton = new JButton("Create");
		cancelButton = new JButton("Cancel");

		promptPanel = new JPanel();
			promptPanel.setLayout(new GridBagLayout());
			LayoutUtil.addToGrid(promptPanel, promptLabel, 
					0, 0, 1, 1, GridBagConstraints.NONE, 
					GridBagConstraints.WEST,
					1.0, 1.0, 0, 0, 0, 0);

		usernamePanel = new JPanel();
			usernamePanel.setLayout(new GridBagLayout());
			LayoutUtil.addToGrid(usernamePanel, usernameLabel, 
					0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.WEST,
					1.0, 1.0, 0, 0, 0, 0);
			LayoutUtil.addToGrid(usernamePanel, usernameField, 
					0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.WEST,
					1.0, 1.0, 0, 0, 0, 0);

		passwordPanel = new JPanel();
			passwordPanel.setLayout(new GridBagLayout());
			LayoutUtil.addToGrid(passwordPanel, passwordLabel, 
					0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.WEST,
					1.0, 1.0, 0, 0, 0, 0);
			LayoutUtil.addToGrid(passwordPanel, passwordField, 
					0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.WEST,
					1.0, 1.0, 0, 0, 0, 0);

		confirmPanel = new JPanel();
			confirmPanel.setLayout(new GridBagLayout());
			LayoutUtil.addToGrid(confirmPanel, confirmLabel, 
					0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.WEST,
					1.0, 1.0, 0, 0, 0, 0);
			LayoutUtil.addToGrid(confirmPanel, confirmField, 
					0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.WEST,
					1.0, 1.0, 0, 0, 0, 0);

		buttonPanel = new JPanel();
			// One row with two columns and a 5-pixel horizontal gap, so the two buttons share the
			// row equally.
			buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
			buttonPanel.add(createButton);
			buttonPanel.add(cancelButton);

		contentPanel = new JPanel(new GridBagLayout());

		fieldsPanel = new JPanel(new GridBagLayout());
		fieldsPanel.setBorder(BorderFactory.createEtchedBorder());

		LayoutUtil.addToGrid(fieldsPanel, promptPanel, 
				0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
				GridBagConstraints.CENTER,
				1.0, 1.0, 10, 10, 5, 10);
		LayoutUtil.addToGrid(fieldsPanel, usernamePanel, 
				0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
				GridBagConstraints.CENTER,
				1.0, 1.0, 10, 10, 5, 10);
		LayoutUtil.addToGrid(fieldsPanel, passwordPanel, 
				0, 2, 1, 1, GridBagConstraints.HORIZONTAL, 
				GridBagConstraints.CENTER,
				1.0, 1.0, 5, 10, 5, 10);
		LayoutUtil.addToGrid(fieldsPanel, confirmPanel, 
				0, 3, 1, 1, GridBagConstraints.HORIZONTAL, 
				GridBagConstraints.CENTER,
				1.0, 1.0, 5, 10, 5, 10);

		LayoutUtil.addToGrid(contentPanel, fieldsPanel, 
				0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
				GridBagConstraints.CENTER,
				1.0, 1.0, 10, 10, 5, 10);
		LayoutUtil.addToGrid(contentPanel, buttonPanel, 
				0, 3, 3, 1, GridBagConstraints.NONE, 
				GridBagConstraints.CENTER,
				1.0, 1.0, 5, 10, 10, 5);

		getContentPane().add(contentPanel);

		// With these listeners, Enter moves username to password, then password to confirm, and
		// Enter in confirm submits like Create.
		createButton.addActionListener(this);
		cancelButton.addActionListener(this);
		usernameField.addActionListener(this);
		passwordField.addActionListener(this);
		// When either password field gains focus it selects all of its text, so typing again
		// replaces the old entry.
		passwordField.addFocusListener(this);
		confirmField.addActionListener(this);
		confirmField.addFocusListener(this);
		passwordField.setRequestFocusEnabled(true);
		confirmField.setRequestFocusEnabled(true);

		// Gives the frame its preferred size. Centering needs that size, so showDialog centers
		// again.
		pack();

		setResizable(false);
	}

	/**
	 * Centers and shows this dialog, then focuses the username field
	 */
	public final void showDialog() {
		// The constructor centered the frame before pack, when its size was still zero. Centering
		// here uses the packed size.
		centerOnParent();
		show();
		// Focus is requested only after show, so the field is already visible when it asks for
		// focus.
		usernameField.requestFocus();
	}

	/**
	 * Returns the result of this dialog
	 * @return 1 for Create, 0 otherwise 
	 */
	public final int getResult() {
		// Only meaningful once the frame has closed. Until then it holds the last validation
		// outcome.
		return result;
	}

	/**
	 * Returns the selected username
	 * @return the username
	 */
	public final String getUsername() {
		return usernameField.getText();
	}

	/**
	 * Returns the entered password
	 * @return the password
	 */
	public final String getPasswordText() {
		// Builds a new String from the char array that the password field returns.
		return String.copyValueOf(passwordField.getPassword());
	}

	/**
	 * Performs appropriate action depending 
	 * on event source and modifiers.
	 * @param e the associated ActionEvent
	 */
	public final void actionPerformed(ActionEvent e) {
		String username, password, confirm;

		if (e.getSource().equals(createButton) || e.getSource().equals(confirmField)) {
			username = usernameField.getText();
			password = String.copyValueOf(passwordField.getPassword());
			confirm = String.copyValueOf(confirmField.getPassword());
			// Emptiness is checked before the match. For example, username "a" with both passwords
			// empty gives "Creation failed", not a mismatch.
			if (!username.equals("") && !password.equals("")) {
				if (!password.equals(confirm)) {
					result = 0;
					JOptionPane.showMessageDialog(this, 
							"The passwords didn't match.", "Password mismatch", JOptionPane.ERROR_MESSAGE); 
					// Returning leaves the frame open so the user can retype the passwords.
					return;
				} else {
					result = 1;
					setVisible(false);
					// Hides the frame and tells its InternalFrameListeners it closed, so they can
					// read result = 1 and the entered values.
					fireInternalFrameEvent(InternalFrameEvent.INTERNAL_FRAME_CLOSED);
				}
			} else {
				result = 0;
				JOptionPane.showMessageDialog(this, 
						"You need to enter both user name and password.", "Creation failed", JOptionPane.ERROR_MESSAGE); 
			}
		} else if (e.getSource().equals(cancelButton)) {
			result = 0;
			setVisible(false);
			fireInternalFrameEvent(InternalFrameEvent.INTERNAL_FRAME_CLOSED);
		} else if (e.getSource().equals(usernameField)) {
			passwordField.requestFocus();
		} else if (e.getSource().equals(passwordField)) {
			confirmField.requestFocus();
		}
	}

	public final void focusGained(FocusEvent e) {
		if (e.getSource().equals(passwordField)) 
			passwordField.selectAll();
		else if (e.getSource().equals(confirmField)) 
			confirmField.selectAll();
	}

	/**
	 * Nothing happens on focus loss. Only focusGained has work to do.
	 */
	public final void focusLost(FocusEvent e) { }
}
