/*
 * Panel that shows a message with a title and an OK button. The no-argument constructor attaches a
 * MessageModel, which fills and shows the panel when NetManager sends a DialogEvent and hides it
 * on OK. jbinit builds the layout, and jminit connects OK to m_model.
 */
package UI.UtilUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * 
 * <p>Title:MessageFrame </p> 
 */
public class MessageFrame extends JPanel{
	public MessageModel m_model = null;
	
	private JPanel m_pnlTitle = new JPanel();
	private JLabel m_lblTitle = new JLabel("Title",SwingConstants.CENTER);
	private JPanel m_pnlMain = new JPanel();
	private JTextArea m_taMessage = new JTextArea("Message");
	private JPanel m_pnlControl = new JPanel();
	private JButton m_btnOK = new JButton("OK");

	public MessageFrame(){
		m_model = new MessageModel(this);
		try{
			jbinit();
			jminit();
		}
		catch (Exception e) {e.printStackTrace();}
	}
	/**
	 * Creates no MessageModel, so m_model stays null and this panel gets no NetManager events; OK
	 * hides it all the same.
	 */
	public MessageFrame(String sMessage){
		// This works before jbinit because the text area is created with the object, ahead of any
		// constructor code.
		this.setMessage(sMessage);
		try{
			jbinit();
			jminit();
			// This listener does the hiding that the model does in the other constructor.
			m_btnOK.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					setVisible(false);
					setEnabled(false);
				}
			});
		}
		catch (Exception e) {e.printStackTrace();}
	}

	public void jbinit() throws Exception{
		this.setLayout(new BorderLayout());
		m_pnlTitle.setLayout(new BorderLayout());
		m_pnlTitle.setBorder(new LineBorder(Color.BLACK, 2, true));
		// The string constraints are BorderLayout's region names, the same as BorderLayout.CENTER
		// and its siblings.
		m_pnlTitle.add(m_lblTitle, "Center");
		m_pnlMain.setLayout(new BorderLayout());
		m_pnlMain.setBorder(new LineBorder(Color.BLACK, 1, true));
		m_pnlMain.add(m_taMessage, "Center");
		m_pnlControl.setLayout(new FlowLayout());
		m_pnlControl.setBorder(new LineBorder(Color.BLACK, 1, true));
		// FlowLayout ignores the null constraint.
		m_pnlControl.add(m_btnOK, null);
		this.add(m_pnlTitle, "North");
		this.add(m_pnlMain, "Center");
		this.add(m_pnlControl, "South");
	}
	public void jminit() throws Exception{
		m_btnOK.addActionListener(m_model);
	}
	
	public void setMessage(String sMessage){
		m_taMessage.setText(sMessage);
	}
	public void setTitle(String sTitle){
		m_lblTitle.setText(sTitle);
	}
	public String getMessage(){
		return m_taMessage.getText();
	}
}
