package board.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import board.data.LayoutUtil;
import board.data.PlayerInfo;

/**
 * Read-only profile dialog whose only action, Ok, hides it. The instance can be reused, because
 * showProfile resets every value and the IP row's visibility on each call.
 */
public final class ProfileViewer
    extends ParentBoundFrame
    implements ActionListener
{
    private JPanel infoPanel;
    /**
     * Built at the field declaration, unlike infoPanel, which the constructor builds.
     */
    private JPanel buttonPanel = new JPanel(new GridBagLayout());

    private JLabel nameLabel;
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
    
    private JLabel nameValue;
    private JLabel ratingValue;
    private JLabel experienceValue;
    private JLabel genderValue;
    private JLabel countryValue;
    private JLabel ipValue;
    private JLabel emailValue;
    private JLabel homepageValue;
    private JLabel ageValue;
    private JLabel savedValue;
    private JLabel lastLoginValue;
    
    private JButton okButton;
    
    public ProfileViewer(JComponent parent)
    {
	super(parent,"Profile");
	
	infoPanel=new JPanel(new GridBagLayout());

	nameLabel=new JLabel("Name:",SwingConstants.RIGHT);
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
	
	nameLabel.setForeground(Color.black);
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
		

	nameValue=new JLabel("",SwingConstants.LEFT);
	ratingValue=new JLabel("",SwingConstants.LEFT);
	experienceValue=new JLabel("",SwingConstants.LEFT);
	genderValue=new JLabel("",SwingConstants.LEFT);
	countryValue=new JLabel("",SwingConstants.LEFT);
	ipValue=new JLabel("",SwingConstants.LEFT);
	emailValue=new JLabel("",SwingConstants.LEFT);
	homepageValue=new JLabel("",SwingConstants.LEFT);
	ageValue=new JLabel("",SwingConstants.LEFT);
	savedValue=new JLabel("",SwingConstants.LEFT);
	lastLoginValue=new JLabel("",SwingConstants.LEFT);

	// Rows 0 to 10 run without gaps, one per label and value pair. Labels anchor east and values
	// west, so each pair meets at the column boundary.
	LayoutUtil.addToGrid(infoPanel, // Container
			     nameLabel, // Component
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
			     nameValue, // Component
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
			     ratingLabel, // Component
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
			     ratingValue, // Component
			     1, // grid x
			     1, // grid y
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
			     2, // grid y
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
			     2, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
		
	LayoutUtil.addToGrid(infoPanel, // Container
			     genderLabel, // Component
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
			     genderValue, // Component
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
			     countryLabel, // Component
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
			     countryValue, // Component
			     1, // grid x
			     4, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	
	LayoutUtil.addToGrid(infoPanel, // Container
			     ipLabel, // Component
			     0, // grid x
			     5, // grid y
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
			     5, // grid y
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
			     6, // grid y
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
			     6, // grid y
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
			     7, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.EAST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	LayoutUtil.addToGrid(infoPanel, // Container
			     emailValue, // Component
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
			     homepageLabel, // Component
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
			     homepageValue, // Component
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
			     ageLabel, // Component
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
			     ageValue, // Component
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
			     savedLabel, // Component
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
			     savedValue, // Component
			     1, // grid x
			     10, // grid y
			     1, // width
			     1, // height
			     GridBagConstraints.NONE, // fill
			     GridBagConstraints.WEST, // anchor
			     0.0, // weight x
			     0.0, // weight y
			     0,5,0,5); // insets
	
	// okButton is the only control wired to actionPerformed.
	okButton=new JButton("Ok");
	okButton.addActionListener(this);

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

	getContentPane().add(buttonPanel);
    }

    /**
     * isSelf decides only whether the IP row is shown. All other rows, except age and saved, are
     * always shown.
     */
    public final void showProfile(String username, PlayerInfo player, boolean isSelf)
    {
	Date lastLogin;
	// The Calendar only supplies a Date instance, which is then set to player.getLastLogin() in
	// milliseconds since the epoch. It prints in the default time zone.
	Calendar cal=Calendar.getInstance();
	
	lastLogin=cal.getTime();
	lastLogin.setTime(player.getLastLogin());

	// Set on every call, because otherwise a reused viewer would keep the IP row visibility from
	// the previous call.
	ipLabel.setVisible(isSelf);
	ipValue.setVisible(isSelf);

	infoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),username));

	// First and last name are joined with one space, so two empty names give a lone space.
	nameValue.setText(player.getFirstName()+" "+player.getLastName());
	ratingValue.setText(String.valueOf(player.getRating().floatValue()));
	experienceValue.setText(Integer.toString(player.getExperience().intValue()));
	// Same codes as ProfileEditor: 'M', 'F' and 'C', with anything else shown as Undefined.
	switch(player.getGender()){
	case 'M': genderValue.setText("Male"); break;
	case 'F': genderValue.setText("Female"); break;
	case 'C': genderValue.setText("Computer"); break;
	default: genderValue.setText("Undefined");
	}
	// Shown as received, with no lookup against the country list.
	countryValue.setText(player.getCountryName());
	// The IP text is set even when isSelf is false. Only the row's visibility keeps it off screen.
	ipValue.setText(player.getIp());
	lastLoginValue.setText(lastLogin.toString());
	
	emailValue.setText(player.getEmail());
	homepageValue.setText(player.getHomepage());
	ageValue.setText(player.getAge());
	savedValue.setText(player.getSaved());

	// Age and saved are filled but always hidden. pack() below runs afterwards, so they take no
	// room.
	ageValue.setVisible(false);
	ageLabel.setVisible(false);
	savedValue.setVisible(false);
	savedLabel.setVisible(false);
	
	// pack comes after every text and visibility is set, so the size fits them. centerOnParent
	// needs that size, and showing the dialog comes last.
	this.pack();
	this.validate();
	this.centerOnParent();
	this.setVisible(true);
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
	// Any action hides the dialog, and okButton is the only registered source.
	setVisible(false);
    }
}
