package board.ui;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import board.data.CommandEvent;
import board.data.LayoutUtil;
import board.data.PlayerInfo;

/**
 * Dialog for editing the user's own profile. Ok checks the text fields and, if they pass, sends
 * one "profile" command to the profile listeners and hides. Cancel only hides.
 */
public final class ProfileEditor
    extends ParentBoundFrame
    implements ActionListener
{
    private JPanel infoPanel;
    private JPanel buttonPanel;

    private JLabel firstNameLabel;
    private JLabel lastNameLabel;
    private JLabel ratingLabel;
    private JLabel experienceLabel;
    private JLabel genderLabel;
    private JLabel countryLabel;
    private JLabel ipLabel;
    private JLabel emailLabel;
    private JLabel homepageLabel;
    private JLabel ageLabel;
    private JLabel savedLabel;
    private JLabel lastLoginLabel;
    
    private JTextField firstNameField;
    private JTextField lastNameField;
    private JLabel ratingValue;
    private JLabel experienceValue;
    private JComboBox genderBox;
    private JComboBox countryBox;
    private JLabel ipValue;
    private JTextField emailField;
    private JTextField homepageField;
    private JTextField ageField;
    private JLabel savedValue;
    private JLabel lastLoginValue;
    
    private JButton okButton;
    private JButton cancelButton;

    private String[] countryNames;
    
    private ActionListener profileListener=null;

    public ProfileEditor(JComponent parent)
    {
	super(parent,"Profile");
	String values[];
	
	buttonPanel=new JPanel(new GridBagLayout());
	
	infoPanel=new JPanel(new GridBagLayout());

	firstNameLabel=new JLabel("First name:",SwingConstants.RIGHT);
	lastNameLabel=new JLabel("Last name:",SwingConstants.RIGHT);
	ratingLabel=new JLabel("Rating:",SwingConstants.RIGHT);
	experienceLabel=new JLabel("Experience:",SwingConstants.RIGHT);
	genderLabel=new JLabel("Gender:",SwingConstants.RIGHT);
	countryLabel=new JLabel("Country:",SwingConstants.RIGHT);
	ipLabel=new JLabel("IP-number:",SwingConstants.RIGHT);
	emailLabel=new JLabel("E-Mail:",SwingConstants.RIGHT);
	homepageLabel=new JLabel("Homepage:",SwingConstants.RIGHT);
	ageLabel=new JLabel("Age:",SwingConstants.RIGHT);
	savedLabel=new JLabel("Saved:",SwingConstants.RIGHT);
	lastLoginLabel=new JLabel("Last Login:",SwingConstants.RIGHT);
	
	firstNameLabel.setForeground(Color.black);
	lastNameLabel.setForeground(Color.black);
	ratingLabel.setForeground(Color.black);
	experienceLabel.setForeground(Color.black);
	genderLabel.setForeground(Color.black);
	countryLabel.setForeground(Color.black);
	ipLabel.setForeground(Color.black);
	emailLabel.setForeground(Color.black);
	homepageLabel.setForeground(Color.black);
	ageLabel.setForeground(Color.black);
	savedLabel.setForeground(Color.black);
	lastLoginLabel.setForeground(Color.black);
		

	firstNameField=new JTextField("",20);
	lastNameField=new JTextField("",20);
	ratingValue=new JLabel("",SwingConstants.LEFT);
	experienceValue=new JLabel("",SwingConstants.LEFT);
	// Two places rely on this order. showProfile maps 'M', 'F' and 'C' to indices 0 to 2 and
	// anything else to 3. actionPerformed maps the indices back to "M", "F", "C" and "U".
	values=new String[] { "Male", "Female", "Computer", "Undefined" };
	genderBox=new JComboBox(values);
	// Entry i here must match entry i of LayoutUtil.getCountryCodes(), because actionPerformed
	// turns the selected index straight into a code.
	countryNames=LayoutUtil.getCountryNames();
	countryBox=new JComboBox(countryNames);
	ipValue=new JLabel("",SwingConstants.LEFT);
	emailField=new JTextField("",20);
	homepageField=new JTextField("",20);
	ageField=new JTextField("",20);
	savedValue=new JLabel("",SwingConstants.LEFT);
	lastLoginValue=new JLabel("",SwingConstants.LEFT);

	LayoutUtil.addToGrid(infoPanel, // Container
			     firstNameLabel, // Component
			     0, // grid x
			     0, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     firstNameField, // Component
			     1, // grid x
			     0, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	
	LayoutUtil.addToGrid(infoPanel, // Container
			     lastNameLabel, // Component
			     0, // grid x
			     1, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     lastNameField, // Component
			     1, // grid x
			     1, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	
	// Grid row 2 is skipped. GridBagLayout gives an empty row no height, so no gap appears.
	LayoutUtil.addToGrid(infoPanel, // Container
			     ratingLabel, // Component
			     0, // grid x
			     3, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     ratingValue, // Component
			     1, // grid x
			     3, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets

	LayoutUtil.addToGrid(infoPanel, // Container
			     experienceLabel, // Component
			     0, // grid x
			     4, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     experienceValue, // Component
			     1, // grid x
			     4, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
		
	// Gender and country rows use 1 pixel insets above and below, where the other rows use 0.
	LayoutUtil.addToGrid(infoPanel, // Container
			     genderLabel, // Component
			     0, // grid x
			     5, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     1,5,1,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     genderBox, // Component
			     1, // grid x
			     5, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     1,5,1,5); // insets
	
	LayoutUtil.addToGrid(infoPanel, // Container
			     countryLabel, // Component
			     0, // grid x
			     6, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     1,5,1,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     countryBox, // Component
			     1, // grid x
			     6, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     1,5,1,5); // insets
	
	LayoutUtil.addToGrid(infoPanel, // Container
			     ipLabel, // Component
			     0, // grid x
			     7, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     ipValue, // Component
			     1, // grid x
			     7, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	
	LayoutUtil.addToGrid(infoPanel, // Container
			     lastLoginLabel, // Component
			     0, // grid x
			     8, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     lastLoginValue, // Component
			     1, // grid x
			     8, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	
	LayoutUtil.addToGrid(infoPanel, // Container
			     emailLabel, // Component
			     0, // grid x
			     9, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     emailField, // Component
			     1, // grid x
			     9, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	
	LayoutUtil.addToGrid(infoPanel, // Container
			     homepageLabel, // Component
			     0, // grid x
			     10, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     homepageField, // Component
			     1, // grid x
			     10, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	
	LayoutUtil.addToGrid(infoPanel, // Container
			     ageLabel, // Component
			     0, // grid x
			     11, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     ageField, // Component
			     1, // grid x
			     11, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	
	LayoutUtil.addToGrid(infoPanel, // Container
			     savedLabel, // Component
			     0, // grid x
			     12, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     savedValue, // Component
			     1, // grid x
			     12, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	
	okButton=new JButton("Ok");
	okButton.addActionListener(this);

	cancelButton=new JButton("Cancel");
	cancelButton.addActionListener(this);

	LayoutUtil.addToGrid(buttonPanel, // Container
			     infoPanel, // Component
			     0, // grid x
			     0, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     5,5,5,5); // insets
	// Ok and Cancel share cell (0,1). The center and east anchors keep them apart within the width
	// set by infoPanel above.
	LayoutUtil.addToGrid(buttonPanel, // Container
			     okButton, // Component
			     0, // grid x
			     1, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.CENTER, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     5,0,5,0); // insets
	LayoutUtil.addToGrid(buttonPanel, // Container
			     cancelButton, // Component
			     0, // grid x
			     1, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     5,0,5,0); // insets

	getContentPane().add(buttonPanel);
    }

    /**
     * Listeners are chained through AWTEventMulticaster, and adding null leaves the chain
     * unchanged.
     */
    public final void addProfileListener(ActionListener listener)
    {
	profileListener=AWTEventMulticaster.add(profileListener,listener);
    }
    
    /**
     * Fills every control from player and shows the dialog. Calling it again on the same instance
     * overwrites all texts and selections.
     */
    public final void showProfile(String username, PlayerInfo player)
    {
	Date lastLogin;
	// The Calendar only supplies a Date instance, which is then set to player.getLastLogin() in
	// milliseconds since the epoch. toString renders it in the default time zone.
	Calendar cal=Calendar.getInstance();
	
	lastLogin=cal.getTime();
	lastLogin.setTime(player.getLastLogin());
	
	infoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),username));

	firstNameField.setText(player.getFirstName());
	lastNameField.setText(player.getLastName());
	
	ratingValue.setText(String.valueOf(player.getRating().floatValue()));
	experienceValue.setText(Integer.toString(player.getExperience().intValue()));
	switch(player.getGender()){
	case 'M': genderBox.setSelectedIndex(0); break;
	case 'F': genderBox.setSelectedIndex(1); break;
	case 'C': genderBox.setSelectedIndex(2); break;
	default: genderBox.setSelectedIndex(3);
	}
	int i;
	// Case-insensitive linear search for the player's country name. With no match, i ends at the
	// array length and falls back to 0, the first entry.
	for(i=0;i<countryNames.length;i++)
	    if(countryNames[i].equalsIgnoreCase(player.getCountryName())) break;
	if(i==countryNames.length) i=0;
	countryBox.setSelectedIndex(i);
	ipValue.setText(player.getIp());
	lastLoginValue.setText(lastLogin.toString());
	
	emailField.setText(player.getEmail());
	homepageField.setText(player.getHomepage());
	ageField.setText(player.getAge());
	savedValue.setText(player.getSaved());

	// Age and saved are filled but hidden on every call. pack() runs afterwards, so the hidden
	// rows take no space.
	ageField.setVisible(false);
	ageLabel.setVisible(false);
	savedValue.setVisible(false);
	savedLabel.setVisible(false);
	
	// pack must come before centerOnParent, which needs the final size. Becoming visible comes
	// last.
	pack();
	validate();
	centerOnParent();
	setVisible(true);
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
	// Cancel sends nothing and falls through to the setVisible(false) at the end.
	if(evt.getSource().equals(cancelButton)){
	    // cancel only hides the dialog
	}else if(evt.getSource().equals(okButton)){
	    boolean ok=true;

	    String firstName=firstNameField.getText().trim();
	    // An empty field is sent as a single space, so no slot between bars is ever empty. A field
	    // that still has an inner space after trimming is rejected. The same rule applies to last
	    // name, e-mail and homepage.
	    if(firstName.length()==0) firstName=" ";
	    else if(firstName.indexOf(" ")!=-1){
		// The error text replaces the input and itself contains spaces, so pressing Ok again
		// without editing fails again.
		firstNameField.setText("not allowed to use space!");
		ok=false;
	    }
	    
	    String lastName=lastNameField.getText().trim();
	    if(lastName.length()==0) lastName=" ";
	    else if(lastName.indexOf(" ")!=-1){
		lastNameField.setText("not allowed to use space!");
		ok=false;
	    }
	    
	    String symbol;
	    switch(genderBox.getSelectedIndex()){
	    case 0: symbol="M"; break;
	    case 1: symbol="F"; break;
	    case 2: symbol="C"; break;
	    default: symbol="U";
	    }
	    
	    // The selected index is used directly as a position in the parallel code array.
	    String country=LayoutUtil.getCountryCodes()[countryBox.getSelectedIndex()];
	    
	    String email=emailField.getText().trim();
	    if(email.length()==0) email=" ";
	    else if(email.indexOf(" ")!=-1){
		emailField.setText("not allowed to use space!");
		ok=false;
	    }
	    
	    String homePage=homepageField.getText().trim();
	    if(homePage.length()==0) homePage=" ";
	    else if(homePage.indexOf(" ")!=-1){
		homepageField.setText("not allowed to use space!");
		ok=false;
	    }
	    
	    // Both values are the same in every message.
	    String mailInfo="1";
	    String realName=" ";
	    // Example with gender Male and all text fields empty: "profile |M|<code>| | | | | |1| |".
	    // The slots are gender, country code, first name, last name, real name, e-mail, homepage
	    // and mail info, then a trailing single space.
	    if(ok){
		// With no listener registered the edit is dropped, but the dialog still hides below.
		if(profileListener!=null)
		    profileListener.actionPerformed(
			new CommandEvent(
			    this,
			    3000,
			    "profile |"+symbol+"|"+country+"|"+firstName+"|"+lastName+"|"+realName+"|"+email+"|"+homePage+"|"+mailInfo+"| |"
			    )
			);
	    }
	    else return;
	}else return;
	// Reached only for Cancel or an Ok that passed. A failed check or any other source returns
	// early and leaves the dialog open.
	setVisible(false);
    }
}
