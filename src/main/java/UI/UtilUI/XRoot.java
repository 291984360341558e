/*
 * Keeps one application-wide root Swing component, offers wrappers around JOptionPane, shares a
 * fixed set of Font objects, holds a global work flag and performs literal substring replacement.
 * Everything is static, so all callers share the same root component, fonts and flag. The root
 * component must be set through setRootComponent before setWaitCursor has any effect, and
 * getFrame() resolves its frame from that stored component. The fonts are built once when the
 * class is initialised and are never reassigned.
 */
package UI.UtilUI;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JOptionPane;

public class XRoot
{
	/**
	 * Shared by setWaitCursor and getFrame(); it stays null until setRootComponent is called.
	 */
	private static Component m_RootComponent = null;
	public static Component getRootComponent()
	{
		return m_RootComponent;
	}

	/**
	 * Each call replaces the previous root outright; no listeners or earlier components are kept.
	 */
	public static void setRootComponent(Component c)
	 {
		 m_RootComponent = c;
	 }

	/**
	 * Does nothing while no root is set, so a call made before setRootComponent is silently lost;
	 * true selects the wait cursor and false restores the default cursor.
	 */
	public static void setWaitCursor(boolean set)
	{
		if (m_RootComponent != null)
			m_RootComponent.setCursor(Cursor.getPredefinedCursor(
				set ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Delegates to getFrame(Component) using the stored root, which may still be null if
	 * setRootComponent has not been called.
	 */
	public static Frame getFrame()
	{
		 return getFrame(m_RootComponent);
	}

	/**
	 * Lets JOptionPane walk up from the given component to the Frame that contains it.
	 */
	public static Frame getFrame(Component comp)
	{
		 return JOptionPane.getFrameForComponent(comp);
	}

	/**
	 * Takes title before message, the reverse of JOptionPane's own argument order, and swaps them
	 * when delegating.
	 */
	public static void showMessageDialog(
		Component parent, String title, String message, int messageType)
	{
		JOptionPane.showMessageDialog(parent, message, title, messageType);
	}

	/**
	 * Returns JOptionPane's option result, for example JOptionPane.YES_OPTION, or CLOSED_OPTION
	 * when the dialog is dismissed; title and message are swapped as in showMessageDialog.
	 */
	public static int showConfirmDialog(
		Component parent, String title, String message, int optionType)
	{
		 return JOptionPane.showConfirmDialog(parent, message, title, optionType);
	}


	/**
	 * Each Font is built once at class load, and the getters hand out these same instances rather
	 * than copies. Callers wanting another style or size should use deriveFont, which returns a
	 * new object. The role fonts are separate objects even when their attributes match a sized
	 * font: m_fntMenu and m_fntLS12Bold are both bold size 12 but are not the same instance.
	 */
	private static Font
		m_fntTextField = new Font("Lucida Sans", Font.BOLD, 12),
		m_fntLabel = new Font("Lucida Sans", Font.BOLD, 8),
		m_fntItem = new Font("Lucida Sans", Font.PLAIN, 10),
		m_fntMenu = new Font("Lucida Sans", Font.BOLD, 12),
		m_fntDialog = new Font("Lucida Sans", Font.BOLD, 9),
		m_fntLS12Bold = new Font("Lucida Sans", Font.BOLD, 12),
		m_fntLS12Plain = new Font("Lucida Sans", Font.PLAIN, 12),
		m_fntLS11Bold = new Font("Lucida Sans", Font.BOLD, 11),
		m_fntLS11Plain = new Font("Lucida Sans", Font.PLAIN, 11),
		m_fntLS10Bold = new Font("Lucida Sans", Font.BOLD, 10),
		m_fntLS10Plain = new Font("Lucida Sans", Font.PLAIN, 10),
		m_fntLS9Bold = new Font("Lucida Sans", Font.BOLD, 9),
		m_fntLS9Plain = new Font("Lucida Sans", Font.PLAIN, 9),
		m_fntLS8Bold = new Font("Lucida Sans", Font.BOLD, 8),
		m_fntLS8Plain = new Font("Lucida Sans", Font.PLAIN, 8),
		m_fntDI9Bold = new Font("DialogInput", Font.BOLD, 9),
		m_fntDI9Plain = new Font("DialogInput", Font.PLAIN, 9),
		m_fntDI10Bold = new Font("DialogInput", Font.BOLD, 10),
		m_fntDI10Plain = new Font("DialogInput", Font.PLAIN, 10),
		m_fntDI11Bold = new Font("DialogInput", Font.BOLD, 11),
		m_fntDI11Plain = new Font("DialogInput", Font.PLAIN, 11),
		m_fntDI12Bold = new Font("DialogInput", Font.BOLD, 12),
		m_fntDI12Plain = new Font("DialogInput", Font.PLAIN, 12),
		m_fntDI14Bold = new Font("DialogInput", Font.BOLD, 14),
		m_fntD9Plain = new Font("Dialog", Font.PLAIN, 9),
		m_fntD9Bold = new Font("Dialog", Font.BOLD, 9),
		m_fntD11Bold = new Font("Dialog", Font.BOLD, 11),
		m_fntDF12Plain = new Font("Default", Font.PLAIN, 12),
		m_fntDF12Bold = new Font("Default", Font.BOLD, 12),
		m_fntDF11Plain = new Font("Default", Font.PLAIN, 11),
		m_fntDF11Bold = new Font("Default", Font.BOLD, 11),
		m_fntNL11Plain = new Font("", Font.PLAIN, 11),
		m_fntNL11Bold = new Font("", Font.BOLD, 11),
		m_fntNL10Plain = new Font("", Font.PLAIN, 10),
		m_fntNL10Bold = new Font("", Font.BOLD, 10),
		m_fntDF10Plain = new Font("Default", Font.PLAIN, 10),
		m_fntDF10Bold = new Font("Default", Font.BOLD, 10),
		m_fntAR10Plain = new Font("Arial", Font.PLAIN, 10),
		m_fntAR10Bold = new Font("Arial", Font.BOLD, 10),
		m_fntAR11Plain = new Font("Arial", Font.PLAIN, 11),
		m_fntAR11Bold = new Font("Arial", Font.BOLD, 11),
		m_fntGT12Plain = new Font("Monospaced", Font.PLAIN, 12),
		m_fntGT12Bold = new Font("Monospaced", Font.BOLD, 12),
		m_fntGT11Plain = new Font("Monospaced", Font.PLAIN, 11),
		m_fntGT11Bold = new Font("Monospaced", Font.BOLD, 11),
		m_fntGT10Plain = new Font("Monospaced", Font.PLAIN, 10),
		m_fntGT10Bold = new Font("Monospaced", Font.BOLD, 10),
		m_fntA8Plain = new Font("AkhbarMT", Font.BOLD, 8),
		m_fntSS11Bold = new Font("SansSerif", Font.BOLD, 11),
		m_fntSS11Plain = new Font("SansSerif", Font.PLAIN, 11);

	/**
	 * Each getter below returns its field directly, so repeated calls give the identical object.
	 */
	public static Font getA8PlainFont() {
		return m_fntA8Plain;
	}
	public static Font getLS12BoldFont() {
		return m_fntLS12Bold;
	}
	public static Font getLS12PlainFont() {
		return m_fntLS12Plain;
	}
	public static Font getLS11BoldFont() {
		return m_fntLS11Bold;
	}
	public static Font getLS11PlainFont() {
		return m_fntLS11Plain;
	}
	public static Font getLS10BoldFont() {
		return m_fntLS10Bold;
	}
	public static Font getLS10PlainFont() {
		return m_fntLS10Plain;
	}
	public static Font getLS9BoldFont() {
		return m_fntLS9Bold;
	}
	public static Font getLS9PlainFont() {
		return m_fntLS9Plain;
	}
	public static Font getLS8BoldFont() {
		return m_fntLS8Bold;
	}
	public static Font getLS8PlainFont() {
		return m_fntLS8Plain;
	}
	public static Font getD9PlainFont() {
		return m_fntD9Plain;
	}
	public static Font getD9BoldFont() {
		return m_fntD9Bold;
	}
	public static Font getD11BoldFont() {
		return m_fntD11Bold;
	}
	public static Font getDI9BoldFont() {
		return m_fntDI9Bold;
	}
	public static Font getDI9PlainFont() {
		return m_fntDI9Plain;
	}
	public static Font getDI10BoldFont() {
		return m_fntDI10Bold;
	}
	public static Font getDI10PlainFont() {
		return m_fntDI10Plain;
	}
	public static Font getDI11BoldFont() {
		return m_fntDI11Bold;
	}
	public static Font getDI11PlainFont() {
		return m_fntDI11Plain;
	}
	public static Font getDI12BoldFont() {
		return m_fntDI12Bold;
	}
	public static Font getDI12PlainFont() {
		return m_fntDI12Plain;
	}
	public static Font getDI14BoldFont() {
		return m_fntDI14Bold;
	}
	public static Font getDF12BoldFont() {
		return m_fntDF12Bold;
	}
	public static Font getDF12PlainFont() {
		return m_fntDF12Plain;
	}
	public static Font getDF11BoldFont() {
		return m_fntDF11Bold;
	}
	public static Font getDF11PlainFont() {
		return m_fntDF11Plain;
	}
	public static Font getDF10BoldFont() {
		return m_fntDF10Bold;
	}
	public static Font getDF10PlainFont() {
		return m_fntDF10Plain;
	}
	public static Font getNL11BoldFont() {
		return m_fntNL11Bold;
	}
	public static Font getNL11PlainFont() {
		return m_fntNL11Plain;
	}
	public static Font getNL10BoldFont() {
		return m_fntNL10Bold;
	}
	public static Font getNL10PlainFont() {
		return m_fntNL10Plain;
	}
	public static Font getAR10BoldFont() {
		return m_fntAR10Bold;
	}
	public static Font getAR10PlainFont() {
		return m_fntAR10Plain;
	}
	public static Font getAR11BoldFont() {
		return m_fntAR11Bold;
	}
	public static Font getAR11PlainFont() {
		return m_fntAR11Plain;
	}
	public static Font getGT12BoldFont() {
		return m_fntGT12Bold;
	}
	public static Font getGT12PlainFont() {
		return m_fntGT12Plain;
	}
	public static Font getGT11BoldFont() {
		return m_fntGT11Bold;
	}
	public static Font getGT11PlainFont() {
		return m_fntGT11Plain;
	}
	public static Font getGT10BoldFont() {
		return m_fntGT10Bold;
	}
	public static Font getGT10PlainFont() {
		return m_fntGT10Plain;
	}
	public static Font getSS11BoldFont() {
		return m_fntSS11Bold;
	}
	public static Font getSS11PlainFont() {
		return m_fntSS11Plain;
	}


	/**
	 * These role getters return the fonts declared first in the list, for example bold size 8 for
	 * labels and plain size 10 for items.
	 */
	public static Font getLabelFont()
	{
		return m_fntLabel;
	}

	public static Font getTextFieldFont()
	{
		return m_fntTextField;
	}

	public static Font getItemFont()
	{
		 return m_fntItem;
	}

	public static Font getMenuFont()
	{
		 return m_fntMenu;
	}

	public static Font getDialogFont()
	{
		 return m_fntDialog;
	}

	/**
	 * Package-visible and not volatile; within this class it is only stored and returned, with no
	 * effect on any other member.
	 */
	static boolean m_work = false;
	public static void setWork(boolean w)
	{ m_work = w; }
	public static boolean getWork()
	{ return m_work; }



	/**
	 * Replaces every non-overlapping occurrence, scanning left to right. A null str or pattern
	 * throws NullPointerException, and a null replace is appended as the text "null".
	 */
	public static synchronized String replace( String str, String pattern, String replace )
	{
        // Needed because indexOf of an empty pattern matches at s itself, so s would never advance
        // and the loop would never end.
        if (pattern.equals("")) return str;
        int s = 0;
        int e = 0;
        // Twice the input length is only an initial capacity; the buffer grows when replacements
        // lengthen the text further.
        StringBuffer result = new StringBuffer(str.length()*2);
        int p = pattern.length();
        // For example, str "a-b-c" with pattern "-" and replace "+": a match at 1 appends "a+" and
        // sets s to 2, a match at 3 appends "b+" and sets s to 4. Because s skips past each whole
        // match, "aaa" with pattern "aa" matches once, at 0.
        while ((e = str.indexOf(pattern, s)) >= 0)
		{
            result.append(str.substring(s, e));
            result.append(replace);
            s = e+p;
        }
        // Appends whatever follows the last match, or the whole string when there is no match.
        result.append(str.substring(s));
        return result.toString();
    }

}
