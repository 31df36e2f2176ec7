/*
 * A small integer input built from a text field beside a vertical scroll bar, kept in step both
 * ways. The bar holds the real value, stored inverted as 100 minus the shown number, and getValue
 * and setValue convert through that. Scroll events rewrite the field's text, and the key listeners
 * limit typing to digits and editing keys and push each edit back into the bar.
 */
package board.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

import board.data.LayoutUtil;

public final class NumericSpinner extends JComponent implements AdjustmentListener, KeyListener {

    private JTextField numberField = new JTextField(Math.max(Integer.toString(100).length(), 3));
    private JScrollBar scrollBar;

    public NumericSpinner() {
        this(1, 1, 100);
    }

    public NumericSpinner(int initialValue, int min, int max) {

        numberField.addKeyListener(this);

        // the scroll bar is inverted so that moving up increases the value; range is fixed to 1..100
        scrollBar = new JScrollBar(JScrollBar.VERTICAL, 100-initialValue, 1, 1, 100);
        // Height is the field's preferred height rounded down to an even number, for example 21
        // becomes 20.
        scrollBar.setPreferredSize(new Dimension(
                 scrollBar.getPreferredSize().width,
                 (numberField.getPreferredSize().height - numberField.getPreferredSize().height%2)));

        scrollBar.addAdjustmentListener(this);

        numberField.setText(String.valueOf(initialValue));

        setLayout(new GridBagLayout());

        LayoutUtil.addToGrid(this, numberField, 0, 0, 1, 1,
                                       GridBagConstraints.NONE,
                                       GridBagConstraints.WEST,
                                       0.0, 0.0,
                                       0, 0, 0, 0);
        LayoutUtil.addToGrid(this, scrollBar, 1, 0, 1, 1,
                                       GridBagConstraints.NONE,
                                       GridBagConstraints.WEST,
                                       0.0, 0.0,
                                       0, 0, 0, 0);
        setBorder(BorderFactory.createLoweredBevelBorder());
    }

    public final int getValue() {
        // With extent 1 the bar's value runs from 1 to 99, so results run from 99 down to 1; bar
        // value 58 returns 42.
        return scrollBar.getMaximum()-scrollBar.getValue();
    }

    public final void setValue(int value) {
        // Out-of-range values are ignored without notice. 100 passes this check, but bar value 0
        // is clamped by the model to 1, so getValue then returns 99.
        if (value >= scrollBar.getMinimum() && value <= scrollBar.getMaximum()) {
            scrollBar.setValue(scrollBar.getMaximum()-value);
        }
    }

    public final void setEnabled(boolean enabled) {
        numberField.setEnabled(enabled);
        scrollBar.setEnabled(enabled);
    }

    public final void adjustmentValueChanged(AdjustmentEvent event) {
        numberField.setText(String.valueOf(scrollBar.getMaximum() - event.getValue()));

        // When the change came from the bar, the whole text is selected so the next digit typed
        // replaces it.
        if (scrollBar.hasFocus())
          numberField.selectAll();
    }

    public final void keyTyped(KeyEvent event) {

        // getNumericValue gives 0 to 9 for digits, -1 for characters with no numeric value and 10
        // or more for letters, so only digits and backspace reach the field.
        if (Character.getNumericValue('0') <= Character.getNumericValue(event.getKeyChar())
            && Character.getNumericValue(event.getKeyChar()) <= Character.getNumericValue('9')) {
            // digits are accepted
        }
        else if (event.getKeyChar() == 8) {  // backspace
            // backspace is accepted
        }
        else {
            event.consume();
        }
    }

    public final void keyPressed(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.VK_DELETE
           || event.getKeyCode() == KeyEvent.VK_LEFT
           || event.getKeyCode() == KeyEvent.VK_RIGHT
           || event.getKeyCode() == KeyEvent.VK_HOME
           || event.getKeyCode() == KeyEvent.VK_END
           || event.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            // editing and navigation keys are accepted
        }
        else {
            event.consume();
        }
    }

    public final void keyReleased(KeyEvent event) {

        try {

            // Setting the bar to its maximum first forces a change, so the second call always
            // fires an event and rewrites an entry like "150" to "99", even when the bar already
            // sat at its minimum.
            if (Integer.parseInt(numberField.getText()) >= scrollBar.getMaximum()) {
                scrollBar.setValue(scrollBar.getMaximum());
                scrollBar.setValue(scrollBar.getMinimum());
            }
            else {
                // Typing "42" sets the bar to 58, and the resulting event writes "42" back; "0"
                // gives 100, which is clamped to 99 and shows as "1".
                scrollBar.setValue(scrollBar.getMaximum() - (Integer.parseInt(numberField.getText())));
            }
        }
        catch (NumberFormatException nfe) {
            // Empty text, or a number too big for an int, resets the value to 1. The text is also
            // set directly because setValue fires no event if the bar is already at 99.
            setValue(scrollBar.getMinimum());
            numberField.setText(String.valueOf(scrollBar.getMinimum()));
            numberField.selectAll();
        }
    }
}
